// Stand-in for the China Unicom pay SDK loader (not available here): initialising it does nothing.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int resultCode, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}
}
