// Part of the Google Play billing stand-in: its purchase screen, which returns the store's answer
// for the product that it was started for.
package stubs.playstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent result = PlayStore.current.purchase(getIntent().getStringExtra("sku"));
			setResult(result.getIntExtra("RESPONSE_CODE", 1) == 0 ? RESULT_OK : RESULT_CANCELED, result);
		} catch (Exception e) {
			setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 6));
		}
		// It finishes at once without showing anything, unlike Google Play's purchase dialog.
		finish();
	}
}
