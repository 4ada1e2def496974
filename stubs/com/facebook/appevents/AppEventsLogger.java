/*
 * Stand-in for Facebook app events: it keeps whether the app is active and
 * each purchase logged ("amount CURRENCY") instead of sending them.
 */
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

	public static boolean sActive = false;
	public static final List<String> sPurchases = new ArrayList<>();

	public static void activateApp(Context context) {
		sActive = true;
	}

	public static void deactivateApp(Context context) {
		sActive = false;
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		sPurchases.add(purchaseAmount + " " + currency.getCurrencyCode());
	}
}
