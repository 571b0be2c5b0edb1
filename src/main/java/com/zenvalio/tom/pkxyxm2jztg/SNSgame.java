package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;

/**
 * The game's bridge to the PK arena platform (com.norvavel.pkgame): its screen and the score
 * uploads.
 */
public class SNSgame {
	Activity thisActivity;

	public SNSgame(Activity cont) {
		thisActivity = cont;
		// TODO(PK): join the PK platform here (com.norvavel.pkgame.Apis), once it is in the build.
	}

	public void onResume() {
		// TODO(PK): the PK platform's onResume.
	}

	/**
	 * Opens the PK platform's screen.
	 */
	public void toSNSUI() {
		// TODO(PK): open the PK hall.
	}

	/**
	 * A PK game starts.
	 */
	public void updateScoueA() {
		// TODO(PK): tell the PK platform that a game starts.
	}

	/**
	 * Uploads the score of a finished level.
	 */
	public void updateScoueB(String type, String level, String levelName, int score) {
		// TODO(PK): upload the score to the PK platform.
	}
}
