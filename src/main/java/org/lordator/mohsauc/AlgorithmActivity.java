/*
 * Walks the user through a chain of columns, one screen per column: each instance lists the
 * options for CurrentColumn under the choices already held in its Scores object. A tap stores the
 * option in the matching Scores field, finds the next column that has options, and starts either a
 * new instance of this activity or ScoreActivity. Every choice is passed as intent extras, which
 * are the only state carried between these screens. Until the disclaimer flag is set, the
 * disclaimer screen is opened on top.
 */
package org.lordator.mohsauc;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class AlgorithmActivity extends ListActivity {

	/**
	 * Default first column, used when the activity is opened without extras; it sets the title and
	 * decides which Scores field a tap writes to.
	 */
	public String CurrentColumn = "Cancer Type";
	public Scores scores = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        SharedPreferences prefs = getSharedPreferences(
          "org.lordator.mohsauc", Context.MODE_PRIVATE);

        // Defaults to false, so the disclaimer is shown until DisclaimerActivity stores true under
        // this key.
        boolean userViewedDisclaimer =
               prefs.getBoolean("org.lordator.mohsauc.viewed_disclaimer", false);
        
        if(!userViewedDisclaimer)
        {
        	// Starting the disclaimer does not stop this method, so the list below is still built
        	// and this screen sits under the disclaimer.
        	Intent activityChangeIntent = new Intent(AlgorithmActivity.this, DisclaimerActivity.class);      		        
        	startActivity(activityChangeIntent);
        }
		
		List<AlgorithmListItem> listItems = new ArrayList<AlgorithmListItem>();
		
		// Each instance starts from a fresh Scores; earlier choices reach it only through the
		// extras read below.
		scores = new Scores(this);
		Bundle extras = getIntent().getExtras();    	
    	// getExtras gives null when the launching intent carried no extras, as from the disclaimer
    	// and appendix screens, so the choices keep whatever Scores sets by default.
    	if(extras != null)
    	{//retrieve inputs from Intent if present
	    	scores.CancerType = extras.getString("CancerType") ;
	    	scores.Area = extras.getString("Area") ;
	    	scores.Occurrence = extras.getString("Occurrence") ;
	    	scores.PatientHealth = extras.getString("PatientHealth") ;
	    	scores.Size = extras.getString("Size") ;
	    	scores.SubType = extras.getString("SubType") ;
	    	CurrentColumn = extras.getString("CurrentColumn");
	    	// getString gives null for a missing key; the column must not be null because it
	    	// becomes the title and is compared in onListItemClick.
	    	if(CurrentColumn == null)
	    		CurrentColumn = "Cancer Type";
    	}
    	
		setTitle(CurrentColumn);
		
		try {						
			listItems = scores.GetFilteredValues(CurrentColumn);
			Definitions definitions = new Definitions(this);
			for(AlgorithmListItem si: listItems)
			{
				// Each row's text is looked up from its title together with all six current
				// choices.
				si.description = definitions.GetDefinition(si.title, scores.CancerType, scores.Area, scores.Occurrence, scores.SubType, scores.Size, scores.PatientHealth);
			}
		} catch (NoSuchFieldException e) {			
			// On any of these exceptions only the stack trace is printed; if GetFilteredValues
			// threw, listItems is still the empty list from above and the screen shows no rows.
			e.printStackTrace();
		} catch (IllegalAccessException e) {			
			e.printStackTrace();
		} catch (IllegalArgumentException e) {			
			e.printStackTrace();
		}
		AlgorithmListItem[] layoutListItemArray = listItems.toArray(new AlgorithmListItem[listItems.size()]);
		AlgorithmListItemAdapter adapter = new AlgorithmListItemAdapter(this, R.layout.algorithm_list_item, layoutListItemArray);
        setListAdapter( adapter );
        
	}

	@Override
    public void onStart() {
        super.onStart() ;
        // Get tracker.
        Tracker t = ((MohsApp) getApplication()).getTracker(
            MohsApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(this.getTitle().toString());
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
	
	@Override
	protected void onListItemClick( ListView l, View v, int position, long id )
    {
        super.onListItemClick( l, v, position, id ) ;
        
        // The chosen value is read back from the row's title view, which the adapter fills from
        // the item's title.
        TextView valueClicked = (TextView) v.findViewById(R.id.txtTitle);
        String selectedValue = valueClicked.getText().toString();
        
        // Column names are matched ignoring case; a column not in this chain leaves scores
        // unchanged.
        if(CurrentColumn.equalsIgnoreCase("Area"))
        	scores.Area = selectedValue;
        else if(CurrentColumn.equalsIgnoreCase("Cancer Type"))
            scores.CancerType = selectedValue;
        else if(CurrentColumn.equalsIgnoreCase("Occurrence"))
        	scores.Occurrence = selectedValue;
        else if(CurrentColumn.equalsIgnoreCase("Subtype"))
        	scores.SubType = selectedValue;
        else if(CurrentColumn.equalsIgnoreCase("Size"))
        	scores.Size = selectedValue;
        else if(CurrentColumn.equalsIgnoreCase("Patient Health"))
        	scores.PatientHealth = selectedValue;
        
        String nextColumn = this.CurrentColumn;
        
        List<AlgorithmListItem> listItems = new ArrayList<AlgorithmListItem>();
        try {
			// Skips columns with no options for the choices so far: if the column after
			// CurrentColumn yields zero rows, GetNextColumn is asked again from that column, and
			// so on until a non-empty list comes back.
			while(listItems.isEmpty())
			{
				nextColumn = scores.GetNextColumn(nextColumn);				
				listItems = scores.GetFilteredValues(nextColumn);								
			}
		} catch (NoSuchFieldException e) {			
			e.printStackTrace();
		} catch (IllegalAccessException e) {			
			e.printStackTrace();
		} catch (IllegalArgumentException e) {			
			e.printStackTrace();
		}
		
        //if the next column is "MedianScore" go to the ScoreActivity else go to the same AlgorithmActivity with the next column
        Intent activityChangeIntent;
        if(nextColumn == "MedianScore")
        {
        	// ScoreActivity receives only the six choices added below, no CurrentColumn.
        	activityChangeIntent = new Intent(AlgorithmActivity.this, ScoreActivity.class);        	
        }
        else
        {
        	activityChangeIntent = new Intent(AlgorithmActivity.this, AlgorithmActivity.class);
        	// The next instance reads this in onCreate as its own CurrentColumn.
        	activityChangeIntent.putExtra("CurrentColumn", nextColumn);
        }
        
        //any intents pass along the scores object        
        activityChangeIntent.putExtra("Area", scores.Area);
        activityChangeIntent.putExtra("CancerType", scores.CancerType);
        activityChangeIntent.putExtra("Occurrence", scores.Occurrence);
        activityChangeIntent.putExtra("SubType", scores.SubType);
        activityChangeIntent.putExtra("Size", scores.Size);
        activityChangeIntent.putExtra("PatientHealth", scores.PatientHealth);
        startActivity(activityChangeIntent);
		// Called right after startActivity so it applies to that transition; onBackPressed plays
		// the mirrored pair.
		overridePendingTransition (R.anim.right_slide_in, R.anim.left_slide_out);
	
        // Get tracker.
	    Tracker t = ((MohsApp) getApplication()).getTracker(
	      MohsApp.TrackerName.APP_TRACKER);
	    // Build and send an Event.
	    t.send(new HitBuilders.EventBuilder()
	        .setCategory("Select")
	        .setAction(this.CurrentColumn)
	        .setLabel(selectedValue)
	        .build());
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	   
	    getMenuInflater().inflate(R.menu.appendix, menu);
	    return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		boolean ret = false;
        int id = item.getItemId();
        
        if(id == R.id.action_appendix)
		{
			Intent activityChangeIntent = new Intent(AlgorithmActivity.this, AppendixActivity.class);
			startActivity(activityChangeIntent);		
			ret = true;
		}
		else
		{
			ret = super.onOptionsItemSelected(item);		
		}
        return ret;
    }
	
	@Override
    public void onBackPressed() {
       super.onBackPressed();
       // Reverse of the forward slide, applied to the closing transition.
       overridePendingTransition (R.anim.left_slide_in, R.anim.right_slide_out);
    }
}
