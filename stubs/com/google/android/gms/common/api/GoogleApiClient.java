/*
 * Stand-in for Google Play services' client (no service is reached): the
 * player's account is the device's Google account from AccountManager.
 * connect() succeeds when there is one and the player has not signed out;
 * else it fails with a sign-in screen as the resolution.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

public class GoogleApiClient {

	public static final String ACCOUNT_TYPE = "com.google";

	private final Context mContext;
	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private Account mAccount;

	private GoogleApiClient(Builder builder) {
		mContext = builder.mContext;
		mCallbacks = builder.mCallbacks;
		mFailedListener = builder.mFailedListener;
	}

	public void connect() {
		if (isConnected()) {
			return;
		}
		Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
		if (accounts.length > 0 && !Games.sSignedOut) {
			mAccount = accounts[0];
			mCallbacks.onConnected(null);
		} else {
			mFailedListener.onConnectionFailed(new ConnectionResult(new Intent("com.google.android.gms.games.SIGN_IN")));
		}
	}

	public void disconnect() {
		mAccount = null;
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	/** The signed-in account's name, or null when not connected. */
	public String getAccountName() {
		return mAccount == null ? null : mAccount.name;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final Context mContext;
		private ConnectionCallbacks mCallbacks;
		private OnConnectionFailedListener mFailedListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListener = listener;
			return this;
		}

		/** Every API is served by the same stand-in: nothing to keep. */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
