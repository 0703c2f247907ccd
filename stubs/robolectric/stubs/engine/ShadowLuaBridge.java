// Part of the engine stand-in: LuaBridge's native methods, which call into Lua, record their calls.
package stubs.engine;

import com.team6.LuaBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies instead of LuaBridge's own methods, which never run; each call is
 * only printed and recorded.
 */
@Implements(value = LuaBridge.class, isInAndroidSdk = false)
public class ShadowLuaBridge {

	@Implementation
	public static void CallFunction(int Function) {
		Engine.record("CallFunction", Function);
	}

	@Implementation
	public static void CallFunction1(int Function, String Arg1) {
		Engine.record("CallFunction1", Function, Arg1);
	}

	@Implementation
	public static void CallFunction2(int Function, String Arg1, String Arg2) {
		Engine.record("CallFunction2", Function, Arg1, Arg2);
	}

	@Implementation
	public static void CallFunction3(int Function, String Arg1, String Arg2, String Arg3) {
		Engine.record("CallFunction3", Function, Arg1, Arg2, Arg3);
	}

	@Implementation
	public static void CallStringFunction(String Function) {
		Engine.record("CallStringFunction", Function);
	}

	@Implementation
	public static void CallStringFunction1(String Function, String Arg1) {
		Engine.record("CallStringFunction1", Function, Arg1);
	}
}
