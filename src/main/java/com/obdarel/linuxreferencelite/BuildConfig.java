package com.obdarel.linuxreferencelite;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
