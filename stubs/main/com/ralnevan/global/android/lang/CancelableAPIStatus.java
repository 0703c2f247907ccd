// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.lang;

public enum CancelableAPIStatus {
	success, cancel, error
}
