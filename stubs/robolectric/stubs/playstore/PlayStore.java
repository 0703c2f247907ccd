// Stand-in for Google Play's billing service under Robolectric: Google Play is not rebuilt. It
// holds a catalogue that a run or a test gives it and the purchases owned, and answers unpaid:
// its purchase screen answers "user canceled" unless a test's own call has set paying.
package stubs.playstore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStore extends IInAppBillingService.Stub {

	/** The store that the running app is bound to. */
	public static PlayStore current;

	/** Set only by a test's own call: purchases are then paid. */
	public boolean paying;

	private final Context context;
	private final Map<String, JSONObject> catalogue = new LinkedHashMap<String, JSONObject>();
	/** Purchase data of the owned purchases, by purchase token. */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();

	PlayStore(Context context) {
		this.context = context;
	}

	public void addProduct(String id, String title, String description, String price) throws JSONException {
		catalogue.put(id, new JSONObject().put("productId", id).put("type", "inapp").put("price", price)
				.put("title", title).put("description", description));
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (catalogue.containsKey(id)) {
				details.add(catalogue.get(id).toString());
			}
		}
		Bundle bundle = response(0);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		// Unlike Google Play, an sku that is already owned and not consumed is not refused with
		// code 7, so each paid buy adds another owned purchase.
		if (!catalogue.containsKey(sku)) {
			return response(4);
		}
		Intent screen = new Intent(context, PurchaseScreen.class).putExtra("sku", sku);
		Bundle bundle = response(0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return bundle;
	}

	/** What the purchase screen returns for sku. */
	Intent purchase(String sku) throws JSONException, NoSuchAlgorithmException {
		if (!paying) {
			return new Intent().putExtra("RESPONSE_CODE", 1);
		}
		String token = UUID.randomUUID().toString();
		String data = new JSONObject().put("packageName", context.getPackageName()).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token).toString();
		owned.put(token, data);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", sign(data));
	}

	/** The store's signature of purchase data: Base64 of its SHA-256 digest. */
	private static String sign(String data) throws NoSuchAlgorithmException {
		// Google Play signs purchase data with RSA under the developer's key; this is a bare
		// digest, so a check against the app's public key does not accept it.
		return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes()), Base64.NO_WRAP);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		try {
			// apiVersion, packageName, type and continuationToken are ignored, and every owned
			// purchase comes back in one page with no INAPP_CONTINUATION_TOKEN.
			for (String purchase : owned.values()) {
				skus.add(new JSONObject(purchase).getString("productId"));
				data.add(purchase);
				signatures.add(sign(purchase));
			}
		} catch (JSONException | NoSuchAlgorithmException e) {
			return response(6);
		}
		Bundle bundle = response(0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
