/*
 * Tests FacebookManager through MyNativeActivity's static Facebook_* methods, reading the Lua
 * calls from Engine.calls and the Graph traffic from GraphServer. openSession opens the active
 * Session with a ready token instead of the login screen, then clears the state reports this
 * caused. shownDialog and complete reach into the WebDialog's private webView field. They read the
 * URL it loaded and feed it the redirect that a finished dialog follows.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SessionState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.graph.GraphServer;

public class FacebookManagerTest extends AppTest {

	/**
	 * Formats the line the engine records for one session state report.
	 */
	private static String state(String name) {
		return "CallStringFunction1(Facebook_OnSessionState, " + name + ")";
	}

	/** Opens the manager's session with a token, as the SDK's login screen would. */
	private static void openSession() {
		// A token string with no expiry or permissions is enough to move the Session to OPENED.
		Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("tok", null, null, null, null), null);
		idle();
		Engine.calls.clear();
	}

	@Test
	public void createSessionAndACachedSessionIsRestored() {
		// The Session that AppTest's start-up made active.
		Session before = Session.getActiveSession();
		MyNativeActivity.Facebook_CreateSession();
		// A fresh Session replaces the start-up one.
		assertNotSame(before, Session.getActiveSession());
		openSession();

		// A second activity builds a new FacebookManager, whose constructor finds the token that
		// openSession cached and restores an open Session from it.
		Robolectric.buildActivity(MyNativeActivity.class).setup();
		assertNotSame(before, Session.getActiveSession());
		assertEquals(SessionState.OPENED, Session.getActiveSession().getState());
		assertEquals("tok", Session.getActiveSession().getAccessToken());
	}

	@Test
	public void loginGoesThroughTheLoginScreenAgainAfterAFailure() {
		MyNativeActivity.Facebook_Login();
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// A cancelled login result moves the Session from OPENING to CLOSED_LOGIN_FAILED.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(asList(state("OPENING"), state("CLOSED_LOGIN_FAILED")), Engine.calls);

		// The failed Session is closed, so Login replaces it and the login screen starts again.
		MyNativeActivity.Facebook_Login();
		idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void logoutClosesAndForgetsTheToken() {
		openSession();
		MyNativeActivity.Facebook_Logout();
		idle();
		// Only CLOSED is reported. The new activity below finds no cached token, which leaves its
		// Session in CREATED.
		assertEquals(asList(state("CLOSED")), Engine.calls);
		Robolectric.buildActivity(MyNativeActivity.class).setup();
		assertEquals(SessionState.CREATED, Session.getActiveSession().getState());
	}

	private static Uri shownDialog() {
		idle();
		// Reflection is needed because WebDialog keeps its WebView in a private field named
		// webView.
		WebView webView = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "webView");
		return Uri.parse(shadowOf(webView).getLastLoadedUrl());
	}

	private static void complete(String redirect) {
		WebView webView = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "webView");
		// Passing the success redirect to the WebViewClient makes WebDialog parse its query and
		// call the completion listener.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
	}

	@Test
	public void feedDialogShowsAndReportsThePost() {
		openSession();
		MyNativeActivity.Facebook_FeedDialog("http://l", "http://p", "N", "C", "D");
		Uri url = shownDialog();
		// The feed dialog's URL carries each story field as its own query parameter.
		assertTrue(url.getPath(), url.getPath().endsWith("/dialog/feed"));
		assertEquals(asList("http://l", "http://p", "N", "C", "D"), asList(url.getQueryParameter("link"),
				url.getQueryParameter("picture"), url.getQueryParameter("name"), url.getQueryParameter("caption"), url.getQueryParameter("description")));
		complete("fbconnect://success?post_id=5_6");
		assertEquals(asList("CallStringFunction1(Facebook_OnFeedDialog, 5_6)"), Engine.calls);
	}

	@Test
	public void apprequestDialogShowsAndReportsTheRequestOrNothing() {
		// Before any Session is open, the call reports "" straight away and shows nothing.
		MyNativeActivity.Facebook_ApprequestDialog("Join", "Come play");
		idle();
		assertEquals(asList("CallStringFunction1(Facebook_OnApprequestDialog, )"), Engine.calls);
		openSession();
		MyNativeActivity.Facebook_ApprequestDialog("Join", "Come play");
		Uri url = shownDialog();
		assertEquals(asList("Join", "Come play"), asList(url.getQueryParameter("title"), url.getQueryParameter("message")));
		complete("fbconnect://success?request=42");
		assertEquals(asList("CallStringFunction1(Facebook_OnApprequestDialog, 42)"), Engine.calls);
	}

	@Test
	public void achievementAndScoreArePosted() throws Exception {
		openSession();
		MyNativeActivity.Facebook_PostAchievement("http://a/1");
		idle();
		// Posts finish on a background thread, so the test waits for each reply before sending the
		// next.
		awaitCalls(1);
		MyNativeActivity.Facebook_PostScore();
		awaitCalls(2);
		// GraphServer records each POST as its path and parameters, in order.
		assertEquals(asList("me/achievements {achievement=http://a/1}", "me/scores {}"), GraphServer.posts);
		// The ids are matched only as digits because the server assigns them.
		assertTrue(Engine.calls.toString(), Engine.calls.get(0).matches("CallStringFunction1\\(Facebook_OnAchievement, \\d+\\)"));
		assertTrue(Engine.calls.toString(), Engine.calls.get(1).matches("CallStringFunction1\\(Facebook_OnScore, \\d+\\)"));
	}

	@Test
	public void hashkeyOfThePackagesCertificate() {
		String pkg = activity.getPackageName();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// A fixed three-byte certificate gives a fixed expected hash, and an unknown package gives
		// "".
		assertEquals("cDeAcZjCKn0rCAc3HXY3eahP388=\n", MyNativeActivity.Facebook_GetHashkey(pkg));
		assertEquals("", MyNativeActivity.Facebook_GetHashkey("no.such.package"));
	}

	@Test
	public void userinfoLikesAndFriendsFromTheGraph() throws Exception {
		openSession();
		// Called before GraphServer has a reply for me, so this call yields "".
		MyNativeActivity.Facebook_GetUserinfo();
		GraphServer.put("me", "{\"id\": \"5\", \"name\": \"Ann\", \"gender\": \"female\", \"picture\": \"http://p/5.png\"}");
		GraphServer.put("me/likes", "{\"data\": [{\"id\": \"7\", \"name\": \"Tanks 'R' Us\"}]}");
		GraphServer.put("me/friends", "{\"data\": [{\"id\": \"a\", \"name\": \"Al\", \"gender\": \"male\", \"picture\": {\"data\": {\"url\": \"http://p/a.png\"}}}]}");
		MyNativeActivity.Facebook_GetUserinfo();
		MyNativeActivity.Facebook_GetUserLikes();
		MyNativeActivity.Facebook_GetUserFriends();
		// Likes keep the trailing comma and the backslash-escaped quotes of the table text, while
		// the friend's nested picture object is flattened to its url.
		assertEquals(asList("CallStringFunction1(Facebook_OnUserinfo, )",
				"CallStringFunction1(Facebook_OnUserinfo, {id = '5', name = 'Ann', gender = 'female', picture = 'http://p/5.png'})",
				"CallStringFunction1(Facebook_OnUserLikes, {{id = '7', name = 'Tanks \\'R\\' Us'}, })",
				"CallStringFunction1(Facebook_OnUserFriends, {{id = 'a', name = 'Al', gender = 'male', picture = 'http://p/a.png'}, })"),
				Engine.calls);
	}

	@Test
	public void imageIsFetchedIntoTheAppsFiles() throws Exception {
		// A file: URI is enough, since GetImage opens whatever URL it is given.
		File source = File.createTempFile("picture", ".png");
		source.deleteOnExit();
		Files.write(source.toPath(), new byte[] { 9, 8, 7 });
		MyNativeActivity.Facebook_GetImage(source.toURI().toString(), "friend_a");
		File saved = new File(activity.getFilesDir(), "friend_a");
		// GetImage runs on the test thread, so its call is recorded without idling.
		assertEquals(asList("CallStringFunction1(Facebook_OnImage, " + saved.getAbsolutePath() + ")"), Engine.calls);
		assertArrayEquals(new byte[] { 9, 8, 7 }, Files.readAllBytes(saved.toPath()));
	}
}
