package com.millennialmedia.android;

/**
 * Stand-in for the Millennial Media SDK's settings (the SDK can't be had here).
 */
public class MMAdViewSDK {
	public static int logLevel = 0;
}
