package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.PushReceiver;

/**
 * The game's bridge to the PK arena platform (com.norvavel.pkgame): its screen and the score
 * uploads.
 */
public class SNSgame {
	Activity thisActivity;

	public SNSgame(Activity cont) {
		thisActivity = cont;
		Apis.getInstance().init(cont);
	}

	public void onResume() {
		if (PushReceiver.data != null) {
			Apis.getInstance().onResume(PushReceiver.data);
		}
		Apis.getInstance().onResume(thisActivity.getIntent());
	}

	/**
	 * Opens the PK platform's screen.
	 */
	public void toSNSUI() {
		Apis.getInstance().goPKBattlefieldReport(thisActivity);
	}

	/**
	 * A PK game starts.
	 */
	public void updateScoueA() {
		Apis.getInstance().startPlayGame();
	}

	/**
	 * Uploads the score of a finished level.
	 */
	public void updateScoueB(String type, String level, String levelName, int score) {
		Apis.getInstance().upLoadScore(type, level, levelName, score);
	}
}
