/*
 * Base for the app's Robolectric tests. Before each test it resets the shared recorders, closes
 * any leftover Facebook session, builds and idles MyNativeActivity, and finally clears
 * Engine.calls. After that, only calls made by the test itself remain. Subclasses drive the
 * activity's static entry points and read Engine.calls, with idle running queued main-looper work
 * and awaitCalls waiting for replies from background threads.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;
import com.ralnevan.android.ads.TrackingReceiver;
import com.ralnevan.global.android.Account;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.engine.Engine;
import stubs.graph.GraphServer;

/** Starts the app as the engine does, with every stand-in emptied; tests then read what reached the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<MyNativeActivity> controller;
	protected MyNativeActivity activity;

	@Before
	public void startApp() {
		TrackingReceiver.calls.clear();
		Account.reset();
		GraphServer.reset();
		if (Session.getActiveSession() != null) {
			// The token cache outlives a test: each starts logged out.
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		// The device's shared storage, which holds the app's obb folder.
		ShadowEnvironment.addExternalDir("sdcard");
		// setup runs create, start and resume.
		controller = Robolectric.buildActivity(MyNativeActivity.class).setup();
		activity = controller.get();
		idle();
		// Cleared last, after the start-up work has been idled through.
		Engine.calls.clear();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the engine has been handed count calls, for work on background threads. */
	protected static List<String> awaitCalls(int count) throws InterruptedException {
		// Gives up after 200 rounds of 10 ms, about two seconds, and returns the list anyway, so a
		// short list shows up in the caller's assertion.
		for (int i = 0; i < 200 && Engine.calls.size() < count; i++) {
			Thread.sleep(10);
			idle();
		}
		return Engine.calls;
	}
}
