/* Stand-in for Google Analytics: it makes trackers that keep their hits instead of sending them. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
