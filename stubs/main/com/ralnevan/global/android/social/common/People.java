// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.social.common;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.data.User;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;

public class People {

	public interface IGetUserCallback {
		void onComplete(SimpleAPIStatus status, Error error, User user);
	}

	public static void getUser(String id, IGetUserCallback callback) {
		User user = Account.findUser(id);
		if (user == null) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No user with id " + id), null);
		} else {
			callback.onComplete(SimpleAPIStatus.success, null, user);
		}
	}
}
