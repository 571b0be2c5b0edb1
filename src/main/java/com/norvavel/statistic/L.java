/*
 * Wraps android.util.Log so each call logs only while isdebugable is true; otherwise d and e do
 * nothing and the int-returning i and e return 0.
 */
package com.norvavel.statistic;

import android.util.Log;

public class L {
	static boolean isdebugable=true;
	public static void d(String tag,String log){
		if(isdebugable){
			Log.d(tag, log);
		}
	}
	public static void e(String tag,String log){
		if(isdebugable){
			Log.e(tag, log);
		}
	}
	public static int i(String tag,String log) {
		if(!isdebugable) return 0;
		return Log.i(tag, log);
	}
	public static int e(String tag,String log,Throwable tr) {
		if(!isdebugable) return 0;
		return Log.e(tag, log,tr);
	}

}
