/*
 * Robolectric tests that drive the CatsAndDogs activity the way the game's native side does, by
 * calling its static entry points. Each test then checks three kinds of result: the native
 * callbacks, recorded as strings in ShadowCatsAndDogs.sCalls; toasts and started screens; and the
 * static fields of the SDK classes. All of that state is static, so resetStaticState clears it
 * before each test. Most tests launch the activity and idle the main looper after each call so
 * that posted work runs before the asserts. Screens started for a result are answered through the
 * activity's shadow.
 */
package com.garvarel.catsanddogs.hoolai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.IabHelper;
import util.Purchase;

@RunWith(RobolectricTestRunner.class)
public class CatsAndDogsTest {

	/**
	 * Expected login callback: the id is the account name, the nickname is the part before '@',
	 * and the third argument is empty.
	 */
	private static final String PLAYER_LOGIN = "thirdLoginFinish(cat@example.com, cat, )";

	/**
	 * This is the same list object as the shadow's static list, so clearing either one clears
	 * both.
	 */
	private final List<String> calls = ShadowCatsAndDogs.sCalls;

	@Before
	public void resetStaticState() {
		calls.clear();
		IabHelper.sOwned.clear();
		IabHelper.sPaid = false;
		Games.sSignedOut = false;
		AppEventsLogger.sPurchases.clear();
		// These two are static on CatsAndDogs and outlive each activity, so they are reset through
		// reflection.
		ReflectionHelpers.setStaticField(CatsAndDogs.class, "mResolvingConnectionFailure", false);
		ReflectionHelpers.setStaticField(CatsAndDogs.class, "mSignInClicked", false);
	}

