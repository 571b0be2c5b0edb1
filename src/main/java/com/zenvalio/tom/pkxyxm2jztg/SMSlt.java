package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;
import android.content.Context;

/**
 * China Unicom billing. Its pay SDK is not in this build, so a purchase is answered unpaid.
 */
public class SMSlt {
	Activity thisActivity;

	public void initSMS(Activity cont) {
		thisActivity = cont;
	}

	public void sendSMS(String sid) {
		SMSSum.sendERR();
	}

	public void pause(Context context) {
	}

	public void resume(Context context) {
	}
}
