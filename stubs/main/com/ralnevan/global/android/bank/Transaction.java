// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.bank;

public class Transaction {

	private final String id;
	private final String published;
	private final String updated;

	public Transaction(String id, String published, String updated) {
		this.id = id;
		this.published = published;
		this.updated = updated;
	}

	public String getId() { return id; }

	public String getPublished() { return published; }

	public String getUpdated() { return updated; }
}
