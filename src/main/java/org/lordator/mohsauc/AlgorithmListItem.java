package org.lordator.mohsauc;

/**
 * Data type representing a row of the list in the AlgorithmActivity
 */
public class AlgorithmListItem
{
	public AlgorithmListItem(){}
	//Title of the clinical feature represented by the row (e.g. "basal cell" if the task is to select a cancer type)
	public String title;
	//The description of the clinical feature
	public String description;
	
	/**
	 * The title is read back from the row's txtTitle to record the user's choice.
	 */
	public AlgorithmListItem(String title, String description)
	{
		this.title = title;
		this.description = description;
	}
}
