/*
 * Checks when MyNativeActivity starts T6DownloaderService: only while the main expansion file is
 * absent. It also checks that the service stops itself after a refused licence, and that the alarm
 * broadcast starts the service again. startedDownloader drains the application's queue of started
 * services. Each call therefore consumes earlier entries, and a later call sees only services
 * started after it.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ExpansionDownloadTest extends AppTest {

	/** The next start of T6DownloaderService, skipping the other services started or bound before it. */
	private Intent startedDownloader() {
		ComponentName downloader = new ComponentName(activity, T6DownloaderService.class);
		// getNextStartedService removes each intent it returns; null means the queue is empty.
		for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
			if (downloader.equals(intent.getComponent())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void startWithoutExpansionFileStartsDownloaderThatIsRefused() {
		Intent started = startedDownloader();
		assertNotNull(started);
		T6DownloaderService service = Robolectric.buildService(T6DownloaderService.class, started).create()
				.startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(ShadowLog.getLogsForTag("DownloaderService").get(0).msg.startsWith("licence refused"));
	}

	@Test
	public void startWithExpansionFileStartsNothing() throws IOException {
		// Drains the start made by AppTest's activity, so the check below sees only the second
		// activity's.
		startedDownloader();
		// The file name main.19.<package>.obb is the one MyNativeActivity looks for, as the
		// obbPath test also shows.
		File main = new File(activity.getObbDir(), "main.19." + activity.getPackageName() + ".obb");
		assertTrue(main.createNewFile());
		try {
			Robolectric.buildActivity(MyNativeActivity.class).setup();
			assertNull(startedDownloader());
		} finally {
			// Robolectric keeps the storage folder for the whole run.
			main.delete();
		}
	}

	@Test
	public void alarmStartsDownloaderAgain() {
		startedDownloader();
		// An explicit intent naming the receiver class, so it is delivered without an intent
		// filter.
		activity.sendBroadcast(new Intent().setClassName(activity, T6AlarmReceiver.class.getName()));
		idle();
		assertNotNull(startedDownloader());
	}
}
