/*
 * Stand-in for Google Play services' failed connection: its resolution is a
 * screen (the sign-in screen) to start for a result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

public class ConnectionResult {

	private final Intent mResolution;

	public ConnectionResult(Intent resolution) {
		mResolution = resolution;
	}

	public boolean hasResolution() {
		return mResolution != null;
	}

	/** Starts the sign-in screen; the player who goes there is no longer signed out. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		Games.sSignedOut = false;
		activity.startActivityForResult(mResolution, requestCode);
	}
}
