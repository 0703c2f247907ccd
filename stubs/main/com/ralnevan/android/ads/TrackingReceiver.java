// Stand-in for the Ralnevan platform's ad tracking, which is not rebuilt: it records each
// lifecycle call that it is handed, in order.
package com.ralnevan.android.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TrackingReceiver {

	/** Each call, as "onStart MyNativeActivity". */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call, Activity activity) {
		calls.add(call + " " + activity.getClass().getSimpleName());
	}

	public static void onCreate(Activity activity) { record("onCreate", activity); }

	public static void onStart(Activity activity) { record("onStart", activity); }

	public static void onRestart(Activity activity) { record("onRestart", activity); }

	public static void onResume(Activity activity) { record("onResume", activity); }

	public static void onPause(Activity activity) { record("onPause", activity); }

	public static void onStop(Activity activity) { record("onStop", activity); }

	public static void onDestroy(Activity activity) { record("onDestroy", activity); }
}
