// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.data;

public class User {

	private final String id;
	private final String displayName;
	private final int age;
	private final boolean hasApp;
	private final String aboutMe;
	private final String thumbnailUrl;

	public User(String id, String displayName, int age, boolean hasApp, String aboutMe, String thumbnailUrl) {
		this.id = id;
		this.displayName = displayName;
		this.age = age;
		this.hasApp = hasApp;
		this.aboutMe = aboutMe;
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getId() { return id; }

	public String getDisplayName() { return displayName; }

	public int getAge() { return age; }

	public boolean getHasApp() { return hasApp; }

	public String getAboutMe() { return aboutMe; }

	public String getThumbnailUrl() { return thumbnailUrl; }
}
