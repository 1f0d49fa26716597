package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Displays a list of content about the Appendix for accompanying Mohs AUC presentation material and allows user to navigate to that content
 */
public class AppendixActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appendixactivity);
		
		//get the appendix articles
		Map dictionary = Appendix.GetAppendix();
		//convert to string array
		String[] listItemsArray = new String[dictionary.size()];
		// toArray fills the presized array, so its length equals the number of keys.
		listItemsArray = (String[]) dictionary.keySet().toArray(listItemsArray);
		//bind the articles to the layout
		final ListView listview = (ListView) findViewById(R.id.listview);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.appendix_list_item, listItemsArray);
		listview.setAdapter(adapter);

		//define what is to occur when an item in the list is clicked
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// The clicked string is the map key itself, which AppendixDetailActivity uses to look
			// up the article.
			String selectedValue = listview.getItemAtPosition(position).toString();
				
			//pass the user selected item to the AppendixDetailActivity
			Intent activityChangeIntent = new Intent(view.getContext(), AppendixDetailActivity.class);
			// The receiver requires this extra. Without it the detail screen has no key to look
			// up.
			activityChangeIntent.putExtra("SelectedValue", selectedValue);
			startActivity(activityChangeIntent);	            
		}

		});
	}
	
	/**
	 * Sends a screen view to Google Analytics
	 */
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
	    getMenuInflater().inflate(R.menu.appropriateuse, menu);
	    return true;
	}

	/**
	 * Returns the user to the algorithm from the app menu
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
		boolean ret = false;
        int id = item.getItemId();
        
        // This menu is appropriateuse, but its item still has id action_appendix. Here it leads
        // back to the algorithm, which starts from the first column since no extras are passed.
        if(id == R.id.action_appendix)
		{
			Intent activityChangeIntent = new Intent(AppendixActivity.this, AlgorithmActivity.class);        	        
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
