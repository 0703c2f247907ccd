/*
 * Tests dcFacebook's ref-based Facebook calls, where Lua passes integer refs for a success
 * function and a failure function. Each finished call reports through one of the two refs and then
 * releases both with UnRef. For example, when the Graph has no reply, the engine sees
 * CallFunction(2) and then UnRef 1 and UnRef 2. login opens the active Session with a token
 * through dcFacebook.Login and clears the lines this caused. newPermissionsRequest answers the
 * login screen that a permission request starts.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.graph.GraphServer;

public class dcFacebookTest extends AppTest {

	/**
	 * The release lines that follow every call made with refs 1 and 2.
	 */
	private static final String UNREF_1 = "CallStringFunction1(UnRef, 1)";
	private static final String UNREF_2 = "CallStringFunction1(UnRef, 2)";

	/** Opens the active session with a token, as Lua does with the token that Ralnevan gives it. */
	private static void login() {
		// Ref 9 receives the state reports, which are cleared so they do not mix with the call
		// under test.
		dcFacebook.Login("tok", 9);
		idle();
		Engine.calls.clear();
	}

	@Test
	public void createSessionReportsEachState() {
		Session before = Session.getActiveSession();
		// Ref 7 hears the new Session's states and is not released after them.
		dcFacebook.CreateSession(7);
		Session session = Session.getActiveSession();
		assertNotSame(before, session);
		session.open(AccessToken.createFromExistingAccessToken("tok", null, null, null, null), null);
		session.close();
		idle();
		// Only the last two lines are compared, leaving out any earlier reports.
		assertEquals(asList("CallFunction1(7, OPENED)", "CallFunction1(7, CLOSED)"), Engine.calls.subList(Engine.calls.size() - 2, Engine.calls.size()));
	}

	@Test
	public void loginOpensTheActiveSessionWithTheToken() {
		dcFacebook.Login("tok", 8);
		idle();
		// contains rather than equality, so other state lines may be present too.
		assertTrue(Engine.calls.toString(), Engine.calls.contains("CallFunction1(8, OPENED)"));
		assertEquals("tok", Session.getActiveSession().getAccessToken());
	}

	@Test
	public void userinfoFromMeOrFailure() throws Exception {
		login();
		dcFacebook.GetUserinfo(1, 2);
		// The picture nested under data.url in the reply is flattened in the table, and the
		// apostrophe in the name is escaped.
		GraphServer.put("me", "{\"id\": \"5\", \"name\": \"Ann O'Hara\", \"gender\": \"female\", \"picture\": {\"data\": {\"url\": \"http://p/5.png\"}}}");
		dcFacebook.GetUserinfo(1, 2);
		assertEquals(asList("CallFunction(2)", UNREF_1, UNREF_2,
				"CallFunction1(1, {id = '5', name = 'Ann O\\'Hara', gender = 'female', picture = 'http://p/5.png'})", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void friendsAndInvitableFriendsAreOneTableEachOrFailure() throws Exception {
		login();
		dcFacebook.GetUserFriends(1, 2);
		dcFacebook.GetInvitableFriends(1, 2);
		assertEquals(asList("CallFunction(2)", UNREF_1, UNREF_2, "CallFunction(2)", UNREF_1, UNREF_2), Engine.calls);
		Engine.calls.clear();
		GraphServer.put("me/friends", "{\"data\": [{\"id\": \"a\", \"name\": \"Al\", \"gender\": \"male\", \"picture\": {\"data\": {\"url\": \"http://p/a.png\"}}},"
				+ " {\"id\": \"b\", \"name\": \"Bo\"}]}");
		// Invitable friends get no gender field in their table at all.
		GraphServer.put("me/invitable_friends", "{\"data\": [{\"id\": \"c\", \"name\": \"Cy\", \"picture\": {\"data\": {\"url\": \"http://p/c.png\"}}}]}");
		dcFacebook.GetUserFriends(1, 2);
		dcFacebook.GetInvitableFriends(1, 2);
		// Friend tables keep a trailing comma after the last entry.
		assertEquals(asList("CallFunction1(1, {{id = 'a', name = 'Al', gender = 'male', picture = 'http://p/a.png'}, "
				+ "{id = 'b', name = 'Bo', gender = 'null', picture = 'null'}, })", UNREF_1, UNREF_2,
				"CallFunction1(1, {{id = 'c', name = 'Cy', picture = 'http://p/c.png'}, })", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void apprequestDialogShowsAndReportsItsOutcome() {
		login();
		dcFacebook.ApprequestDialog("Join", "Come play", "a,b", 1, 2);
		idle();
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView webView = ReflectionHelpers.getField(dialog, "webView");
		Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
		assertEquals("Join", url.getQueryParameter("title"));
		assertEquals("Come play", url.getQueryParameter("message"));
		// The to parameter passes the comma-separated ids as one string.
		assertEquals("a,b", url.getQueryParameter("to"));
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://success?request=42");
		assertEquals(asList("CallFunction1(1, 42)", UNREF_1, UNREF_2), Engine.calls);
		Engine.calls.clear();

		dcFacebook.ApprequestDialog("Join", "Come play", "a,b", 1, 2);
		idle();
		// Cancelling the dialog counts as failure and calls ref 2.
		ShadowDialog.getLatestDialog().cancel();
		assertEquals(asList("CallFunction(2)", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void apprequestsAreOneTableEachOrFailure() throws Exception {
		login();
		dcFacebook.GetApprequests(1, 2);
		GraphServer.put("me/apprequests", "{\"data\": [{\"id\": \"r1\", \"from\": {\"id\": \"a\", \"name\": \"Al\"}},"
				+ " {\"id\": \"r2\", \"from\": {\"id\": \"b\", \"name\": \"Bo\"}}]}");
		dcFacebook.GetApprequests(1, 2);
		// Each apprequest becomes the id and name of its sender, without the request's own id, and
		// this table has no trailing comma.
		assertEquals(asList("CallFunction(2)", UNREF_1, UNREF_2,
				"CallFunction1(1, {{id = 'a', name = 'Al'}, {id = 'b', name = 'Bo'}})", UNREF_1, UNREF_2), Engine.calls);
	}

	@Test
	public void publishStoryPostsToTheFeed() throws Exception {
		login();
		dcFacebook.PublishStory("http://l", "http://p", "N", "C", "D", 1, 2);
		idle();
		// The post finishes in the background; the three lines are its result and the two
		// releases.
		awaitCalls(3);
		// The story's five fields are sent to me/feed as separate parameters.
		assertEquals(asList("me/feed {caption=C, description=D, link=http://l, name=N, picture=http://p}"), GraphServer.posts);
		assertTrue(Engine.calls.get(0), Engine.calls.get(0).matches("CallFunction1\\(1, \\d+\\)"));
		assertEquals(asList(UNREF_1, UNREF_2), Engine.calls.subList(1, 3));
	}

	@Test
	public void permissionsOfTheOpenSessionOnly() {
		// With no open Session, ref 3 gets an empty string.
		dcFacebook.GetPermissions(3);
		idle();
		// A Session opened with two permissions is made active directly, bypassing
		// dcFacebook.Login.
		Session session = new Session(activity);
		Session.setActiveSession(session);
		session.open(AccessToken.createFromExistingAccessToken("tok", null, null, null, asList("public_profile", "user_friends")), null);
		idle();
		dcFacebook.GetPermissions(3);
		idle();
		// Only lines mentioning 3 are kept, which drops the new Session's state reports. The
		// permissions arrive as a Lua list of quoted strings.
		assertEquals(asList("CallFunction1(3, )", "CallStringFunction1(UnRef, 3)",
				"CallFunction1(3, {\"public_profile\", \"user_friends\"})", "CallStringFunction1(UnRef, 3)"),
				Engine.calls.stream().filter(c -> c.contains("3")).toList());
	}

	/** The request that the SDK's login screen was started for, and the state that its cancelled result reports. */
	private List<String> newPermissionsRequest(String state) {
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// Reflection reads the permissions that the SDK's request object asked for.
		List<String> permissions = ReflectionHelpers.getField(started.intent.getSerializableExtra("request"), "permissions");
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		// After the cancelled screen, ref 4 hears the state passed to the helper and is then
		// released.
		assertEquals(asList("CallFunction1(4, " + state + ")", "CallStringFunction1(UnRef, 4)"), Engine.calls.subList(Engine.calls.size() - 2, Engine.calls.size()));
		return permissions;
	}

	@Test
	public void newPermissionsRequestsStartLoginAndReportTheNextState() {
		login();
		dcFacebook.RequestPublishPermissions("publish_actions", 4);
		// Each request carries only the single permission asked for.
		assertEquals(asList("publish_actions"), newPermissionsRequest("OPENED"));
		dcFacebook.RequestReadPermissions("user_friends", 4);
		assertEquals(asList("user_friends"), newPermissionsRequest("OPENED"));
	}
}
