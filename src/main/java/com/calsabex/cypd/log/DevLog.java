/*
 * Writes info, debug and error messages to Android Log under the tag "developer", but only while
 * the static debug flag is true; it starts false.
 */
package com.calsabex.cypd.log;

import android.util.Log;

/**
 * 专用于开发时使用
 */
public class DevLog {

	private static boolean debug = false;

	public static void info(String message) {
		if (debug) {
			Log.i("developer", message);
		}
	}
	
	public static void debug(String message) {
		if (debug) {
			Log.d("developer", message);
		}
	}

	public static void error(String message) {
		if (debug) {
			Log.e("developer", message);
		}
	}

}
