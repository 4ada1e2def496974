/*
 * Stand-in for Google Play Games (no service is reached): the player is made
 * from the client's account, and signing out is kept in sSignedOut.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	/** Whether the player signed out; the sign-in screen clears it. */
	public static boolean sSignedOut = false;

	public static void signOut(GoogleApiClient client) {
		sSignedOut = true;
		client.disconnect();
	}

	public static final class Players {

		/** The connected account's player: its id is the account's name, its display name the part before '@'. */
		public static Player getCurrentPlayer(GoogleApiClient client) {
			String name = client.getAccountName();
			return name == null ? null : new Player(name, name.split("@")[0]);
		}
	}
}
