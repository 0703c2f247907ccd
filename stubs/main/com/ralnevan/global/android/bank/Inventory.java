// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.bank;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;

public class Inventory {

	public interface IGetItemForIdCallback {
		void onComplete(SimpleAPIStatus status, Error error, ItemData item);
	}

	public static void getItemForId(String id, IGetItemForIdCallback callback) {
		for (ItemData item : Account.items) {
			if (item.getId().equals(id)) {
				callback.onComplete(SimpleAPIStatus.success, null, item);
				return;
			}
		}
		callback.onComplete(SimpleAPIStatus.error, new Error("No item with id " + id), null);
	}
}
