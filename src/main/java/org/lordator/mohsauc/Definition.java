package org.lordator.mohsauc;

/**
 * Definition data type for clinical definitions
 */
public class Definition {
	/**
	 * The constructor's name parameter is stored here as Word.
	 */
	public String Word;
	public String Definition;
	
	public Definition(String name, String definition)
	{
		this.Word = name;
		this.Definition = definition;
	}
}
