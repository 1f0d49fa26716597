package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Displays the information content for a selected Mohs AUC presentation material Appendix item
 */
public class AppendixDetailActivity extends Activity {
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        //get information passed from activity launcher
	        String selectedValue = getIntent().getExtras().getString("SelectedValue");
	        // SelectedValue must be present and must match an Appendix key, because the lookup
	        // below calls toString on the result.
	        this.setTitle(selectedValue);
	        
	        setContentView(R.layout.appendix_detail_activity);
	    
	        //bind the articles to the layout
	        Map dictionary = Appendix.GetAppendix();
	        // Html.fromHtml renders the stored markup and calls the ImageGetter for each img tag.
	        // Only auc-development.png maps to a drawable.
	        TextView tvDetails = (TextView)findViewById(R.id.tvDetails);
	        //use HTML markup stored in the Appendix map so we can add formatting and wrap text in TextView
	        tvDetails.setText(Html.fromHtml(dictionary.get(selectedValue).toString(), new Html.ImageGetter() {
	            @Override
	            //Called by Html.fromHtml() to find Drawable object for a given bitmap resource name
	            public Drawable getDrawable(String source) {
	            	
	                int id;
	                Drawable d;
	                if (source.equals("auc-development.png")){
	                    id = R.drawable.auc_development;
	                    d = getBaseContext().getResources().getDrawable(id);
	                
	                    // Without bounds the image would not be drawn. Intrinsic size keeps it at
	                    // its natural pixel dimensions.
	                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	                }
	                else
	                {
	                	// Any other image name yields no drawable.
	                	d = null;
	                }	
	                
	                return d;
	            }
	        }, null), TextView.BufferType.SPANNABLE);
	        // Without LinkMovementMethod the anchors render as links but taps on them do nothing.
	        tvDetails.setMovementMethod(LinkMovementMethod.getInstance());        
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
	        
	        if(id == R.id.action_appendix)
			{
				Intent activityChangeIntent = new Intent(this, AlgorithmActivity.class);        	        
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
