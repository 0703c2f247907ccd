// Stand-in for the Play APK expansion downloader's service, which no registry serves. It holds
// only what T6DownloaderService overrides; it downloads nothing, as the licence server that the
// real one asks is not here.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
