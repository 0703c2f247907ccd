/*
 * Exercises MyNativeActivity's in-app billing entry points against a PlayStore catalogue of two
 * products, gold and gems, checking the lines each step leaves in Engine.calls. The buy helper
 * replays the whole round trip. BuyProduct starts an activity for RC_BUY, then the test builds the
 * PurchaseScreen from that intent and feeds its result code and intent back to the activity. Tests
 * that expect a completed purchase set PlayStore.current.paying first.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.engine.Engine;
import stubs.playstore.PlayStore;
import stubs.playstore.PurchaseScreen;

public class BillingTest extends AppTest {

	@Before
	public void catalogue() throws Exception {
		PlayStore.current.addProduct("gold", "Gold", "A bag of gold", "$0.99");
		PlayStore.current.addProduct("gems", "Gems", "A box of gems", "$1.99");
	}

	/** BuyProduct, then the purchase screen's result through the activity, as the engine and Play do. */
	private void buy(String sku) {
		MyNativeActivity.BuyProduct(sku);
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MyNativeActivity.RC_BUY, started.requestCode);
		PurchaseScreen screen = Robolectric.buildActivity(PurchaseScreen.class, started.intent).setup().get();
		shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void requestProductQueuesEachKnownProduct() {
		// silver is not in the catalogue, so only two lines appear, in request order.
		MyNativeActivity.RequestProduct(new ArrayList<String>(asList("gold", "silver", "gems")));
		assertEquals(asList("StoreProductQueueAdd(gold, Gold, A bag of gold, $0.99, true)",
				"StoreProductQueueAdd(gems, Gems, A box of gems, $1.99, true)"), Engine.calls);
	}

	@Test
	public void unpaidPurchaseIsCancelledAndUnknownProductStartsNothing() {
		buy("gold");
		assertEquals(asList("OSCommand(OSCommand, PaymentCancelled)"), Engine.calls);

		// An unknown sku never starts the purchase screen.
		MyNativeActivity.BuyProduct("silver");
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void paidPurchaseIsBought() {
		PlayStore.current.paying = true;
		buy("gold");
		assertEquals(1, Engine.calls.size());
		// The middle field may be any non-blank token and the last any 36-character string of hex
		// digits and dashes, so the check does not depend on generated values.
		assertTrue(Engine.calls.get(0), Engine.calls.get(0).matches("BoughtProductQueueAdd\\(gold, \\S+, [-0-9a-f]{36}\\)"));
	}

	@Test
	public void restoreProductsQueuesEachOwnedPurchase() {
		PlayStore.current.paying = true;
		buy("gold");
		buy("gems");
		// Copies the purchase lines before clearing, because Engine.calls is the very list that
		// gets cleared.
		ArrayList<String> bought = new ArrayList<String>(Engine.calls);
		Engine.calls.clear();
		MyNativeActivity.RestoreProducts();
		idle();
		// Restoring replays the same BoughtProductQueueAdd lines, in purchase order.
		assertEquals(bought, Engine.calls);
	}

	@Test
	public void consumeProductOnlyOnceForAnOwnedToken() throws Exception {
		PlayStore.current.paying = true;
		buy("gold");
		// Reads the owned purchase back through getPurchases with API version 3 to obtain its
		// token.
		String data = PlayStore.current.getPurchases(3, activity.getPackageName(), "inapp", null)
				.getStringArrayList(MyNativeActivity.RESPONSE_INAPP_PURCHASE_DATA_LIST).get(0);
		String token = new JSONObject(data).getString("purchaseToken");
		assertTrue(MyNativeActivity.ConsumeProduct(token));
		// The second consume of the same token reports false.
		assertFalse(MyNativeActivity.ConsumeProduct(token));
	}
}
