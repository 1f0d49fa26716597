/*
 * Feeds Scores a small hand-written plist-style XML in place of its resource data. It then checks
 * parsing, filtering by the choices held in Scores' public fields, and the column order used to
 * choose the next question.
 */
package org.lordator.mohsauc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the walk through the columns rests on: reading the criteria, filtering by the
 * choices made, and the column order.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * Template for one full row; each empty tag such as <Occurrence/> reads back as an empty
     * string.
     */
    private static final String ROW = "<dict><CancerType>%s</CancerType><Area>%s</Area><Occurrence/><Subtype>%s</Subtype>"
            + "<Size/><PatientHealth/><MedianScore>%s</MedianScore><DecisionTree/></dict>";
    private Scores scores;

    @Before
    public void readRows() throws Exception {
        scores = new Scores(RuntimeEnvironment.getApplication());
        // The rows cover a SubType tag spelled with a capital T (replace changes both opening and
        // closing tags), a dict missing most keys, a non-dict element, and two cancer types
        // differing only in case.
        String xml = "<?xml version=\"1.0\"?><array>"
                + String.format(ROW, "A", "Area H", "Deep", "9").replace("Subtype", "SubType")
                + "<dict><CancerType>A</CancerType><MedianScore>6</MedianScore></dict>"
                + String.format(ROW, "A", "Area L", "", "3")
                + "<note>skipped</note>"
                + String.format(ROW, "B", "Area H", "", "5")
                + String.format(ROW, "b", "Area H", "", "5")
                + "</array>";
        // parse's result replaces ScoreItems, so the tests don't depend on the app's own data.
        scores.ScoreItems = scores.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void parseReadsEachDictIntoARow() {
        // Five dicts give five rows; the note element is dropped.
        assertEquals(5, scores.ScoreItems.size());
        ScoreCriteria first = scores.ScoreItems.get(0);
        assertEquals("A", first.CancerType);
        assertEquals("Deep", first.SubType);
        assertEquals("", first.Occurrence);
        assertEquals("9", first.MedianScore);
    }

    @Test
    public void unsetFieldsMatchEveryRowAndSetOnesNarrow() throws Exception {
        // Values are listed once, in first-seen order, and empty or missing ones are left out, so
        // the bare A row adds no area. "B" and "b" stay separate here.
        assertEquals(Arrays.asList("A", "B", "b"), titles("Cancer Type"));
        assertEquals(Arrays.asList("Area H", "Area L"), titles("Area"));

        scores.CancerType = "a";
        scores.Area = "AREA H";
        // Choices match ignoring case. With A and Area H set, the bare A row lacks an area and
        // drops out, leaving only score 9.
        assertEquals(Arrays.asList("9"), titles("MedianScore"));

        scores.CancerType = "B";
        // B's only subtype is empty, so this column offers nothing; that is what lets a walk skip
        // a column.
        assertTrue(titles("SubType").isEmpty());
        // Both the B and b rows match, yet score 5 is listed once.
        assertEquals(Arrays.asList("5"), titles("MedianScore"));
    }

    @Test
    public void nextColumnFollowsTheQuestionOrder() {
        // null starts at the first column. Names mix display names with spaces and field names,
        // and after Patient Health comes MedianScore, the result.
        assertEquals("Cancer Type", scores.GetNextColumn(null));
        assertEquals("Occurrence", scores.GetNextColumn("Area"));
        assertEquals("Size", scores.GetNextColumn("SubType"));
        assertEquals("MedianScore", scores.GetNextColumn("Patient Health"));
    }

    @Test(expected = NoSuchFieldException.class)
    public void unknownColumnIsAnError() throws Exception {
        // A column name that matches no field fails as a reflection lookup would, with
        // NoSuchFieldException.
        scores.GetFilteredValues("Colour");
    }

    private List<String> titles(String column) throws Exception {
        List<String> titles = new ArrayList<String>();
        for (AlgorithmListItem item : scores.GetFilteredValues(column)) {
            titles.add(item.title);
        }
        return titles;
    }
}
