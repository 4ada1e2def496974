/* Stand-in for the Facebook SDK: it keeps the context it was initialised with. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static Context sApplicationContext;

	public static void sdkInitialize(Context applicationContext) {
		sApplicationContext = applicationContext;
	}
}
