/*
 * Maps the active network to a small int code.
 */
package com.norvavel.pkgame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：0 无网络，1 WIFI，2 移动网络
 */
public class WifiUtil {

	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This covers a missing ConnectivityManager as well as having no active network.
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) {
			return 0;
		}
		// Every connected type other than WIFI reports 2, not only mobile data.
		return ni.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
