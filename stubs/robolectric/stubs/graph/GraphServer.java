// Stand-in for Facebook's Graph server under Robolectric: Facebook's servers are not rebuilt. It
// shadows the one place where the Facebook SDK opens its connections, com.facebook.Request's
// createConnection(URL), and answers in memory: a GET from the Graph object that a run or a test
// put under its path, an error for a path that holds none; a POST is recorded with its parameters
// and answered with a new id.
package stubs.graph;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.Request", isInAndroidSdk = false)
public class GraphServer {

	/** The Graph objects that a GET answers, by path, such as "me" or "me/friends". */
	public static final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	/** Each POST, as "path {name=value, ...}". */
	public static final List<String> posts = new ArrayList<String>();
	private static int lastId;

	public static synchronized void put(String path, String json) throws JSONException {
		objects.put(path, new JSONObject(json));
	}

	public static synchronized void reset() {
		objects.clear();
		posts.clear();
	}

	@Implementation
	protected static HttpURLConnection createConnection(URL url) {
		return new Connection(url);
	}

	private static synchronized String answer(String method, URL url, Connection connection) {
		Uri uri = Uri.parse(url.toString());
		// The path follows the API version: /v2.2/me/friends is me/friends.
		String path = uri.getPath().replaceFirst("^/v[0-9.]+/", "").replaceFirst("^/", "");
		if ("POST".equals(method)) {
			// Only query parameters are recorded. The SDK writes a POST's form parameters to
			// getOutputStream, as Graph expects, but here that body is kept and never read.
			Map<String, String> params = new TreeMap<String, String>();
			for (String name : uri.getQueryParameterNames()) {
				if (!name.equals("access_token") && !name.equals("format") && !name.equals("sdk") && !name.equals("method")) {
					params.put(name, uri.getQueryParameter(name));
				}
			}
			posts.add(path + " " + params);
			return "{\"id\": \"" + (++lastId) + "\"}";
		}
		JSONObject object = objects.get(path);
		if (object == null) {
			connection.status = HttpURLConnection.HTTP_NOT_FOUND;
			return "{\"error\": {\"message\": \"Unknown path " + path + "\", \"type\": \"GraphMethodException\", \"code\": 100}}";
		}
		return object.toString();
	}

	private static class Connection extends HttpURLConnection {
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();
		private int status = HTTP_OK;
		private byte[] response;

		Connection(URL url) {
			super(url);
		}

		private byte[] response() {
			if (response == null) {
				response = answer(getRequestMethod(), url, this).getBytes();
			}
			return response;
		}

		@Override
		public void connect() {
			connected = true;
		}

		@Override
		public void disconnect() {
		}

		@Override
		public boolean usingProxy() {
			return false;
		}

		@Override
		public OutputStream getOutputStream() {
			return body;
		}

		@Override
		public int getResponseCode() {
			response();
			return status;
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (getResponseCode() >= 400) {
				throw new IOException("HTTP " + status);
			}
			return new ByteArrayInputStream(response());
		}

		@Override
		public InputStream getErrorStream() {
			return getResponseCode() >= 400 ? new ByteArrayInputStream(response()) : null;
		}
	}
}
