/*
 * Keeps one tracker per TrackerName for the whole process, created the first time a screen asks
 * for it, so every screen shares it.
 */
package org.lordator.mohsauc;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. Every screen sends its analytics through the trackers held here.
 */
public class MohsApp extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Creates the named tracker on first use and hands back the same one afterwards.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// Because the method is synchronized, two screens asking at once cannot create two
		// trackers for the same name.
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTrackers.put(trackerId, analytics.newTracker(getString(R.string.ga_trackingId)));
		}
		return mTrackers.get(trackerId);
	}
}
