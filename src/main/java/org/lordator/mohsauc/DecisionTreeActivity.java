package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Simple activity for displaying a Mohs AUC decision tree image
 */
public class DecisionTreeActivity extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.decisiontree_activity);
        //get the decision tree value passed to the activity as an extra
        Bundle extras = getIntent().getExtras();
        // DecisionTree must be supplied. It is used as the suffix of a drawable name, so a value
        // of "a" looks up R.drawable.decisiontree_a.
        String decisionTree = extras.getString("DecisionTree");
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        ImageView imageView = (ImageView)findViewById(R.id.imageView);
        //look up the image file
        imageView.setImageDrawable(this.getResources().getDrawable(getBaseContext().getResources().getIdentifier("decisiontree_" + decisionTree, "drawable", getBaseContext().getPackageName())));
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
	/**
     * Opens the application menu which allows the user to navigate to other activities 
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	   
	    // This screen offers only the appendix item, which opens AppendixActivity.
	    getMenuInflater().inflate(R.menu.appendix, menu);
	    return true;
	}
	
	/**
	 * Opens the appendix from the app menu
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		boolean ret = false;
        int id = item.getItemId();
        
        if(id == R.id.action_appendix)
		{
			Intent activityChangeIntent = new Intent(this, AppendixActivity.class);        	        
			startActivity(activityChangeIntent);		
			ret = true;
		}
		else
		{
			ret = super.onOptionsItemSelected(item);		
		}
        return ret;
    }
}
