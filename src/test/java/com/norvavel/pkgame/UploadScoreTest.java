/*
 * Checks Apis.upLoadScore against StandInServer and the pkgame6.1_yingzhan preferences, whose
 * score key holds an upload not yet confirmed. Each test starts the game, whose login sends any
 * pending score. It then uploads, waits for the matching submitscorev07 request, and waits for
 * score to vanish. A failed answer leaves score in place until the next start sends it.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadScoreTest {

	/**
	 * This is the same preferences file PkTestSupport.reset clears, so every test begins with no
	 * pending score.
	 */
	private SharedPreferences pending;

	@Before
	public void setUp() throws Exception {
		PkTestSupport.reset();
		pending = PkTestSupport.app().getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE);
	}

	private void start() throws Exception {
		PkTestSupport.startGame();
	}

	/**
	 * Run before each next upload, so that upload starts only after the earlier score is cleared
	 * and its own clearing is what the next wait sees.
	 */
	private void waitUntilNoPendingScore() throws Exception {
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !pending.contains("score");
			}
		});
	}

	/** Both forms of Apis.upLoadScore reach the server, and st=0 clears the pending score. */
	@Test
	public void scoresReachTheServerAndAreCleared() throws Exception {
		TelephonyManager tm = (TelephonyManager) PkTestSupport.app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("861234567890123");
		pending.edit().putInt("score", 50).commit();
		start();
		// the login sends what an earlier start left; once it is cleared no upload of the login's is under way
		PkTestSupport.waitForRequest("submitscorev07", "score", "50");
		waitUntilNoPendingScore();

		Apis.getInstance().upLoadScore(PkTestSupport.app(), 100);
		Map<String, String> sent = PkTestSupport.waitForRequest("submitscorev07", "score", "100");
		waitUntilNoPendingScore();
		assertEquals(Apis.Uid, sent.get("uid"));
		assertEquals("861234567890123", sent.get("imei"));

		Apis.getInstance().upLoadScore("adventure", "1.2.13", "第三关", 500);
		sent = PkTestSupport.waitForRequest("submitscorev07", "score", "500");
		waitUntilNoPendingScore();
		assertEquals("adventure", sent.get("gamecategory"));
		// Level "1.2.13" becomes three four-digit parts: 0001, 0002 and 0013.
		assertEquals("000100020013", sent.get("gamelevel"));
		assertEquals("第三关", sent.get("gameleveldesc"));
	}

	/** A level part longer than four digits widens only its own upload's level code. */
	@Test
	public void aLongLevelPartPadsOnlyItsOwnUpload() throws Exception {
		pending.edit().putInt("score", 50).commit();
		start();
		PkTestSupport.waitForRequest("submitscorev07", "score", "50");
		waitUntilNoPendingScore();
		Apis.getInstance().upLoadScore("adventure", "1.12345", "第一关", 600);
		// The longest part, 12345, has five digits, so both parts get five: 00001 and 12345.
		assertEquals("0000112345",
				PkTestSupport.waitForRequest("submitscorev07", "score", "600").get("gamelevel"));
		waitUntilNoPendingScore();
		Apis.getInstance().upLoadScore("adventure", "1.2", "第二关", 700);
		// The next upload is back to four digits per part: 0001 and 0002.
		assertEquals("00010002",
				PkTestSupport.waitForRequest("submitscorev07", "score", "700").get("gamelevel"));
	}

	/** A failed upload keeps the score; the next start sends it again. */
	@Test
	public void aFailedUploadIsSentOnTheNextStart() throws Exception {
		start();
		StandInServer.fail("submitscorev07", true);
		Apis.getInstance().upLoadScore(PkTestSupport.app(), 300);
		// Waits for the request StandInServer recorded with status 500. The sleep then leaves time
		// for the failure handling before score is read.
		PkTestSupport.waitForRequest("submitscorev07", "status", "500");
		Thread.sleep(200);
		assertEquals(300, pending.getInt("score", 0));

		StandInServer.fail("submitscorev07", false);
		start();
		// The second login sends the kept 300, this time answered with status 200.
		PkTestSupport.waitForRequest("submitscorev07", "status", "200");
		waitUntilNoPendingScore();
		assertEquals("300", StandInServer.last("submitscorev07").get("score"));
	}
}
