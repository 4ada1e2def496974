/*
 * Application that builds one Google Analytics tracker on its first request and hands that same
 * tracker to every later caller.
 */
package com.garvarel.catsanddogs.hoolai;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

	/**
	 * Read only when the tracker is first built, so changing it afterwards has no effect.
	 */
	public static String TRACKING_ID = "YOUR_GOOGLE_ANALYTICS_TRACKING_ID";

	private Tracker mTracker;

	/**
	 * The application's one Google Analytics tracker, made on first use.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
