// Part of the engine stand-in: the activity's native methods, which the engine implements,
// record their calls.
package stubs.engine;

import com.ralnevan.ww.a1967.Engines_of_War_Android.MyNativeActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies instead of MyNativeActivity's methods; they only print and record
 * each call.
 */
@Implements(value = MyNativeActivity.class, isInAndroidSdk = false)
public class ShadowMyNativeActivity extends ShadowNativeActivity {

	@Implementation
	public static void OSCommand(String command, String argument) {
		Engine.record("OSCommand", command, argument);
	}

	@Implementation
	public static void StoreProductQueueAdd(String identifier, String title, String description, String price, boolean isAvailable) {
		Engine.record("StoreProductQueueAdd", identifier, title, description, price, isAvailable);
	}

	@Implementation
	public static void BoughtProductQueueAdd(String sku, String signature, String token) {
		Engine.record("BoughtProductQueueAdd", sku, signature, token);
	}
}
