// Stand-in for the Play APK expansion downloader's client side, which no registry serves: it only
// starts the download service when the app's main expansion file is missing.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;

public class DownloaderClientMarshaller {

	/** The extra under which the service gets what its notification opens. */
	public static final String EXTRA_PENDING_INTENT = "EPI";

	/**
	 * Starts serviceClass when main.&lt;versionCode&gt;.&lt;package&gt;.obb is not in the app's obb
	 * folder, and says whether it did.
	 */
	public static boolean startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		String packageName = context.getPackageName();
		int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		if (new File(context.getObbDir(), "main." + versionCode + "." + packageName + ".obb").exists()) {
			// The library's method returns an int code rather than a boolean, with
			// NO_DOWNLOAD_REQUIRED where this stub returns false.
			return false;
		}
		context.startService(new Intent(context, serviceClass).putExtra(EXTRA_PENDING_INTENT, notificationClient));
		return true;
	}
}
