/*
 * At process start, loads a native library and classifies the SIM. Only for the Unicom type does
 * it start that payment SDK, with a listener that ignores results. Any exception is printed and
 * startup continues.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			
			System.loadLibrary("megjb");
			int serid = SMSSum.getSimOperatorInfo(this);
			if (serid == SMSSum.SMS_LT) {
				Utils.UnipayPayResultListener upr = new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String code, int flag,
							int resultCode,
							String error) {
					}
				};
				Utils.getInstances().initSDK(this,upr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("startApp!!!!!!!!!!");
	}
}
