/*
 * Receives the downloader's alarm broadcast and hands its pending intent back to the expansion
 * downloader library. The library starts T6DownloaderService only if the expansion files are still
 * required.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * The alarm receiver that T6DownloaderService names: its alarm starts the downloader service
 * again while the main expansion file is missing.
 */
public class T6AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The pending intent comes from the broadcast's own extra. A NameNotFoundException is
			// only printed, and the alarm then does nothing.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context,
					intent.getParcelableExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT), T6DownloaderService.class);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
