// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Ralnevan {

	private static Ralnevan instance;

	/** Each call that the app makes of the platform, in order. */
	public final List<String> calls = new ArrayList<String>();

	public static void initialize(Activity activity, ServerMode mode, String appKey, String appVersion, String consumerKey, String consumerSecret) {
		getInstance().calls.add("initialize " + mode + " " + appKey + " " + appVersion + " " + consumerKey + " " + consumerSecret);
	}

	public static Ralnevan getInstance() {
		if (instance == null) {
			instance = new Ralnevan();
		}
		return instance;
	}

	static void reset() {
		instance = null;
	}

	/** The stand-in's screens start no activities, so no result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onResume() { calls.add("onResume"); }

	public void onPause() { calls.add("onPause"); }

	public void onStop() { calls.add("onStop"); }
}
