/*
 * Responds to Wi-Fi state change broadcasts: it logs that one arrived, waits one second on the
 * receiving thread, and then queries the WifiManager state when Wi-Fi is enabled.
 */
package com.norvavel.pkgame.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.norvavel.pkgame.Apis;

public class WIFIChangedReceiver extends BroadcastReceiver {
	public static final String WIFI_ACTION = WifiManager.WIFI_STATE_CHANGED_ACTION;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// An intent with no action is ignored.
		if(action == null)return ;
		if (action.equals(WIFI_ACTION)) {
			Log.w("MobileEduApplication", "WIFIChangedReceiver Received Broadcast...");
			try {
				// Blocks onReceive for about one second; an interrupt only ends the wait early.
				Thread.sleep(1000);
				
			} catch (InterruptedException e) {
			}

			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (mWifiManager != null) {
				try{
				if (mWifiManager.isWifiEnabled()) {
					mWifiManager.getWifiState();
				}
				}catch(Exception e){
					Log.e(Apis.class.getName(), e.toString());
				}
			}
		}
	}
}
