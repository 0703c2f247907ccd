// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.social.common;

import android.app.Activity;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.bank.ItemData;
import com.ralnevan.global.android.data.User;
import com.ralnevan.global.android.lang.CancelableAPIStatus;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;
import com.ralnevan.global.android.notification.RalnevanNotifications;

import java.util.ArrayList;
import java.util.List;

public class Service {

	public interface IExecuteLoginWithParamsCallback {
		void onComplete(CancelableAPIStatus status, Error error);
	}

	public interface IExecuteLogoutCallback {
		void onComplete(SimpleAPIStatus status, Error error);
	}

	public interface IGetFacebookIdCallback {
		void onComplete(SimpleAPIStatus status, Error error, String userID, String facebookID);
	}

	public interface ICheckFacebookStatusCallback {
		void onComplete(SimpleAPIStatus status, Error error, String userID, String facebookID, String accessToken);
	}

	public interface IGetASCItemsCallback {
		void onComplete(SimpleAPIStatus status, Error error, List<ItemData> items);
	}

	public interface IPurchaseASCItemCallback {
		void onComplete(CancelableAPIStatus status, Error error);
	}

	public interface IGetCurrentBalanceCallback {
		void onComplete(SimpleAPIStatus status, Error error, String currencyName, String currencyIconUrl, int currencyBalance);
	}

	/** The login screen signs in the account's user; with no user the screen is left: cancel. */
	public static void executeLoginWithParams(Activity activity, List<String> keys, List<String> values, IExecuteLoginWithParamsCallback callback) {
		RalnevanNotifications.RalnevanUIVisible.postScreen();
		Account.signedIn = Account.user != null;
		callback.onComplete(Account.signedIn ? CancelableAPIStatus.success : CancelableAPIStatus.cancel, null);
	}

	public static void executeLogout(Activity activity, IExecuteLogoutCallback callback) {
		Account.signedIn = false;
		callback.onComplete(SimpleAPIStatus.success, null);
	}

	public static void openUserProfile(Activity activity, User user) {
		if (user != null) {
			RalnevanNotifications.RalnevanUIVisible.postScreen();
		}
	}

	public static void getFacebookId(IGetFacebookIdCallback callback) {
		if (!Account.signedIn) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No signed-in user"), null, null);
		} else {
			callback.onComplete(SimpleAPIStatus.success, null, Account.user.getId(), Account.facebookId);
		}
	}

	public static void checkFacebookStatus(Activity activity, ICheckFacebookStatusCallback callback) {
		if (!Account.signedIn) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No signed-in user"), null, null, null);
		} else {
			callback.onComplete(SimpleAPIStatus.success, null, Account.user.getId(), Account.facebookId, Account.facebookToken);
		}
	}

	public static void getASCItems(IGetASCItemsCallback callback) {
		callback.onComplete(SimpleAPIStatus.success, null, new ArrayList<ItemData>(Account.items));
	}

	/** The purchase screen answers unpaid (cancel) unless a test has set Account.paying. */
	public static void purchaseASCItem(Activity activity, ItemData item, IPurchaseASCItemCallback callback) {
		RalnevanNotifications.RalnevanUIVisible.postScreen();
		if (!Account.paying) {
			callback.onComplete(CancelableAPIStatus.cancel, null);
			return;
		}
		Account.balance += item.getPrice();
		callback.onComplete(CancelableAPIStatus.success, null);
	}

	public static void getCurrentBalance(IGetCurrentBalanceCallback callback) {
		callback.onComplete(SimpleAPIStatus.success, null, Account.currencyName, Account.currencyIconUrl, Account.balance);
	}
}
