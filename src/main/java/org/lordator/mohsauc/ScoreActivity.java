package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the result for the criteria passed in as intent extras: a verdict from the median score,
 * the chosen criteria, a 1 to 9 score strip with the score highlighted, and a decision tree link
 * when one exists.
 */
public class ScoreActivity extends Activity {
    // Init score helper
    public Scores scores = null;
    /**
     * Median score of the matched rows. It picks the verdict band and the txtScoreN view to
     * highlight, so it is expected to be 1 to 9.
     */
    public int score = 0;
    /**
     * Set in onCreate to whichever of the three colors below matches the score band.
     */
    public String colorActiveHex;
    public String colorAppropriateHex = "#35AF29";
    public String colorUncertainHex = "#D6BE32";
    public String colorInappropriateHex = "#D63632";
    /**
     * Kept between calls so UpdateOverlayPosition can remove the previous overlay before adding a
     * new one.
     */
    public TextView tvOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty, so a failed query leaves an empty list rather than null.
        List<AlgorithmListItem> listItems = new ArrayList<>();

        // Create scores
        scores = new Scores(this);

        // Get the passed in criteria
        Bundle extras = getIntent().getExtras();

        // Validate extras
        if (extras != null)
        {
            // Get the extras
            scores.CancerType = extras.getString("CancerType");
            // Extras that are not passed stay null, and a null criterion matches every row in
            // GetFilteredValues.
            scores.Area = extras.getString("Area");
            scores.Occurrence = extras.getString("Occurrence");
            scores.PatientHealth = extras.getString("PatientHealth");
            scores.Size = extras.getString("Size");
            scores.SubType = extras.getString("SubType");
        }

        // Get the score from the XML data based on the filter
        try {
            // Get the score by applying the filter for the criteria that were passed in
            listItems = scores.GetFilteredValues("MedianScore");
        }
        catch (NoSuchFieldException e)
        {
            // Log error
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Log error
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Log error
            e.printStackTrace();
        }

        // Parse the row to a score
        score = Integer.parseInt(listItems.get(0).title);

        // Show the screen
        setContentView(R.layout.score_activity);

        // Find the title
        TextView tvTitle = (TextView)findViewById(R.id.txtTitle);
        TextView tvTitleDescription = (TextView)findViewById(R.id.txtTitleDescription);

        // Validate
        if (score >= 7)
        {
            // Set titles text
            tvTitle.setText("APPROPRIATE");
            // Bands are 7 to 9 appropriate, 4 to 6 uncertain and below 4 inappropriate. For
            // example, a score of 6 gives UNCERTAIN in yellow. The strip colors and the overlay
            // drawables use the same bands.
            tvTitleDescription.setText("The use of Mohs is appropriate for the specific indication and is generally considered acceptable.");

            // Change color to green
            colorActiveHex = colorAppropriateHex;
        }
        else if (score >= 4)
        {
            // Set title text
            tvTitle.setText("UNCERTAIN");
            tvTitleDescription.setText("This indication requires additional clinical/patient information and physician judgement for a final determination of the appropriateness of Mohs surgery. ");

            // Change color to yellow
            colorActiveHex = colorUncertainHex;
        }
        else
        {
            // Set title text
            tvTitle.setText("INAPPROPRIATE");
            tvTitleDescription.setText("The use of Mohs is inappropriate for the specific indication and is generally not considered acceptable.");

            // Change color to red
            colorActiveHex = colorInappropriateHex;
        }

        // Set background color
        tvTitle.setBackgroundColor(Color.parseColor(colorActiveHex));
        tvTitleDescription.setBackgroundColor(Color.parseColor(colorActiveHex));
        // Alpha 60 of 255 applies only to the description's background drawable, so it shows a
        // faint tint of the title color.
        tvTitleDescription.getBackground().setAlpha(60);

