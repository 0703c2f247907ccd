/*
 * Bridges Lua scripts, reached through LuaBridge, to the Facebook Android SDK's session and Graph
 * API. Lua passes integer handles of its callbacks. Most methods answer by calling one handle with
 * Lua table source text built from the response, then release both handles by calling the Lua
 * function "UnRef" with each handle as a decimal string. CreateSession or Login installs the SDK's
 * active Session, and every other Facebook call reads it back through Session.getActiveSession().
 * Dialogs, publishing and permission work are posted to the activity's handler, while the Graph
 * reads block the calling thread with executeAndWait.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.team6.LuaBridge;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dcFacebook {

	/**
	 * Builds a session on the application context, attaches a status callback that forwards each
	 * state change to the Lua handle SessionCallback, and makes it the active session. The session
	 * is not opened here, and the handle is never released because the status callback can fire on
	 * every later state change.
	 */
	public static void CreateSession(final int SessionCallback){
		
		// Its only effect is console output of the signing key hashes.
		PrintHashkey();
		
		Session.Builder builder = new Session.Builder(MyNativeActivity.mActivity.getApplicationContext());
		Session session = builder.build();
		session.addCallback(new Session.StatusCallback(){
			
			@Override
			public void call(Session session, SessionState state, Exception exception){
					System.out.println("SessionCallback - call");
					// state.name() is the enum constant's name, so Lua receives plain strings such
					// as the opened or closed state names.
					LuaBridge.CallFunction1(SessionCallback, state.name());
			}
		});
		
		Session.setActiveSession(session);
	}
	
	/**
	 * Opens a session from a token string obtained outside this class; state changes reach Lua the
	 * same way as in CreateSession, and the handle likewise stays referenced.
	 */
	public static void Login(String AccessTokenStr, final int SessionCallback){
		
		System.out.println("new Session()");
		Session session = new Session(MyNativeActivity.mActivity.getApplicationContext());
		System.out.println("session.addCallback()");
		session.addCallback(new Session.StatusCallback(){
			
			@Override
			public void call(Session session, SessionState state, Exception exception){
					System.out.println("SessionCallback - call");
					LuaBridge.CallFunction1(SessionCallback, state.name());
			}
		});
		System.out.println("AccessToken.createFromExistingAccessToken()");
		// Every argument but the token string is passed as null, so only the token itself is
		// supplied to the SDK.
		AccessToken accessToken = AccessToken.createFromExistingAccessToken(AccessTokenStr, null , null, null , null);
		System.out.println("session.open()");
		// Opening with an existing token needs no login UI. The result is reported through the
		// callback above. The other calls read the active Session, so it becomes that.
		Session.setActiveSession(session);
		session.open(accessToken, null);
	}

	/**
	 * Fetches the current user with a /me request and blocks until it finishes; Success receives
	 * the table text from UserinfoTable, and Failure is called with no argument.
	 */
	public static void GetUserinfo(final int Success, final int Failure){
		
        Session session = Session.getActiveSession();
        	
        Request request = UserinfoRequest(session, new Request.GraphUserCallback() {
        	
        	@Override
           public void onCompleted(GraphUser user, Response response) {
           FacebookRequestError error = response.getError();
           if (error == null){
        	   
	       		LuaBridge.CallFunction1(Success, UserinfoTable(user));
           }else{
           	
           	LuaBridge.CallFunction(Failure);
           }
           
           // Both handles are released after either outcome, so Lua must treat them as spent once
           // either callback has run.
           LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
           LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
          }
         });
		
        RequestBatch batch = new RequestBatch(request);
        // executeAndWait performs network I/O on the calling thread, so this must not run on the
        // main thread.
        batch.executeAndWait();
	}
	
	/** The Lua table text of a user's id, name, gender and picture. */
	static String UserinfoTable(GraphUser user){
        	   String UserStr = "";
               String ID = "";
               // id is kept only when present and a String; otherwise it stays the empty string,
               // giving id = ''.
               if(user.asMap().containsKey("id")){
	       			Object obj = user.getProperty("id");
	       			if (obj instanceof String){
	       				ID = (String) obj;
	       			}
        	   }
               UserStr = "id = '" + luaEscape(ID) + "'";
               
               // luaEscape turns a null name into the text null, so a nameless user gives name =
               // 'null'.
               String Name = "name = '" + luaEscape(user.getName()) + "'";

	       			String Gender = null;
	       			if(user.asMap().containsKey("gender")){
	       				Object obj = user.getProperty("gender");
	       				if (obj instanceof String){
	       					Gender = (String) obj;
	       				}
	       			}
	       			// A missing or non-string gender is null here and becomes gender = 'null'.
	       			Gender = "gender = '" + luaEscape(Gender) + "'";
	       			
	       			String Avatar = null;
	       			// picture may arrive as a plain URL string or as an object shaped {data: {url:
	       			// ...}}; if data or url is missing, the JSONException is ignored and Avatar
	       			// stays null.
	       			Object pictureObj = user.getProperty("picture");
	       			if (pictureObj instanceof String){
	       				Avatar = (String) pictureObj;
	       			}else if (pictureObj instanceof JSONObject){
	       				try {
	       					Avatar = ((JSONObject) pictureObj).getJSONObject("data").getString("url");
	       				} catch (JSONException e) {}
	       			}
	       			Avatar = "picture = '" + luaEscape(Avatar) + "'";
	       			
	       		// Example: id "7", name "Ann", no gender and no picture give {id = '7', name =
	       		// 'Ann', gender = 'null', picture = 'null'}.
	       		String Params = TextUtils.join(", ", new String[]{UserStr, Name, Gender, Avatar});
	       		return "{" + Params + "}";
	}

	/** A request for the fields of me that UserinfoTable reads. */
	static Request UserinfoRequest(Session session, Request.GraphUserCallback callback){
        // newMeRequest targets the session's own user; the fields parameter limits the response to
        // the four fields read back, with the picture asked for at 160 by 160 pixels.
        Request request = Request.newMeRequest(session, callback);

		String ID = "id";
		String NAME = "name";
		String GENDER = "gender";
		String PICTURE = "picture.width(160).height(160)";
		
		String FIELDS = "fields";
        // Joined without spaces, giving id,name,gender,picture.width(160).height(160).
        String REQUEST_FIELDS = TextUtils.join(",", new String[] { ID, NAME, GENDER, PICTURE });  
        Bundle parameters = new Bundle();
        parameters.putString(FIELDS, REQUEST_FIELDS);
        request.setParameters(parameters);
        
        return request;
	}

	/**
	 * Lists the user's friends through FriendsRequest and FriendsTable. With no session or one
	 * that isn't open, nothing is called and the handles stay referenced; exceptions while
	 * building or running the request are printed and swallowed.
	 */
	public static void GetUserFriends(final int Success, final int Failure){
		
        Session session = Session.getActiveSession();
        if (session != null && session.getState().isOpened()) {
       	 try{
       		 Request request = FriendsRequest(session, new Request.Callback() {
       		    @Override
       		    public void onCompleted(Response response) {
       		    	
       			// An error response goes to Failure without an argument; otherwise the whole list
       			// goes to Success as one string.
       			if (response.getError() != null) {
       				LuaBridge.CallFunction(Failure);
       			} else {
       				LuaBridge.CallFunction1(Success, FriendsTable(response));
       			}
       			LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
       			LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
       		   }
       		
       		   });
       			
       	        RequestBatch batch = new RequestBatch(request);
       	        batch.executeAndWait();
       	 }catch (Exception e){
         	System.err.println(e.toString());
         }
		 }
	}
	
	/** The Lua table text of a friends response: one table of id, name, gender and picture a friend. */
	static String FriendsTable(Response response){
       		    	// Each friend adds "{...}, " to Params, so two friends give {{...}, {...}, };
       		    	// Lua table constructors accept the trailing separator.
       		    	String Params = "";
       			
       			GraphObject graphObject = response.getGraphObject();
       			// A response with no graph object yields {}.
       			if (graphObject != null) {
       				
	       			// Entries of the data list that are not GraphUser objects are skipped.
	       			GraphObjectList users = graphObject.getPropertyAsList("data", GraphUser.class);
	       			for(int i=0; i <users.size(); i++){
	       				Object u = users.get(i);
	       				
	       				if(u instanceof GraphUser){
	       					GraphUser user = ((GraphUser) u);
		       				
		       				// Unlike UserinfoTable, a missing id here stays null and becomes id =
		       				// 'null'.
		       				String ID = null;
		       				if(user.asMap().containsKey("id")){
				       			Object obj = user.getProperty("id");
				       			if (obj instanceof String){
				       				ID = (String) obj;
				       			}
		       				}
		       				ID = "id = '" + luaEscape(ID) + "'";
		       				// Each escaped field line is also printed to standard output.
		       				System.out.println(ID);
		       				
		       				String Name = "name = '" + luaEscape(user.getName()) + "'";
		       				System.out.println(Name);
		       				
		       				String Gender = null;
		       				if(user.asMap().containsKey("gender")){
			       				Object obj = user.getProperty("gender");
				       			if (obj instanceof String){
				       				Gender = (String) obj;
				       			}
		       				}
		       				Gender = "gender = '" + luaEscape(Gender) + "'";
		       				
		       				String Avatar = null;
		       				Object obj = user.getProperty("picture");
		       				if (obj instanceof String){
		       					Avatar = (String) obj;
		       				}else if (obj instanceof JSONObject){
		       					try {
		       						JSONObject mypicture = (JSONObject) obj;
								    Avatar = mypicture.getJSONObject("data").getString("url");
								} catch (JSONException e) {}
		       				}
		       				// Same picture handling as UserinfoTable: string URL, or data.url of
		       				// an object, or 'null'.
		       				Avatar = "picture = '" + luaEscape(Avatar) + "'";
		       				
		       				String strFriend = TextUtils.join(", ", new String[]{ID, Name, Gender, Avatar});
		       				
		       				Params = Params + "{" + strFriend + "}, ";
	       				}
	       			}
       			}
       		    
       		return "{" + Params + "}";
	}

	/** A request for the friends' fields that FriendsTable reads. */
	static Request FriendsRequest(Session session, Request.Callback callback){
       		 // A GET on /me/friends; the null parameters are replaced by setParameters below,
       		 // asking for an 80 by 80 pixel picture.
       		 Request request = new Request(session, "/me/friends", null, HttpMethod.GET, callback);

       			String ID = "id";
       			String NAME = "name";
       			String GENDER = "gender";
       			String PICTURE = "picture.width(80).height(80)";
       			
       			String FIELDS = "fields";
       	        String REQUEST_FIELDS = TextUtils.join(",", new String[] { ID, NAME, GENDER, PICTURE });  
       	        Bundle parameters = new Bundle();
       	        parameters.putString(FIELDS, REQUEST_FIELDS);
       	        request.setParameters(parameters);
       	        
       	        return request;
	}

	/**
	 * Lists invitable friends the same way as GetUserFriends, but inline and without gender, and
	 * the picture field carries no size. The same no-session and exception rules apply.
	 */
	public static void GetInvitableFriends(final int Success, final int Failure){
		
        Session session = Session.getActiveSession();
        if (session != null && session.getState().isOpened()) {
       	 try{
       		 Request request = new Request(session, "/me/invitable_friends", null, HttpMethod.GET, new Request.Callback() {
       		    @Override
       		    public void onCompleted(Response response) {
       		    	
       		    	String Params = "";
       			
       			// The error is read first, the table is built regardless, and only the error
       			// decides which handle is called.
       			FacebookRequestError error = response.getError();
       			
       			GraphObject graphObject = response.getGraphObject();
       			if (graphObject != null) {
       				
	       			GraphObjectList users = graphObject.getPropertyAsList("data", GraphUser.class);
	       			for(int i=0; i <users.size(); i++){
	       				Object u = users.get(i);
	       				
	       				if(u instanceof GraphUser){
	       					GraphUser user = ((GraphUser) u);
		       				
		       				String ID = null;
		       				if(user.asMap().containsKey("id")){
				       			Object obj = user.getProperty("id");
				       			if (obj instanceof String){
				       				ID = (String) obj;
				       			}
		       				}
		       				ID = "id = '" + luaEscape(ID) + "'";
		       				System.out.println(ID);
		       				
		       				String Name = "name = '" + luaEscape(user.getName()) + "'";
		       				System.out.println(Name);
		       				
		       				String Avatar = null;
		       				Object obj = user.getProperty("picture");
		       				if (obj instanceof String){
		       					Avatar = (String) obj;
		       				}else if (obj instanceof JSONObject){
		       					try {
		       						JSONObject mypicture = (JSONObject) obj;
								    Avatar = mypicture.getJSONObject("data").getString("url");
								} catch (JSONException e) {}
		       				}
		       				Avatar = "picture = '" + luaEscape(Avatar) + "'";
		       				
		       				// Three fields per entry, e.g. {id = 'x', name = 'Ann', picture =
		       				// 'null'}.
		       				String strFriend = TextUtils.join(", ", new String[]{ID, Name, Avatar});
		       				
		       				Params = Params + "{" + strFriend + "}, ";
	       				}
	       			}
       			}
       		    
       			if (error != null) {
       				LuaBridge.CallFunction(Failure);
       			} else {
       				LuaBridge.CallFunction1(Success,"{" + Params + "}");
       			}
       			LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
       			LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
       		   }
       		
       		   });
       			
       			String ID = "id";
       			String NAME = "name";
       			String PICTURE = "picture";
       			
       			String FIELDS = "fields";
       	        // Gives id,name,picture.
       	        String REQUEST_FIELDS = TextUtils.join(",", new String[] { ID, NAME, PICTURE });  
       	        Bundle parameters = new Bundle();
       	        parameters.putString(FIELDS, REQUEST_FIELDS);
       	        request.setParameters(parameters);
       	        
       	        RequestBatch batch = new RequestBatch(request);
       	        batch.executeAndWait();
       	 }catch (Exception e){
         	System.err.println(e.toString());
         }
		 }
	}

	/**
	 * Shows a request dialog built from title, message and recipients. It runs on the activity
	 * handler; with no session or one that isn't open, nothing is shown and both handles stay
	 * referenced.
	 */
	public static void ApprequestDialog(final String Title, final String Message, final String To, final int Success, final int Failure)
	{
		MyNativeActivity.mActivity.mHandler.post(new Runnable() {
	        public void run() {
			
			Bundle bun = new Bundle();
			bun.putString("message", Message);
			// To is passed through unchanged as the dialog's "to" value.
			bun.putString("to", To);
			bun.putString("title", Title);
			
			Session session = Session.getActiveSession();
			
			System.out.println("Facebook_ApprequestDialog");
			
           if (session != null) {
           	 try{
           		 // The open-state check lives inside the try, so an exception here is printed
           		 // instead of reaching the handler.
           		 if (session.getState().isOpened()){
	           		 WebDialog requestsDialog = (
	           		     new WebDialog.RequestsDialogBuilder(MyNativeActivity.mActivity,
	           		         session,
	           		         bun))
	           		         .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	           		             @Override
	           		             public void onComplete(Bundle values,
	           		                 FacebookException error) {
	           		                 // Failure gets no argument; on success a missing "request"
	           		                 // key gives Success an empty string.
	           		                 if (error != null) {
	           		                     LuaBridge.CallFunction(Failure);
	           		                 } else {
	           		                     // The dialog returns the new request's id.
	           		                     LuaBridge.CallFunction1(Success, values.getString("request", ""));
	           		                 }
	           		                 LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
	           		                 LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
	           		             }
	           		         })
	           		         .build();
	           		     requestsDialog.show();
           		 }
           	 }catch (Exception e){
             	System.err.println(e.toString());
             }
		 }
		        
	        }
	       });
	}
	
	/**
	 * Reads the user's app requests and hands Lua one {id, name} table per request's sender, taken
	 * from each entry's "from" object. The same blocking, no-session and exception rules as
	 * GetUserFriends apply.
	 */
	public static void GetApprequests(final int Success, final int Failure)
	{
        Session session = Session.getActiveSession();
        if (session != null && session.getState().isOpened()) {
       	 try{
       		 Request request = new Request(session, "/me/apprequests", null, HttpMethod.GET, new Request.Callback() {
       		    @Override
       		    public void onCompleted(Response response) {

       		     GraphObject graphObject = response.getGraphObject();
       		     // With no graph object and no error, Lua receives an empty table.
       		     String Params = "{}";
       		     if (graphObject != null) {
       		        	// data is cast straight to JSONArray; any other type throws a
       		        	// ClassCastException, which the outer catch prints.
       		        	JSONArray array =  ((JSONArray)graphObject.getProperty("data"));
       		        	
       		        	String InviteStr = "";
       		        	
       		        	for(int i = 0; i < array.length(); i++) {
       		        		
       		        		JSONObject request;
							try {
								// A missing "from", id or name makes getJSONObject or getString
								// throw JSONException, so that entry adds no table.
								request = array.optJSONObject(i);
       		        			
       		        			// The reference test matches only while InviteStr is still the
       		        			// initial "" literal, because each += makes a new string, so only
       		        			// the first entry gets no leading separator.
       		        			if (InviteStr != "") InviteStr += ", ";
       		        			
       		        			String id = request.getJSONObject("from").getString("id");
       		        			String name = request.getJSONObject("from").getString("name");
       		        			
       		        			System.out.println("AppRequest from:");
       		        			System.out.println(id);
       		        			System.out.println(name);

       		        			// Two requests give {{id = '1', name = 'A'}, {id = '2', name =
       		        			// 'B'}}, with no trailing separator unlike the friends tables.
       		        			InviteStr += "{id = '" + luaEscape(id) + "', name = '" + luaEscape(name) + "'}";

							} catch (JSONException e) {}
       		        	}
       		     		Params = "{" + InviteStr + "}";
       		    }
       		    		
       		    		// A response with no graph object and no error still reaches Success as
       		    		// {}.
       		    		if (response.getError() != null) {
       		    			LuaBridge.CallFunction(Failure);
       		    		} else {
       		    			LuaBridge.CallFunction1(Success,Params);
       		    		}
       		    		LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
       		    		LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
       		    	}
       		   });
       			
       			RequestBatch batch = new RequestBatch(request);
       	        batch.executeAndWait();
       	 }catch (Exception e){
         	System.err.println(e.toString());
         }
		 }
	}
	
	/**
	 * Posts a story to the user's feed. The work is posted to the activity handler, and the POST
	 * runs in a RequestAsyncTask, so this returns before the response. With no open session
	 * nothing happens and the handles stay referenced.
	 */
	public static void PublishStory(final String Link, final String Picture, final String Name, final String Caption, final String Description, final int Success, final int Failure)
	{
		
		MyNativeActivity.mActivity.mHandler.post(new Runnable() {
	        public void run() {
	       		 
	        	Session session = Session.getActiveSession();

	        	if (session != null && session.getState().isOpened()) {
		           	
					Bundle postParams = StoryParams(Link, Picture, Name, Caption, Description);
		
					Request.Callback callback = new Request.Callback() {
						public void onCompleted(Response response) {

							FacebookRequestError error = response.getError();
							if (error != null) {
								// The error message is printed before Failure is called.
								System.out.println(error.getErrorMessage());
								LuaBridge.CallFunction(Failure);
							} else {
								// The new story's id comes from the response's "id"; if it is
								// absent, Success receives an empty string.
								JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
								String id = "";
								try {
									id = innerJSONObject.getString("id");
								} catch (JSONException e) {}
								
								LuaBridge.CallFunction1(Success, id);
							}
	
					        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Success));
					        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Failure));
						}
					};
		
					// The path has no leading slash, unlike the other Graph paths here.
					Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
		
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
	        	}
	        }
	   	});
	}
	
	/** A story's fields, as the feed takes them. */
	static Bundle StoryParams(String Link, String Picture, String Name, String Caption, String Description)
	{
		// Each argument is stored under its own key in the request's parameter bundle.
		Bundle postParams = new Bundle();
		postParams.putString("link", Link);
		postParams.putString("picture", Picture);
		postParams.putString("name", Name);
		postParams.putString("caption", Caption);
		postParams.putString("description", Description);
		return postParams;
	}
	
	/**
	 * Reports the session's granted permissions. Callback is always called exactly once and then
	 * released: with an open session it gets a table such as {"public_profile", "user_friends"},
	 * otherwise an empty string rather than a table.
	 */
	public static void GetPermissions(final int Callback)
	{
		MyNativeActivity.mActivity.mHandler.post(new Runnable() {
	        public void run() {
	        	
	        	String Params = "";
	        	
	        	Session session = Session.getActiveSession();
	        	if (session != null && session.getState().isOpened()) {
	        	
		        	List<String> permissions = session.getPermissions();
		        	
		        	String PermissionsStr = "";
		        	for(int i=0; i <permissions.size(); i++){
		        		System.out.println(permissions.get(i));
	        			// The same reference test as in GetApprequests keeps the separator off the
	        			// first entry.
	        			if (PermissionsStr != "") PermissionsStr += ", ";
		        		PermissionsStr += "\"" + luaEscape(permissions.get(i)) + "\"";
		        	}
		        	Params = "{" + PermissionsStr + "}";
	        	}
	        	
				LuaBridge.CallFunction1(Callback,Params);
	        
	        	LuaBridge.CallStringFunction1("UnRef", Integer.toString(Callback));
			}
		});
	}
	
	/**
	 * Asks for the "publish_actions" permission from the activity. The status callback sends the
	 * resulting state name to Callback and releases it on its first call. With no open session
	 * nothing happens and Callback stays referenced.
	 */
	public static void RequestPublishPermissions(final String Permissions, final int Callback)
	{
		MyNativeActivity.mActivity.mHandler.post(new Runnable() {
	        public void run() {
	        	Session session = Session.getActiveSession();
	        	if (session != null && session.getState().isOpened()) {	        	      
	   			 	// The permission name is fixed here.
	   			 	Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(MyNativeActivity.mActivity, "publish_actions");
	   			 	newPermissionsRequest.setCallback(new Session.StatusCallback(){					
								@Override
								public void call(Session session, SessionState state, Exception exception){
										System.out.println("newPermissionsRequest - call");
										LuaBridge.CallFunction1(Callback, state.name());
								        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Callback));
								}
							});
	   			 	session.requestNewPublishPermissions(newPermissionsRequest);
	        	}
	        }
	   	});
	}
	
	/**
	 * Same flow as RequestPublishPermissions, but for the read permission "user_friends" via
	 * requestNewReadPermissions.
	 */
	public static void RequestReadPermissions(final String Permissions, final int Callback)
	{
		MyNativeActivity.mActivity.mHandler.post(new Runnable() {
	        public void run() {
	        	Session session = Session.getActiveSession();
	        	if (session != null && session.getState().isOpened()) {	        	      
	   			 	Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(MyNativeActivity.mActivity, "user_friends");
	   			 	newPermissionsRequest.setCallback(new Session.StatusCallback(){					
								@Override
								public void call(Session session, SessionState state, Exception exception){
										System.out.println("newPermissionsRequest - call");
										LuaBridge.CallFunction1(Callback, state.name());
								        LuaBridge.CallStringFunction1("UnRef", Integer.toString(Callback));
								}
							});
	   			 	session.requestNewReadPermissions(newPermissionsRequest);
	        	}
	        }
	   	});
	}
	
	/**
	 * Prints a Base64 SHA-1 hash line for each certificate this package is signed with. Lookup and
	 * digest failures are printed rather than thrown.
	 */
	public static void PrintHashkey(){
		try
	    {
			
	        // The package name is a fixed literal; if it differs from the installed package, the
	        // NameNotFoundException branch prints.
	        PackageInfo info = MyNativeActivity.mActivity.getApplicationContext().getPackageManager().getPackageInfo("com.ralnevan.ww.a1967.Engines_of_War_Android", PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures)
	        {
	            String Key = Hashkey(signature);
	            System.out.println("PackageName = com.ralnevan.ww.a1967.Engines_of_War_Android");
	            System.out.println("HashKey = " + Key);
	        }
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	        System.err.println("NameNotFoundException");
	    }
	    catch (NoSuchAlgorithmException e)
	    {
	        System.err.println("NoSuchAlgorithmException");
	    }
	    catch (Exception e)
	    {
	        System.err.println(e.toString());
	    }
	}
	
	/** The Base64 SHA-1 key hash of a signing certificate, as PrintHashkey prints it. */
	static String Hashkey(Signature signature) throws NoSuchAlgorithmException {
		// "SHA" selects SHA-1, so the 20-byte digest encodes to 28 Base64 characters before the
		// newline.
		MessageDigest md = MessageDigest.getInstance("SHA");
		md.update(signature.toByteArray());
		// Base64.DEFAULT ends the output with a newline.
		return new String(Base64.encode(md.digest(), Base64.DEFAULT));
	}

	/**
	 * Escapes a string for use inside a quoted Lua literal; null becomes the four characters null
	 * through String.valueOf.
	 */
	static String luaEscape(String s) {
		String v = String.valueOf(s);
		StringBuilder sb = new StringBuilder(v.length());
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			// Backslash and both quote kinds get a leading backslash, e.g. it's becomes it\'s.
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x7f) {
				// n is at most 127 here, so the hundreds digit is 0 or 1.
				int n = c;
				sb.append('\\')
				  .append((char) ('0' + n / 100))
				  .append((char) ('0' + (n / 10) % 10))
				  .append((char) ('0' + n % 10));
			} else {
				// All other characters, including non-ASCII ones, pass through unchanged.
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
