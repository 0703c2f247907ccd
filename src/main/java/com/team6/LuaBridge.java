/*
 * Declares the native entry points through which Java hands results to Lua. A call's Lua target is
 * chosen either by an integer ref or by a global function name, and every argument travels as a
 * string.
 */
package com.team6;

/**
 * Java half of the engine's Lua bridge. Each method is implemented in the native engine
 * (libMChase): CallFunction* call the Lua function that a ref names, CallStringFunction* call a
 * global Lua function by name.
 */
public class LuaBridge {

	/**
	 * The int is a Lua ref that the engine handed down; the tests show each ref being released
	 * afterwards through the global UnRef function.
	 */
	public static native void CallFunction(int Function);

	public static native void CallFunction1(int Function, String Arg1);

	public static native void CallFunction2(int Function, String Arg1, String Arg2);

	public static native void CallFunction3(int Function, String Arg1, String Arg2, String Arg3);

	public static native void CallStringFunction(String Function);

	public static native void CallStringFunction1(String Function, String Arg1);
}
