/* Stand-in for AppMetrica: a reporter for each API key keeps whether its session is open. */
package com.yandex.metrica;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class YandexMetrica {

	private static final Map<String, Reporter> sReporters = new HashMap<>();

	public static synchronized Reporter getReporter(Context context, String apiKey) {
		return sReporters.computeIfAbsent(apiKey, key -> new Reporter());
	}

	public static class Reporter {

		public boolean sessionOpen = false;

		public void onResumeSession() {
			sessionOpen = true;
		}

		public void onPauseSession() {
			sessionOpen = false;
		}
	}
}
