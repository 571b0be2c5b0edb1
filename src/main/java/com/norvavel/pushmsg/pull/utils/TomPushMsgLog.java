/*
 * Logs to Logcat under a fixed tag or a given one, and drops every message when isdebugable is
 * false.
 */
package com.norvavel.pushmsg.pull.utils;

import android.util.Log;

public class TomPushMsgLog {
	static String TAG = "TOMPUSHMSG-SDK";

	/**
	 * The one switch that gates both debug and error output.
	 */
	static boolean isdebugable = true;

	public static void d(String msg) {
		if (isdebugable) {
			Log.d(TAG, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isdebugable) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isdebugable) {
			Log.e(tag, msg);
		}
	}

	public static void e(String msg) {
		if (isdebugable) {
			Log.e(TAG, msg);
		}
	}
}
