/*
 * Stand-in for the game's C++ side behind CatsAndDogs' native methods: a
 * Robolectric shadow that records each call as "name(arg, ...)" in sCalls.
 */
package com.garvarel.catsanddogs.hoolai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(CatsAndDogs.class)
public class ShadowCatsAndDogs extends ShadowActivity {

	public static final List<String> sCalls = new ArrayList<>();

	/**
	 * Each method below stands in for a native method of CatsAndDogs, so no call reaches the
	 * game's C++ side; it is only recorded, with null arguments written as "null".
	 */
	private static void record(String name, Object... args) {
		sCalls.add(name + "(" + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")) + ")");
	}

	@Implementation
	protected void buyRmbDone() {
		record("buyRmbDone");
	}

	@Implementation
	protected void initChannel(int nChannelId, String sChannelName) {
		record("initChannel", nChannelId, sChannelName);
	}

	@Implementation
	protected void exitGame() {
		record("exitGame");
	}

	@Implementation
	protected void sendString(String text) {
		record("sendString", text);
	}

	@Implementation
	protected void thirdLoginFinish(String sUserId, String sUserNickName, String sUserUrl) {
		record("thirdLoginFinish", sUserId, sUserNickName, sUserUrl);
	}

	@Implementation
	protected void gotLeaderboard(String sUid, String sLeaderboardId) {
		record("gotLeaderboard", sUid, sLeaderboardId);
	}

	@Implementation
	protected void showUserInfo(String sUserInfo) {
		record("showUserInfo", sUserInfo);
	}

	@Implementation
	protected void showTipMsg(int nTag) {
		record("showTipMsg", nTag);
	}

	@Implementation
	protected void showCurUserInfo(String sUid) {
		record("showCurUserInfo", sUid);
	}

	@Implementation
	protected void addCrystal(int nCrystal) {
		record("addCrystal", nCrystal);
	}
}
