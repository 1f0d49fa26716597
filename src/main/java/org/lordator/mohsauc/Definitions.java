/*
 * Loads two string arrays, paired by index, into a list of word and definition pairs. It looks up
 * a title's definition by first trying the title qualified by each earlier choice, then the plain
 * title, always ignoring case.
 */
package org.lordator.mohsauc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Clinical definitions of the values shown in AlgorithmActivity, read from the definition_words
 * and definition_texts string arrays. A word "Choice: Title" defines the title after that earlier
 * choice was made, and wins over the plain title.
 */
public class Definitions {
	public List<Definition> DefinitionItems = new ArrayList<Definition>();

	public Definitions(Context context)
	{
		String[] words = context.getResources().getStringArray(R.array.definition_words);
		String[] definitions = context.getResources().getStringArray(R.array.definition_texts);
		// Words and texts pair by index, so a texts array shorter than the words array throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < words.length; i++)
		{
			DefinitionItems.add(new Definition(words[i], definitions[i]));
		}
	}

	/**
	 * @return the HTML definition of the title for the choices made so far, or "" when there is none
	 */
	public String GetDefinition(String title, String cancerType, String area, String occurrence, String subType, String size, String patientHealth)
	{
		// Choices are tried in question order and null ones are skipped, so a cancer-type match
		// beats an area match. E.g. title "Deep" with type "Type A" first looks up "Type A: Deep".
		for(String choice: new String[] {cancerType, area, occurrence, subType, size, patientHealth})
		{
			String definition = choice == null ? null : FindDefinition(choice + ": " + title);
			if(definition != null)
				return definition;
		}
		String definition = FindDefinition(title);
		return definition == null ? "" : definition;
	}

	private String FindDefinition(String word)
	{
		for(Definition d: DefinitionItems)
		{
			// The first match wins, so a duplicate word later in the arrays is never returned.
			if(d.Word.equalsIgnoreCase(word))
				return d.Definition;
		}
		return null;
	}
}
