package org.lordator.mohsauc;

/**
 * Definition data type for clinical definitions
 */
public class Definition {
	public String Word;
	public String Definition;
	
	public Definition(String word, String definition)
	{
		this.Word = word;
		this.Definition = definition;
	}
}
