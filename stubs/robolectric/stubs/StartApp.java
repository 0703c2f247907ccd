// Starts the app under Robolectric, its host here: MyNativeActivity is created, started and
// resumed, and the "@@@" lines that it and the engine stand-in print show. Run it with
// mvn -q test -Dtest=StartApp (see README.md).
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnevan.ww.a1967.Engines_of_War_Android.MyNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Robolectric.buildActivity(MyNativeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("@@@ started: " + MyNativeActivity.mActivity.getLocalClassName());
	}
}
