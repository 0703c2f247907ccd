// Stand-in for Google Play's licence server, which can't be had here: it refuses every app.
package com.google.android.vending.licensing;

public class LicenseServer {

	/** Whether the server licenses packageName, checked with the app's public key and salt: never. */
	public static boolean allows(String packageName, String publicKey, byte[] salt) {
		return false;
	}
}
