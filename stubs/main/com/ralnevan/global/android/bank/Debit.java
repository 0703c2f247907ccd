// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.bank;

import com.ralnevan.global.android.Account;
import com.ralnevan.global.android.lang.Error;
import com.ralnevan.global.android.lang.SimpleAPIStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Debit {

	public interface IGetTransactionCallback {
		void onComplete(SimpleAPIStatus status, Error error, Transaction transaction);
	}

	public interface IAuthorizeTransactionCallback {
		void onComplete(SimpleAPIStatus status, Error error, Transaction transaction);
	}

	public interface ICancelTransactionCallback {
		void onComplete(SimpleAPIStatus status, Error error, Transaction transaction);
	}

	public static void getTransaction(String id, IGetTransactionCallback callback) {
		Transaction transaction = Account.transactions.get(id);
		if (transaction == null) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No transaction with id " + id), null);
		} else {
			callback.onComplete(SimpleAPIStatus.success, null, transaction);
		}
	}

	/** Unpaid unless a test has set Account.paying; an authorized transaction is updated now. */
	public static void authorizeTransaction(Transaction transaction, IAuthorizeTransactionCallback callback) {
		if (!Account.paying) {
			callback.onComplete(SimpleAPIStatus.error, new Error("Payment not authorized"), null);
			return;
		}
		String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
		Transaction authorized = new Transaction(transaction.getId(), transaction.getPublished(), now);
		Account.transactions.put(authorized.getId(), authorized);
		callback.onComplete(SimpleAPIStatus.success, null, authorized);
	}

	public static void cancelTransaction(Transaction transaction, ICancelTransactionCallback callback) {
		if (Account.transactions.remove(transaction.getId()) == null) {
			callback.onComplete(SimpleAPIStatus.error, new Error("No transaction with id " + transaction.getId()), null);
		} else {
			callback.onComplete(SimpleAPIStatus.success, null, transaction);
		}
	}
}
