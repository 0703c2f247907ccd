// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
// This class is that account.
package com.ralnevan.global.android;

import com.ralnevan.global.android.bank.ItemData;
import com.ralnevan.global.android.bank.Transaction;
import com.ralnevan.global.android.data.User;
import com.ralnevan.global.android.notification.RalnevanNotifications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account {

	/** Other people that People.getUser finds, by id. */
	public static final Map<String, User> users = new HashMap<String, User>();
	/** The account's own user, whom a login signs in; null when there is none. */
	public static User user;
	public static boolean signedIn;
	public static String facebookId;
	public static String facebookToken;

	public static final List<ItemData> items = new ArrayList<ItemData>();
	public static final Map<String, Transaction> transactions = new HashMap<String, Transaction>();
	public static String currencyName;
	public static String currencyIconUrl;
	public static int balance;
	/** The bank answers unpaid unless a test's own call sets this. */
	public static boolean paying;

	public static User findUser(String id) {
		if (user != null && user.getId().equals(id)) {
			return user;
		}
		return users.get(id);
	}

	/** Empties the account, the platform's state and its observers. */
	public static void reset() {
		users.clear();
		user = null;
		signedIn = false;
		facebookId = null;
		facebookToken = null;
		items.clear();
		transactions.clear();
		currencyName = null;
		currencyIconUrl = null;
		balance = 0;
		paying = false;
		Ralnevan.reset();
		RalnevanNotifications.RalnevanUIVisible.removeObservers();
	}
}
