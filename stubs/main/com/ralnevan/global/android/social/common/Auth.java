// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.social.common;

import android.app.Activity;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.lang.CancelableAPIStatus;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;
import com.ralnevan.global.android.notification.RalnevanNotifications;

import java.util.List;

public class Auth {

	public interface IAuthorizeTokenCallback {
		void onComplete(SimpleAPIStatus status, Error error, String verifier);
	}

	public interface IExecuteUserUpgradeWithParamsCallback {
		void onComplete(CancelableAPIStatus status, Error error);
	}

	/** The signed-in user authorizes a request token; the verifier is made from the token and the user. */
	public static void authorizeToken(String token, IAuthorizeTokenCallback callback) {
		if (!Account.signedIn || token == null || token.isEmpty()) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No signed-in user to authorize token " + token), null);
			return;
		}
		String verifier = Integer.toHexString((token + ":" + Account.user.getId()).hashCode());
		callback.onComplete(SimpleAPIStatus.success, null, verifier);
	}

	public static void executeUserUpgradeWithParams(Activity activity, List<String> keys, List<String> values, IExecuteUserUpgradeWithParamsCallback callback) {
		if (!Account.signedIn) {
			callback.onComplete(CancelableAPIStatus.error, new Error("No signed-in user to upgrade"));
			return;
		}
		RalnevanNotifications.RalnevanUIVisible.postScreen();
		callback.onComplete(CancelableAPIStatus.success, null);
	}
}
