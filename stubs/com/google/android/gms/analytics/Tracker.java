/* Stand-in for a Google Analytics tracker: it keeps the screen name and each hit sent, with "&cd" the screen's name. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	public final String trackingId;
	public String screenName;
	public final List<Map<String, String>> hits = new ArrayList<>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(params);
		hit.put("&cd", screenName);
		hits.add(hit);
	}
}
