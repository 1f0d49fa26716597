/*
 * Holds one row of the scoring data: Scores turns each dict entry of the XML asset into one of
 * these, and any tag the entry lacks stays null.
 */
package org.lordator.mohsauc;

public class ScoreCriteria {
    /**
     * GetFilteredValues reads these fields by reflection after stripping spaces from the column
     * name, so "Patient Health" finds PatientHealth; renaming a field makes that lookup throw
     * NoSuchFieldException.
     */
    public String CancerType;
    public String Area;
    public String Occurrence;
    public String SubType;
    public String Size;
    public String PatientHealth;
    public String MedianScore;
    public String DecisionTree;

    public ScoreCriteria(String cancerType, String area, String occurrence, String subType, String size, String patientHealth, String medianScore, String decisionTree) {
        // Store values
        this.CancerType = cancerType;
        this.Area = area;
        this.Occurrence = occurrence;
        this.SubType = subType;
        this.Size = size;
        this.PatientHealth = patientHealth;
        this.MedianScore = medianScore;
        this.DecisionTree = decisionTree;
    }
}
