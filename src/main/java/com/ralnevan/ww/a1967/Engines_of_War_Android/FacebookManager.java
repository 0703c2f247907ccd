/*
 * Wraps the Facebook SDK's active Session for the native engine. The constructor restores or
 * builds that Session, and Login and Logout open or close it. The dialog, post and query methods
 * all read Session.getActiveSession() at call time, so they use whichever Session was made active
 * last. Each result goes back one way, through LuaBridge.CallStringFunction1 with a fixed global
 * Lua function name and one string, where "" means failure; GetHashkey instead returns its value.
 * Dialogs and posts answer later from SDK callbacks, while the Graph queries block with
 * executeAndWait and GetImage finishes on the calling thread.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.team6.LuaBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Facebook_* calls of MyNativeActivity, on the same active Session that dcFacebook uses. They
 * carry no Lua refs: each result goes to the global Lua function "Facebook_On" followed by the
 * call's name without its verb, with the Lua table text that dcFacebook builds; "" on an error.
 */
public class FacebookManager {

	/**
	 * Every Session this class makes active gets this one callback. Lua hears each state change as
	 * the SessionState enum name, for example OPENING and then CLOSED_LOGIN_FAILED after a
	 * cancelled login. The exception is not passed on.
	 */
	private final Session.StatusCallback mSessionCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			LuaBridge.CallStringFunction1("Facebook_OnSessionState", state.name());
		}
	};

	/** Makes a Session active, restoring a cached one when there is one. */
	public FacebookManager() {
		// Yields null when no token is cached, and then a fresh Session is built instead. A
		// restored Session is already active and only needs the callback.
		Session session = Session.openActiveSessionFromCache(MyNativeActivity.mActivity.getApplicationContext());
		if (session == null) {
			CreateSession();
		} else {
			session.addCallback(mSessionCallback);
		}
	}

	/**
	 * Builds an unopened Session, attaches the state callback and makes it active, replacing
	 * whatever Session was active before.
	 */
	public void CreateSession() {
		Session session = new Session.Builder(MyNativeActivity.mActivity.getApplicationContext()).build();
		session.addCallback(mSessionCallback);
		Session.setActiveSession(session);
	}

	/** Opens the session for reading through the SDK's login screen; a closed one is replaced first. */
	public void Login() {
		// A closed Session is not reused. After a failed login or a Logout, a new one is made
		// active first.
		if (Session.getActiveSession().isClosed()) {
			CreateSession();
		}
		Session session = Session.getActiveSession();
		// An already open Session is left as it is, so Login then neither starts the login screen
		// nor reports a state.
		if (!session.isOpened()) {
			session.openForRead(new Session.OpenRequest(MyNativeActivity.mActivity));
		}
	}

	public void Logout() {
		Session.getActiveSession().closeAndClearTokenInformation();
	}

	public void FeedDialog(String Link, String Picture, String Name, String Caption, String Description) {
		// Lua learns the id of the new post, or "" if the dialog is cancelled or fails.
		ShowDialog("feed", dcFacebook.StoryParams(Link, Picture, Name, Caption, Description), "Facebook_OnFeedDialog", "post_id");
	}

	public void ApprequestDialog(String Title, String Message) {
		Bundle params = new Bundle();
		params.putString("title", Title);
		params.putString("message", Message);
		// The dialog's result carries the new request's id under "request".
		ShowDialog("apprequests", params, "Facebook_OnApprequestDialog", "request");
	}

	/** Shows the SDK's dialog; Lua gets the value under Key that it returns. */
	private void ShowDialog(String Action, Bundle Params, final String Function, final String Key) {
		// Building the dialog can throw FacebookException, for example before any Session is open.
		// Lua then hears "" at once instead of from the listener.
		try {
			new WebDialog.Builder(MyNativeActivity.mActivity, Session.getActiveSession(), Action, Params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// Values are read only on success; a cancel or an error gives "".
						LuaBridge.CallStringFunction1(Function, error == null ? values.getString(Key, "") : "");
					}
				})
				.build()
				.show();
		} catch (FacebookException e) {
			System.err.println(e.toString());
			LuaBridge.CallStringFunction1(Function, "");
		}
	}

	public void PostAchievement(String AchievementURL) {
		Bundle params = new Bundle();
		params.putString("achievement", AchievementURL);
		// The achievement URL is the only parameter; Lua gets the new id or "".
		Post("me/achievements", params, "Facebook_OnAchievement");
	}

	public void PostScore() {
		// Sends no parameters at all.
		Post("me/scores", new Bundle(), "Facebook_OnScore");
	}

	/** POSTs in the background; Lua gets the new object's id, as dcFacebook.PublishStory does. */
	private void Post(String GraphPath, Bundle Params, final String Function) {
		// executeAsync returns at once and the callback runs later, so the Lua function has not
		// been called yet when Post returns.
		new Request(Session.getActiveSession(), GraphPath, Params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				String id = "";
				if (response.getError() == null) {
					// optString gives "" when the reply has no id, the same value Lua gets on an
					// error.
					id = response.getGraphObject().getInnerJSONObject().optString("id");
				}
				LuaBridge.CallStringFunction1(Function, id);
			}
		}).executeAsync();
	}

	/** The key hash of the package's first signing certificate; "" when it has none. */
	public String GetHashkey(String PackageName) {
		try {
			// Any failure falls to the catch and yields "". This covers an unknown package name
			// and a package with no signatures, where signatures[0] throws.
			return dcFacebook.Hashkey(MyNativeActivity.mActivity.getPackageManager()
					.getPackageInfo(PackageName, PackageManager.GET_SIGNATURES).signatures[0]);
		} catch (Exception e) {
			System.err.println(e.toString());
			return "";
		}
	}

	public void GetUserinfo() {
		// executeAndWait blocks the calling thread until the reply is in, so Facebook_OnUserinfo
		// has been called by the time GetUserinfo returns.
		dcFacebook.UserinfoRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// With no open Session or on any Graph error, Lua receives "".
				LuaBridge.CallStringFunction1("Facebook_OnUserinfo", response.getError() == null ? dcFacebook.UserinfoTable(user) : "");
			}
		}).executeAndWait();
	}

	public void GetUserFriends() {
		dcFacebook.FriendsRequest(Session.getActiveSession(), new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				LuaBridge.CallStringFunction1("Facebook_OnUserFriends", response.getError() == null ? dcFacebook.FriendsTable(response) : "");
			}
		}).executeAndWait();
	}

	/** One table of id and name a liked page, in dcFacebook's table form. */
	public void GetUserLikes() {
		// A GET with no parameters. The reply's data array is turned into Lua table text here
		// rather than by dcFacebook.
		new Request(Session.getActiveSession(), "me/likes", null, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				String Params = "";
				if (response.getError() == null) {
					JSONArray likes = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
					// A reply without a data array gives the empty table "{}".
					for (int i = 0; likes != null && i < likes.length(); i++) {
						JSONObject like = likes.optJSONObject(i);
						// Each entry keeps a trailing comma, which Lua table syntax accepts.
						// luaEscape keeps a quote in a name from ending the Lua string, so it's
						// becomes it\'s.
						Params += "{id = '" + dcFacebook.luaEscape(like.optString("id")) + "', name = '" + dcFacebook.luaEscape(like.optString("name")) + "'}, ";
					}
					// Only a successful reply is wrapped in braces; after an error Params stays
					// "".
					Params = "{" + Params + "}";
				}
				LuaBridge.CallStringFunction1("Facebook_OnUserLikes", Params);
			}
		}).executeAndWait();
	}

	/** Fetches the image into the app's files under the name ID; Lua gets its path. */
	public void GetImage(String URL, String ID) {
		// Stays "" unless the whole copy succeeds, so Lua gets "" on any IOException.
		String Path = "";
		try {
			// ID is used directly as the file name, so a second fetch with the same ID overwrites
			// the earlier file.
			File file = new File(MyNativeActivity.mActivity.getFilesDir(), ID);
			InputStream in = new URL(URL).openStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					// Copies in 8192-byte chunks until read reports the end of the stream.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					// The nested finally blocks close the file and then the connection, even when
					// a read or write throws.
					out.close();
				}
			} finally {
				in.close();
			}
			Path = file.getAbsolutePath();
		} catch (IOException e) {
			System.err.println(e.toString());
		}
		// Everything above runs on the caller's thread, so the download blocks it until this call.
		LuaBridge.CallStringFunction1("Facebook_OnImage", Path);
	}
}
