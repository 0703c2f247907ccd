// Part of the Google Play billing stand-in: the app's Application under Robolectric (see
// robolectric.properties), which installs a new store and binds it to the billing Intent that
// MyNativeActivity binds.
package stubs.playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

public class PlayStoreApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PlayStore.current = new PlayStore(this);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", PlayStore.class.getName()), PlayStore.current);
	}
}
