/*
 * Shows the disclaimer and, when its continue button is tapped, stores a flag in the app's private
 * preferences and opens AlgorithmActivity, which checks the same flag to decide whether to send
 * the user here. It also reports a screen view on start.
 */
package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DisclaimerActivity extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setTitle("Disclaimer");
        setContentView(R.layout.disclaimer_activity);
        
        Button btnContinue = (Button)findViewById(R.id.btnContinue);        
        btnContinue.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			SharedPreferences prefs = getSharedPreferences(
    			          "org.lordator.mohsauc", Context.MODE_PRIVATE);
    			// commit writes synchronously, so the flag is stored before the new
    			// AlgorithmActivity's onCreate reads it and that instance does not open the
    			// disclaimer again.
    			prefs.edit().putBoolean("org.lordator.mohsauc.viewed_disclaimer", true)
    			     .commit();   						
    		    Intent activityChangeIntent = new Intent(getBaseContext(), AlgorithmActivity.class);
    		    startActivity(activityChangeIntent);
    		}
    	});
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
}
