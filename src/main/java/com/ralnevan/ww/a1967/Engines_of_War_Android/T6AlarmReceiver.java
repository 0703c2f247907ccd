package com.ralnevan.ww.a1967.Engines_of_War_Android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm receiver that T6DownloaderService names: its alarm starts the downloader service
 * again.
 */
public class T6AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, T6DownloaderService.class));
	}
}
