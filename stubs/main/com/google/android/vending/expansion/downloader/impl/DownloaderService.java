// Stand-in for the Play APK expansion downloader's service, which no registry serves. When started
// it checks the app's licence with its key and salt before any download; the licence server's
// stand-in always refuses, so it downloads nothing: it says so and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.vending.licensing.LicenseServer;

public abstract class DownloaderService extends Service {

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!LicenseServer.allows(getPackageName(), getPublicKey(), getSALT())) {
			Log.w("DownloaderService", "licence refused: STATE_FAILED_UNLICENSED, nothing is downloaded");
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// This stub gives null on bind, unlike the library's service, which returns its
		// messenger's binder.
		return null;
	}
}
