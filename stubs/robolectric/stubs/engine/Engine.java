// Stand-in for the native engine (libMChase) and its Lua scripts under Robolectric: the engine is
// not rebuilt. The shadows in this package record each call that the Java side hands the engine
// or Lua, in order, so that a run or a test reads them.
package stubs.engine;

import java.util.ArrayList;
import java.util.List;

public class Engine {

	/** Each call, as "Name(arg, arg)". */
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		call.append(')');
		System.out.println("@@@ engine: " + call);
		calls.add(call.toString());
	}
}
