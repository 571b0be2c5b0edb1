package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;

/**
 * The fourth billing channel. Its pay SDK is not in this build, so a purchase is answered
 * unpaid; exit and "more games" go through the game's own exit menu.
 */
public class SMSjd {
	Activity thisActivity;

	public void initSMS(Activity cont) {
		thisActivity = cont;
	}

	public void sendSMS(String sid) {
		SMSSum.sendERR();
	}

	public void exitGame() {
		thisActivity.runOnUiThread(new Runnable() {
			public void run() {
				AndroidLauncher.ins.exitMenu();
			}
		});
	}

	public void exUI(Activity cont) {
	}
}
