/* Stand-in for Google's sample sign-in helper for Play Games. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	/**
	 * Starts the failure's resolution for a result and returns true; without
	 * one, shows the message and returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_LONG).show();
		return false;
	}
}