        // Set criteria
        TextView tvCriteria = (TextView)findViewById(R.id.txtCriteria);
        // The cancer type always comes first. Other criteria are appended one per line only when
        // set, in this display order rather than the query column order.
        tvCriteria.setText(scores.CancerType);
        if (scores.Area != null) tvCriteria.append("\n" + scores.Area);
        if (scores.Occurrence != null) tvCriteria.append("\n" + scores.Occurrence);
        if (scores.SubType != null) tvCriteria.append("\n" + scores.SubType);
        if (scores.PatientHealth != null) tvCriteria.append("\n" + scores.PatientHealth);
        if (scores.Size != null) tvCriteria.append("\n" + scores.Size);

        // Wireup the "start over" button
        Button btnRestart = (Button) findViewById(R.id.btnRestart);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to the algorithm
                Intent activityChangeIntent = new Intent(ScoreActivity.this, AlgorithmActivity.class);
                // Starts a new AlgorithmActivity on top of this one instead of finishing it.
                ScoreActivity.this.startActivity(activityChangeIntent);
            }
        });

        // Get the decision tree (if one is available)
        final Button btnDecisionTree = (Button)findViewById(R.id.btnViewDecisionTree);

        // Queries the same rows as the median score, because the filter fields on scores are
        // unchanged.
        try {
            // Get the decision tree for the same filter
            listItems = scores.GetFilteredValues("DecisionTree");
        }
        catch (NoSuchFieldException e)
        {
            // Log error
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Log error
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Log error
            e.printStackTrace();
        }

        // Check to see if there's any decision tree available and if there is
        // The decision tree value will be a string ID of the decision tree
        if (listItems.size() > 0 && listItems.get(0).title.length() > 0)
        {
            // This decision tree value is passed on when the user navigates to the decision tree
            final String decisionTree = listItems.get(0).title;

            // Set toggle click listener
            btnDecisionTree.setOnClickListener(new View.OnClickListener() {
                // GetFilteredValues already drops empty values, so the first item is the first
                // non-empty tree ID among the matched rows.
                @Override
                public void onClick(View v) {
                    // Go to the decision tree
                    Intent activityChangeIntent = new Intent(ScoreActivity.this, DecisionTreeActivity.class);
                    activityChangeIntent.putExtra("DecisionTree", decisionTree);
                    ScoreActivity.this.startActivity(activityChangeIntent);
                }
            });
        }
        else
        {
            // No decision tree available, hide this button
            btnDecisionTree.setVisibility(View.INVISIBLE);
        }

        // Set the score values background colors
        TextView tv = (TextView)findViewById(R.id.txtScore1);
        // Strip cells use the band colors with alpha CC (204 of 255, about 80% opaque): 1 to 3
        // red, 4 to 6 yellow, 7 to 9 green.
        tv.setBackgroundColor(Color.parseColor("#CCD63632"));
        tv = (TextView)findViewById(R.id.txtScore2);
        tv.setBackgroundColor(Color.parseColor("#CCD63632"));
        tv = (TextView)findViewById(R.id.txtScore3);
        tv.setBackgroundColor(Color.parseColor("#CCD63632"));
        tv = (TextView)findViewById(R.id.txtScore4);
        tv.setBackgroundColor(Color.parseColor("#CCD6BE32"));
        tv = (TextView)findViewById(R.id.txtScore5);
        tv.setBackgroundColor(Color.parseColor("#CCD6BE32"));
        tv = (TextView)findViewById(R.id.txtScore6);
        tv.setBackgroundColor(Color.parseColor("#CCD6BE32"));
        tv = (TextView)findViewById(R.id.txtScore7);
        tv.setBackgroundColor(Color.parseColor("#CC35AF29"));
        tv = (TextView)findViewById(R.id.txtScore8);
        tv.setBackgroundColor(Color.parseColor("#CC35AF29"));
        tv = (TextView)findViewById(R.id.txtScore9);
        tv.setBackgroundColor(Color.parseColor("#CC35AF29"));
    }

    @Override
    public void onStart() {
        // onStart runs each time the screen becomes visible again, so the screen view and the
        // score event are sent on every return, not only on creation.
        super.onStart();
        // Track analytics
        Tracker t = ((MohsApp) getApplication()).getTracker(MohsApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(getTitle().toString());

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // User resulted in score
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Result")
                .setAction("Score")
                .setLabel(Integer.toString(score))
                .build());
    }

    // The score is highlighted once the window has focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus. UpdateScore sets the same fixed values every
        // time, so repeat calls leave the same result.
        super.onWindowFocusChanged(hasFocus);

        // Update the score, then place its badge over the laid out cell
        UpdateScore();
        UpdateOverlayPosition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appendix, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Check which button they clicked on
        if (id == R.id.action_appendix) {
            // Load the appendix page
            Intent activityChangeIntent = new Intent(this, AppendixActivity.class);
            this.startActivity(activityChangeIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resolves the view by name at runtime, for example score 8 gives txtScore8. Only scores 1 to
     * 9 have a matching view in the strip.
     */
    public void UpdateScore() {
        // Get a reference to the item
        TextView tvScore = (TextView)findViewById(getResources().getIdentifier("txtScore" + Integer.toString(score), "id", getPackageName()));
        // Update the properties of the text item
        tvScore.setTextColor(Color.WHITE);
        // The int overload of setTextSize is in sp units.
        tvScore.setTextSize(40);
        tvScore.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Places a rounded badge copy of the score over the highlighted cell, colored by the same
     * bands as the verdict.
     */
    public void UpdateOverlayPosition()
    {
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.rlParent);
        // Removes the previous overlay first so repeated calls keep a single badge.
        rl.removeView(tvOverlay);

        // Get a reference to the item
        TextView tvScore = (TextView)findViewById(getResources().getIdentifier("txtScore" + Integer.toString(score), "id", getPackageName()));

        // Get the location of the score
        int[] loc = new int[2];
        // These coordinates are relative to the screen, not to rlParent, even though the margins
        // below are applied within rlParent.
        tvScore.getLocationOnScreen(loc);
        int leftOffset = loc[0];
        int topOffset = loc[1];

        // Width and height are 0 until layout has run, so this must be called after the cell is
        // laid out.
        int widthScoreElement = tvScore.getWidth();
        int heightScoreElement = tvScore.getHeight();

        // Overlay value for score
        tvOverlay = new TextView(getBaseContext());
        tvOverlay.setText(tvScore.getText());
        tvOverlay.setTextColor(Color.WHITE);
        tvOverlay.setTextSize(28);
        tvOverlay.setTypeface(null, Typeface.BOLD);
        tvOverlay.setGravity(Gravity.CENTER);

        if (score >= 7)
        {
            tvOverlay.setBackgroundResource(R.drawable.rounded_corner_appropriate);
        }
        else if (score >= 4)
        {
            tvOverlay.setBackgroundResource(R.drawable.rounded_corner_uncertain);
        }
        else
        {
            tvOverlay.setBackgroundResource(R.drawable.rounded_corner_inappropriate);
        }

        // Layout params are in pixels. The badge is 6 px wider and 16 px taller than the cell, so
        // a 60x60 cell gives 66x76.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthScoreElement + 6, heightScoreElement + 16);

        // Check orientation of the phone and adjust alignment
        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
            layoutParams.leftMargin = leftOffset - 1;
            // Landscape uses its own fixed horizontal and vertical shifts, which differ from
            // portrait.
            layoutParams.topMargin = topOffset - 135;
        } else {
            // Portrait
            layoutParams.leftMargin = leftOffset;
            layoutParams.topMargin = topOffset - 150;
        }

        // Added last so it draws above the strip cell it covers.
        rl.addView(tvOverlay, layoutParams);
        rl.invalidate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing so the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
    }
}
