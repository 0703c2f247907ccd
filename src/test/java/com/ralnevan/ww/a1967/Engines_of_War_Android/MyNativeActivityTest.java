/*
 * Covers MyNativeActivity's own start-up, lifecycle and static utility entry points. After setup
 * it checks the window flags, the billing binding and the Facebook manager. It then checks the
 * lifecycle callbacks passed to the two recorders and the engine, Exit, the ref-based queries, the
 * message box, opening a website and the expansion file path.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Button;

import com.facebook.Session;
import com.ralnevan.android.ads.TrackingReceiver;
import com.ralnevan.global.android.Ralnevan;

import host.NoExit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.Engine;

public class MyNativeActivityTest extends AppTest {

	@Test
	public void startAndLifecycle() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(activity.mHandler);
		assertNotNull("billing bound", activity.mService);
		assertNotNull(activity.GetFacebookManager());
		assertNotNull(Session.getActiveSession());

		// Walks the activity through a second start before destroying it, so each recorder sees
		// repeated callbacks.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		// TrackingReceiver records one line per callback, whose first word is the callback name.
		assertEquals(asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onPause", "onStop", "onDestroy"), TrackingReceiver.calls.stream().map(c -> c.split(" ")[0]).toList());
		// This recorder sees only resume, pause and stop.
		assertEquals(asList("onResume", "onPause", "onStop", "onResume", "onPause", "onStop"), Ralnevan.getInstance().calls);
		// destroy is the only step that reaches the engine, through its global exit function.
		assertEquals(asList("CallStringFunction(exit)"), Engine.calls);
		// The billing connection bound at start is unbound on destroy.
		assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(activity.mServiceConn));
	}

	@Test
	public void exitFinishesThenExits() {
		SecurityManager before = System.getSecurityManager();
		// NoExit turns System.exit into a SecurityException, so the test survives the exit and can
		// read its status from the message.
		System.setSecurityManager(new NoExit());
		try {
			MyNativeActivity.Exit();
			idle();
			fail("the process did not exit");
		} catch (SecurityException e) {
			// Exit status 0 is expected.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The activity was asked to finish before the exit.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void countryAndVersionsReachTheirRefs() {
		MyNativeActivity.GetUserCountry(1);
		MyNativeActivity.GetOSVersion(2);
		MyNativeActivity.GetAppVersion(3);
		// Each value goes to the ref it was given, then that ref is released through the global
		// UnRef function.
		assertEquals(asList("CallFunction1(1, USA)", "CallStringFunction1(UnRef, 1)",
				"CallFunction1(2, " + Build.VERSION.RELEASE + ")", "CallStringFunction1(UnRef, 2)",
				"CallFunction1(3, 1.0)", "CallStringFunction1(UnRef, 3)"), Engine.calls);
	}

	@Test
	public void displayMessageBoxShowsUntilItsButton() {
		MyNativeActivity.DisplayMessageBox("Title", "Text", "Close");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Text", shadowOf(dialog).getMessage().toString());
		// The third argument labels the neutral button, and clicking it dismisses the dialog.
		Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Close", button.getText().toString());
		button.performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void openWebsiteStartsView() {
		MyNativeActivity.OpenWebsite("https://example.com/news");
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
		// NEW_TASK is set, which starting an activity from the application context requires.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void obbPath() {
		String pkg = "com.ralnevan.ww.a1967.Engines_of_War_Android";
		// GetObbPath(true) gives the path below the storage root, starting at /Android/obb.
		assertEquals("/Android/obb/" + pkg + "/main.19." + pkg + ".obb", MyNativeActivity.GetObbPath(true));
	}
}
