package com.garvarel.catsanddogs.hoolai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) launches CatsAndDogs from the manifest, then
 * the calls in -Dcalls="name arg arg;name ..." are made as the game's C++ side
 * makes them. Each screen started for a result is answered with RESULT_OK.
 * Prints each native callback, toast and started activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	private int mCallsShown;
	private int mToastsShown;

	@Test
	public void play() throws Exception {
		ShadowActivity activity = shadowOf(Robolectric.buildActivity(CatsAndDogs.class).setup().get());
		report(activity);
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			Class<?>[] types = new Class<?>[words.length - 1];
			Arrays.fill(types, String.class);
			CatsAndDogs.class.getMethod(words[0], types).invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
			report(activity);
		}
	}

	private void report(ShadowActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = ShadowCatsAndDogs.sCalls;
		for (; mCallsShown < calls.size(); mCallsShown++) {
			System.out.println("native: " + calls.get(mCallsShown));
		}
		if (mToastsShown < ShadowToast.shownToastCount()) {
			mToastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		IntentForResult started = activity.getNextStartedActivityForResult();
		if (started == null) {
			return;
		}
		if (started.requestCode < 0) {
			System.out.println("started: " + started.intent);
		} else {
			System.out.println("started for result " + started.requestCode + ": " + started.intent);
			activity.receiveResult(started.intent, Activity.RESULT_OK, null);
		}
		report(activity);
	}
}
