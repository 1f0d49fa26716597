/*
 * Drives the whole app under Robolectric from its launcher activity. Each step starts the activity
 * that the previous screen asked for, so a walk of picks runs from cancer type through the later
 * columns to the result screen. Tests cover the disclaimer flag kept in shared preferences, list
 * rows and their toggled definitions, and the verdict, colour and score on the result screen. They
 * also cover the decision tree and appendix screens, and the analytics hits that the logging
 * Tracker writes under the "Analytics" tag.
 */
package org.lordator.mohsauc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's jobs, each started as its users start it: from the manifest's launcher activity, then
 * through the screens that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Preferences read through this context are the same ones the app writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void disclaimerShowsUntilContinued() throws Exception {
        // With no stored flag, the launcher activity is expected to start DisclaimerActivity, so
        // the disclaimer is what it queued.
        Activity disclaimer = next(launch());
        assertTrue(disclaimer instanceof DisclaimerActivity);

        // Continuing must store the flag under this exact file and key, the same ones accepted()
        // writes.
        disclaimer.findViewById(R.id.btnContinue).performClick();
        assertTrue(context.getSharedPreferences("org.lordator.mohsauc", Context.MODE_PRIVATE)
                .getBoolean("org.lordator.mohsauc.viewed_disclaimer", false));
        Activity algorithm = next(disclaimer);
        assertEquals("Cancer Type", algorithm.getTitle());
        // The first column starts nothing on its own, so nothing is queued after it.
        assertNull(shadowOf(algorithm).getNextStartedActivity());
        launch();
        assertNull(shadowOf(algorithm).getNextStartedActivity());
    }

    @Test
    public void picksWalkTheColumnsSkippingEmptyOnes() throws Exception {
        Activity types = accepted();
        Activity areas = pick(types, "Lentigo Maligna");
        assertEquals("Area", areas.getTitle());
        // Lentigo Maligna rows have only these two areas.
        assertEquals(Arrays.asList("Area H", "Area L"), titles(areas));
        // Going forward slides the new screen in from the right; going back, checked below, slides
        // it in from the left.
        assertEquals(R.anim.right_slide_in, shadowOf(types).getPendingTransitionEnterAnimationResourceId());

        // For these rows Occurrence, Subtype and Size are empty, so picking Area H lands straight
        // on Patient Health.
        Activity health = pick(areas, "Area H");
        assertEquals("Patient Health", health.getTitle());
        // Each earlier pick travels to the next screen as an intent extra keyed by its column
        // name.
        assertEquals("Lentigo Maligna", health.getIntent().getStringExtra("CancerType"));
        assertEquals("Area H", health.getIntent().getStringExtra("Area"));
        // After the last column with values, the app opens ScoreActivity.
        assertTrue(pick(health, "Healthy") instanceof ScoreActivity);

        health.onBackPressed();
        assertEquals(R.anim.left_slide_in, shadowOf(health).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void rowToggleShowsItsDefinition() throws Exception {
        Activity types = accepted();
        // The first cancer-type row shows no toggle; INVISIBLE still keeps its space in the row
        // layout.
        assertEquals(View.INVISIBLE, row(types, 0).findViewById(R.id.btnToggleDescription).getVisibility());

        // Row 0 of the area list after Basal Cell Carcinoma is Area H, whose definition holds two
        // inline images.
        View areaH = row(pick(types, "Basal Cell Carcinoma"), 0);
        Button toggle = areaH.findViewById(R.id.btnToggleDescription);
        TextView description = areaH.findViewById(R.id.txtDescription);
        // The first click shows the description and sets the toggle to "-"; the second click sets
        // it GONE and back to "?".
        toggle.performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("-", toggle.getText().toString());
        ImageSpan[] images = ((Spanned) description.getText()).getSpans(0, description.length(), ImageSpan.class);
        assertEquals(2, images.length);
        // The span's bounds must equal the drawable's own intrinsic width, so the image getter has
        // to set them rather than leave them at zero.
        assertEquals(context.getDrawable(R.drawable.areah_head_2).getIntrinsicWidth(), images[0].getDrawable().getBounds().width());
        toggle.performClick();
        assertEquals(View.GONE, description.getVisibility());
        assertEquals("?", toggle.getText().toString());

        Activity subtypes = walk("Basal Cell Carcinoma", "Area H", "Primary");
        // Under Basal Cell Carcinoma, the Aggressive definition is the one qualified by that
        // cancer type.
        assertTrue(definition(subtypes, "Aggressive").contains("basal cell"));
        ListView list = subtypes.findViewById(android.R.id.list);
        int aggressive = titles(subtypes).indexOf("Aggressive");
        // The expanded row view is reused for the other position, as ListView recycling does.
        // Drawn there, it must show no description; drawn back for Aggressive, its toggle reads
        // "?" again, so open state is not carried by the view.
        View recycled = row(subtypes, aggressive);
        recycled.findViewById(R.id.btnToggleDescription).performClick();
        // 1 - aggressive is the other row, which holds only while this column has exactly two
        // rows.
        list.getAdapter().getView(1 - aggressive, recycled, list);
        assertEquals(View.GONE, recycled.findViewById(R.id.txtDescription).getVisibility());
        list.getAdapter().getView(aggressive, recycled, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.btnToggleDescription).getVisibility());
        assertEquals("?", ((Button) recycled.findViewById(R.id.btnToggleDescription)).getText().toString());
        // Under Squamous Cell Carcinoma the same title falls back to the plain definition, which
        // is HTML and so starts with a paragraph tag.
        assertTrue(definition(walk("Squamous Cell Carcinoma", "Area H"), "Aggressive").startsWith("<p>A sub-type"));
    }

    @Test
    public void resultShowsVerdictCriteriaAndScore() throws Exception {
        Activity result = walk("Basal Cell Carcinoma", "Area L", "Primary", "Nonaggressive");
        TextView title = result.findViewById(R.id.txtTitle);
        // Median score 2 for this walk gives INAPPROPRIATE on a red title background.
        assertEquals("INAPPROPRIATE", title.getText().toString());
        assertEquals(Color.parseColor("#D63632"), ((ColorDrawable) title.getBackground()).getColor());
        // The criteria list each pick on its own line, in column order.
        assertEquals("Basal Cell Carcinoma\nArea L\nPrimary\nNonaggressive", text(result, R.id.txtCriteria));
        // The score-table cell matching the score, txtScore2 for a score of 2, is drawn white and
        // bold.
        TextView cell = result.findViewById(R.id.txtScore2);
        assertEquals(Color.WHITE, cell.getCurrentTextColor());
        assertEquals(Typeface.BOLD, cell.getTypeface().getStyle());
        assertEquals("2", badge(result).getText().toString());
        List<String> hits = hits();
        // The last hit from the result screen is a Result/Score event labelled with the score.
        assertTrue(hits.get(hits.size() - 1).endsWith("{type=event, category=Result, action=Score, label=2}"));

        result.findViewById(R.id.btnRestart).performClick();
        // Restart opens the first column again.
        assertEquals("Cancer Type", next(result).getTitle());
    }

    @Test
    public void verdictBandsFollowTheMedianScore() throws Exception {
        // There is one walk per verdict, in green, yellow, red order. The Lentigo Maligna walk
        // skips Occurrence and Subtype, so its third pick is a size.
        String[][] walks = {
                {"Basal Cell Carcinoma", "Area M", "Primary", "Aggressive"},
                {"Basal Cell Carcinoma", "Area L", "Primary", "Aggressive"},
                {"Lentigo Maligna", "Area L", "Under 1 cm", "Healthy"}};
        String[] verdicts = {"APPROPRIATE", "UNCERTAIN", "INAPPROPRIATE"};
        String[] colours = {"#35AF29", "#D6BE32", "#D63632"};
        for (int i = 0; i < walks.length; i++) {
            Activity result = walk(walks[i]);
            assertEquals(verdicts[i], text(result, R.id.txtTitle));
            // The badge background is a GradientDrawable; the default colour of its colour state
            // list is compared.
            assertEquals(Color.parseColor(colours[i]),
                    ((GradientDrawable) badge(result).getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void decisionTreeOpensItsImageOrIsHidden() throws Exception {
        // Three picks reach the result here because the other columns are empty for these Squamous
        // Cell rows; this row names decisiontree_b.
        Activity result = walk("Squamous Cell Carcinoma", "Area H", "Aggressive");
        result.findViewById(R.id.btnViewDecisionTree).performClick();
        ImageView image = next(result).findViewById(R.id.imageView);
        assertEquals(R.drawable.decisiontree_b, shadowOf(image.getDrawable()).getCreatedFromResId());

        Activity withoutTree = walk("Squamous Cell Carcinoma", "Area L", "Nonaggressive");
        // A row without a decision tree leaves the button INVISIBLE rather than opening an empty
        // image.
        assertEquals(View.INVISIBLE, withoutTree.findViewById(R.id.btnViewDecisionTree).getVisibility());
    }

    @Test
    public void appendixOpensFromMenusAndShowsArticles() throws Exception {
        Activity result = walk("Squamous Cell Carcinoma", "Area H", "Aggressive");
        result.findViewById(R.id.btnViewDecisionTree).performClick();
        Activity tree = next(result);
        // The appendix item is offered on the tree, result and algorithm screens alike.
        assertTrue(menu(tree) instanceof AppendixActivity);
        assertTrue(menu(result) instanceof AppendixActivity);
        Activity appendix = menu(accepted());

        ListView list = appendix.findViewById(R.id.listview);
        // The appendix lists four articles.
        assertEquals(4, list.getCount());
        Activity development = clickArticle(list, "AUC Development");
        assertEquals("AUC Development", development.getTitle());
        TextView details = development.findViewById(R.id.tvDetails);
        ImageSpan[] images = ((Spanned) details.getText()).getSpans(0, details.length(), ImageSpan.class);
        // As in the row definitions, article images must be sized to their drawable's intrinsic
        // width.
        assertEquals(context.getDrawable(R.drawable.auc_development).getIntrinsicWidth(), images[0].getDrawable().getBounds().width());

        TextView about = clickArticle(list, "About").findViewById(R.id.tvDetails);
        // About holds two links, which LinkMovementMethod makes clickable.
        assertEquals(2, ((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class).length);
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);
        // On an article screen the same menu item id leads back to AlgorithmActivity instead.
        assertTrue(menu(development) instanceof AlgorithmActivity);
    }

    @Test
    public void screensAndPicksAreTracked() throws Exception {
        Activity types = accepted();
        pick(types, "Squamous Cell Carcinoma");
        List<String> hits = hits();
        // Hits are matched in the form the Tracker logs them: the screen name, then the hit's
        // fields in insertion order.
        assertTrue(hits.contains("screen=Cancer Type {type=screenview}"));
        // Picking a row sends a Select event whose action is the column and whose label is the
        // picked title.
        assertTrue(hits.contains("screen=Cancer Type {type=event, category=Select, action=Cancer Type, label=Squamous Cell Carcinoma}"));
    }

    /** The analytics hits that the stand-in logged, in order. */
    private List<String> hits() {
        List<String> hits = new ArrayList<String>();
        // ShadowLog keeps entries per tag in the order they were logged, so the last entry is the
        // latest hit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /** Starts the manifest's launcher activity. */
    private Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, so tests
        // follow whatever the manifest names.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the launcher activity once the disclaimer has been accepted. */
    private Activity accepted() throws Exception {
        // commit() writes synchronously, so the flag is stored before the launched activity reads
        // it.
        context.getSharedPreferences("org.lordator.mohsauc", Context.MODE_PRIVATE).edit()
                .putBoolean("org.lordator.mohsauc.viewed_disclaimer", true).commit();
        return launch();
    }

    /** Starts the screen as a device does, up to its window gaining focus. */
    private Activity start(Intent intent) throws Exception {
        // The class is looked up from the intent's component name, so an intent that names no
        // component throws NullPointerException here.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().windowFocusChanged(true).get();
    }

    /** Starts the activity that the app asked for last. */
    private Activity next(Activity screen) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call moves one screen
        // on; with nothing queued, start() fails on null.
        return start(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Each pick must be a row title on the current screen, and the walk always starts from an
     * accepted launch.
     */
    private Activity walk(String... picks) throws Exception {
        Activity screen = accepted();
        for (String pick : picks) {
            screen = pick(screen, pick);
        }
        return screen;
    }

    private Activity pick(Activity screen, String title) throws Exception {
        // An unknown title gives position -1, and row() then returns null.
        int position = titles(screen).indexOf(title);
        ListView list = screen.findViewById(android.R.id.list);
        list.performItemClick(row(screen, position), position, position);
        return next(screen);
    }

    private Activity menu(Activity screen) throws Exception {
        // RoboMenu takes the place of the menu the system would inflate, so onCreateOptionsMenu
        // fills it with the activity's items.
        Menu menu = new RoboMenu(context);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_appendix));
        return next(screen);
    }

    private Activity clickArticle(ListView list, String title) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            // Appendix items are plain title strings compared by equals; every matching row is
            // clicked.
            if (list.getItemAtPosition(i).equals(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // The activity is taken from the list's context, which holds only while the list was
        // inflated with its activity as context.
        return next((Activity) list.getContext());
    }

    private List<String> titles(Activity screen) {
        ListView list = screen.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are AlgorithmListItem values, and only their title is compared.
            titles.add(((AlgorithmListItem) list.getItemAtPosition(i)).title);
        }
        return titles;
    }

    private String definition(Activity screen, String title) {
        ListView list = screen.findViewById(android.R.id.list);
        return ((AlgorithmListItem) list.getItemAtPosition(titles(screen).indexOf(title))).description;
    }

    private View row(Activity screen, int position) {
        // getChildAt counts laid-out children, so a position equals a child index only while the
        // list is unscrolled and every row fits.
        return ((ListView) screen.findViewById(android.R.id.list)).getChildAt(position);
    }

    private TextView badge(Activity result) {
        RelativeLayout parent = result.findViewById(R.id.rlParent);
        // The badge is found as the last child of rlParent, so it must stay the last view added
        // there.
        return (TextView) parent.getChildAt(parent.getChildCount() - 1);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