	private static CatsAndDogs launch() {
		// setup() takes the activity through create, start and resume, so launch-time sign-in and
		// restore both happen here.
		CatsAndDogs activity = Robolectric.buildActivity(CatsAndDogs.class).setup().get();
		// Runs the work the activity posted to the main looper while starting, including events
		// queued for the game's GL view.
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(Activity activity, IntentForResult screen, int resultCode) {
		// Delivers resultCode with no data for that screen's intent, then idles so the callbacks
		// posted by the result run.
		shadowOf(activity).receiveResult(screen.intent, resultCode, null);
		idle();
	}

	private static void addGoogleAccount() {
		// Adds an account of the type GoogleApiClient.connect looks up, so connecting succeeds
		// unless the player has signed out.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("cat@example.com", GoogleApiClient.ACCOUNT_TYPE));
	}

	private static void goOffline(Context context) {
		// With no active network, getActiveNetworkInfo returns null.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void launchTellsTheChannelAndLifecycleDrivesTheAnalytics() {
		ActivityController<CatsAndDogs> controller = Robolectric.buildActivity(CatsAndDogs.class).setup();
		CatsAndDogs activity = controller.get();
		// Nothing is idled here, and the whole list must match, so initChannel is the only native
		// call made during setup.
		assertEquals(List.of("initChannel(16, Russia_GooglePlay)"), calls);

		Tracker tracker = ((AnalyticsApplication) activity.getApplication()).getDefaultTracker();
		// Exactly one hit, and its screen name is MainGame.
		assertEquals(1, tracker.hits.size());
		assertEquals("MainGame", tracker.hits.get(0).get("&cd"));
		// The reporter is looked up by the same API key, so this is the object the activity
		// resumed.
		YandexMetrica.Reporter reporter = YandexMetrica.getReporter(activity, CatsAndDogs.API_key);
		assertTrue(AppEventsLogger.sActive);
		assertTrue(reporter.sessionOpen);

		controller.pause();
		assertFalse(AppEventsLogger.sActive);
		assertFalse(reporter.sessionOpen);
	}

	@Test
	public void buyPaysOnlyWhenTheStoreIsPaidAndBillingIsSetUp() {
		CatsAndDogs activity = launch();
		// Added after launch, so the restore that runs at launch never saw it.
		IabHelper.sOwned.add(new Purchase("crystal_680", "earlier"));
		IabHelper.sPaid = true;
		CatsAndDogs.buyRmb("2", "acc");
		idle();
		IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, store.requestCode);
		answer(activity, store, Activity.RESULT_OK);
		assertEquals("Pay Success！", ShadowToast.getTextOfLatestToast());
		assertEquals("buyRmbDone()", calls.get(calls.size() - 1));
		assertEquals(List.of("2.8 EUR"), AppEventsLogger.sPurchases);
		// An empty list means both the new purchase and the earlier crystal_680 were consumed.
		assertTrue(IabHelper.sOwned.isEmpty());

		// With sPaid false, even RESULT_OK ends as a failed purchase, and no native callback may
		// follow.
		IabHelper.sPaid = false;
		calls.clear();
		CatsAndDogs.buyRmb("2", "acc");
		idle();
		answer(activity, shadowOf(activity).getNextStartedActivityForResult(), Activity.RESULT_OK);
		assertEquals("Pay Failed！", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.isEmpty());

		// Without billing setup, buyRmb must show an error, start no store and run setup again,
		// which sets mSetupDone back to true.
		activity.mHelper.mSetupDone = false;
		CatsAndDogs.buyRmb("2");
		idle();
		assertEquals("Google Service Error !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(activity.mHelper.mSetupDone);
	}

	@Test
	public void restoreConsumesAnOwnedCrystalAndGivesItOnce() {
		IabHelper.sOwned.add(new Purchase("crystal_680", "acc"));
		launch();
		// The purchase is owned before launch, so the launch-time query finds it; a count of one
		// shows the crystals are given once.
		assertEquals(1, Collections.frequency(calls, "addCrystal(680)"));
		assertTrue(IabHelper.sOwned.isEmpty());
	}

	@Test
	public void signInGoesThroughTheSignInScreen() {
		CatsAndDogs activity = launch();
		CatsAndDogs.signInClicked();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// The sign-in resolution is started with request code 9001.
		assertEquals(9001, signIn.requestCode);
		answer(activity, signIn, Activity.RESULT_CANCELED);
		assertFalse(calls.contains(PLAYER_LOGIN));

		CatsAndDogs.signInClicked();
		signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// The account must exist before the answer arrives so that the reconnect after RESULT_OK
		// succeeds.
		addGoogleAccount();
		answer(activity, signIn, Activity.RESULT_OK);
		assertEquals(PLAYER_LOGIN, calls.get(calls.size() - 1));
	}

	@Test
	public void signOutLastsToTheNextStart() {
		addGoogleAccount();
		launch();
		assertTrue(calls.contains(PLAYER_LOGIN));

		CatsAndDogs.signOutclicked();
		GoogleApiClient client = ReflectionHelpers.getStaticField(CatsAndDogs.class, "mGoogleApiClient");
		assertFalse(client.isConnected());
		calls.clear();
		// Games.sSignedOut stays true across the relaunch, so connecting fails and no login
		// reaches native code.
		launch();
		assertFalse(calls.contains(PLAYER_LOGIN));
	}

	@Test
	public void getStringSaysWhetherTheDeviceIsOnline() {
		CatsAndDogs activity = launch();
		CatsAndDogs.getString();
		idle();
		goOffline(activity);
		CatsAndDogs.getString();
		idle();
		// Index 0 is the launch's initChannel call; online gives "Ok" and offline gives an empty
		// string.
		assertEquals(List.of("sendString(Ok)", "sendString()"), calls.subList(1, calls.size()));
	}

	@Test
	public void offlineLeaderboardAndUserQueriesGetNotices() {
		CatsAndDogs activity = launch();
		calls.clear();
		CatsAndDogs.getLeaderboard("lb", "u");
		CatsAndDogs.getUserInfo("u");
		CatsAndDogs.getCurUser();
		idle();
		assertTrue(calls.isEmpty());

		goOffline(activity);
		CatsAndDogs.getLeaderboard("lb", "u");
		CatsAndDogs.getUserInfo("u");
		CatsAndDogs.getCurUser();
		idle();
		// Offline, the leaderboard and user-info queries each get showTipMsg(12) before an empty
		// answer, while getCurUser gets only the empty answer.
		assertEquals(List.of("showTipMsg(12)", "gotLeaderboard(, )", "showTipMsg(12)", "showUserInfo()",
				"showCurUserInfo()"), calls);
	}

	@Test
	public void reStartGameStartsTheLaunchIntentOnTop() {
		CatsAndDogs activity = launch();
		CatsAndDogs.reStartGame();
		idle();
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, CatsAndDogs.class), restart.getComponent());
		// The restart must target this activity with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void exitTellsTheGameToExit() {
		launch();
		CatsAndDogs.exit();
		idle();
		assertEquals("exitGame()", calls.get(calls.size() - 1));
	}
}
