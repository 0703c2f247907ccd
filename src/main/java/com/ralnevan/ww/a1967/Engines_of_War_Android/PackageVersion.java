/*
 * Lists the expansion files the game ships with, each with a version and size. GetObbPath reads
 * entry 0's version to build the main file name.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

public class PackageVersion {
	
	    public final boolean mIsMain;
	    public final int mFileVersion;
	    public final long mFileSize;

	    PackageVersion(boolean isMain, int fileVersion, long fileSize) {
	    	mIsMain = isMain;
	        mFileVersion = fileVersion;
	        mFileSize = fileSize;
	    }
	    public static final PackageVersion[] xAPKS = {
	    	new PackageVersion(true, 19, 419399128L),
	    };
};
