package org.lordator.mohsauc;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads every row once in the constructor. The public fields act as a filter where null means any
 * value.
 */
public class Scores {
    public List<ScoreCriteria> ScoreItems;
    /**
     * A null namespace lets require() match tags by name alone.
     */
    private final String ns = null;

    // Criteria filter
    public String CancerType = null;
    public String Area = null;
    public String Occurrence = null;
    public String SubType = null;
    public String Size = null;
    public String PatientHealth = null;
    public String MedianScore = null;
    public String DecisionTree = null;

    // Constructor
    public Scores(Context context) {
        InputStream is = null;
        AssetManager am = context.getAssets();

        // Read from XML file
        try {
            is = am.open("ScoreCriteria.xml");
        }
        catch (IOException e) {
            // If the asset cannot be opened, is stays null and parse receives null.
            Log.e("tag", e.getMessage());
        }

        try {
            // Get score criteria
            ScoreItems = parse(is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the scoring criteria for the specified column (using the specified filter)
     * @param column Query by this column
     * @return Returns a list of requested items for this data
     */
    public List<AlgorithmListItem> GetFilteredValues(String column) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException
    {
        // Holds results in first-seen order, with no duplicates.
        List<AlgorithmListItem> uniqueValues = new ArrayList<AlgorithmListItem>();
        // Duplicate checks use String.equals, so they are case-sensitive even though row matching
        // ignores case.
        List<String> processedValues = new ArrayList<String>();

        // Go over each item
        for (ScoreCriteria si : ScoreItems) {
            // Get the field data
            String data;
            try {
                // Spaces are stripped to reach the field, so "Patient Health" reads PatientHealth.
                // An unknown column throws NoSuchFieldException to the caller, and every field is
                // read as a String.
                data = (String) si.getClass()
                        .getDeclaredField(column.replaceAll("\\s", ""))
                        .get(si);
            }
            catch (NullPointerException ex) {
                // Rows that raise a NullPointerException during the lookup are skipped instead of
                // ending the query.
                Log.d("SCORES JAVA", "NPE: " + ex.getLocalizedMessage());
                continue;
            }

            // Validate
            if (data != null &&
                    (this.CancerType == null || this.CancerType.equalsIgnoreCase(si.CancerType)) && // If unset, get all or if match
                    (this.Area == null || this.Area.equalsIgnoreCase(si.Area)) && // If unset, get all or if match
                    (this.Occurrence == null || this.Occurrence.equalsIgnoreCase(si.Occurrence)) && // If unset, get all or if match
                    (this.SubType == null || this.SubType.equalsIgnoreCase(si.SubType)) && // If unset, get all or if match
                    (this.Size == null || this.Size.equalsIgnoreCase(si.Size)) && // If unset, get all or if match
                    (this.PatientHealth == null || this.PatientHealth.equalsIgnoreCase(si.PatientHealth)) && // If unset, get all or if match
                    (this.MedianScore == null || this.MedianScore.equalsIgnoreCase(si.MedianScore)) && // If unset, get all or if match
                    (this.DecisionTree == null || this.DecisionTree.equalsIgnoreCase(si.DecisionTree)) && // If unset, get all or if match
                    data.length() > 0 && !processedValues.contains(data)) {
                // If the value hasn't been used yet, add it to the list
                // Fill out the list item
                AlgorithmListItem li = new AlgorithmListItem();
                li.title = data;
                // Filtered values have no description, only the value as the title.
                li.description = "";

                // Add the item to the list
                uniqueValues.add(li);
                processedValues.add(data);
            }
        }

        // Return the value
        return uniqueValues;
    }

    // Gets the next available column to show in the tree
    public String GetNextColumn(String currentColumn)
    {
        // This order sets the question order of the tree. For example, null gives "Cancer Type"
        // and "Area" gives "Occurrence".
        String[] columns = {"Cancer Type", "Area", "Occurrence", "SubType", "Size", "Patient Health", "MedianScore", "Decision Tree"};

        // A null column starts at the first column
        int index = (currentColumn == null ? -1 : Arrays.asList(columns).indexOf(currentColumn)) + 1;

        // Return column
        return columns[index];
    }

    /**
     * Always closes the stream, even when parsing throws.
     */
    public List<ScoreCriteria> parse (InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, getName returns tag names exactly as written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Moves past the prolog and whitespace to the root start tag.
            parser.nextTag();
            return readFeed(parser);
        } finally {
            in.close();
        }
    }

    private List<ScoreCriteria> readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<ScoreCriteria> entries = new ArrayList<ScoreCriteria>();

        // The root must be array. Each dict child becomes a row, and any other child is skipped
        // together with its subtree.
        parser.require(XmlPullParser.START_TAG, ns, "array");
        // Nested elements are fully consumed by readEntry or skip, so the next END_TAG at this
        // level closes the root.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("dict")) {
                entries.add(readEntry(parser));
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    // Parses the contents of an entry. Known tags are read into their fields, others are skipped.
    private ScoreCriteria readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "dict");
        String cancerType = null;
        String area = null;
        String occurrence = null;
        String subType = null;
        String size = null;
        String patientHealth = null;
        String medianScore = null;
        String decisionTree = null;

        // Tag names are matched ignoring case. If a tag repeats, the last value wins, and unknown
        // tags are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equalsIgnoreCase("CancerType")) {
                cancerType = readTag(parser, "CancerType");
            }
            else if (name.equalsIgnoreCase("Area"))
            {
                area = readTag(parser, "Area");
            }
            else if (name.equalsIgnoreCase("Occurrence"))
            {
                occurrence = readTag(parser, "Occurrence");
            }
            else if (name.equalsIgnoreCase("SubType"))
            {
                subType = readTag(parser, name);
            }
            else if (name.equalsIgnoreCase("Size"))
            {
                size = readTag(parser, "Size");
            }
            else if (name.equalsIgnoreCase("PatientHealth"))
            {
                patientHealth = readTag(parser, "PatientHealth");
            }
            else if (name.equalsIgnoreCase("MedianScore"))
            {
                medianScore = readTag(parser, "MedianScore");
            }
            else if (name.equalsIgnoreCase("DecisionTree"))
            {
                decisionTree = readTag(parser, "DecisionTree");
            }
            else {
                skip(parser);
            }
        }

        // Missing fields stay null
        return new ScoreCriteria(cancerType, area, occurrence, subType, size, patientHealth, medianScore, decisionTree);
    }

    // Reads the text of the given tag.
    private String readTag(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, tag);
        return text;
    }

    // Extracts the text value of the current tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // An empty element yields "", which GetFilteredValues treats as no value.
        String result = "";
        // Without a text event the parser already sits on the END_TAG, so it must not advance
        // again.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    // Skips the current tag including all nested tags
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts open tags, starting at 1 for the current one. The loop ends on its matching
        // END_TAG, and text events do not change the depth.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
