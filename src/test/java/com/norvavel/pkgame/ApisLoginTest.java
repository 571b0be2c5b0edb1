/*
 * Checks the login that starting the game performs. The first start sends an empty uid and the
 * device id as communityid, and stores the uid it gets in the "uid" preferences. It also sets the
 * greeting, bean award and area. A second start sends that stored uid back.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApisLoginTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/** Apis.init logs in; the uid is kept and sent again on the next start. */
	@Test
	public void initLogsInAndTheNextStartReusesTheUid() throws Exception {
		PkTestSupport.startGame();
		String uid = Apis.Uid;
		Map<String, String> login = StandInServer.last("getwelcomev07");
		assertEquals("", login.get("uid"));
		assertFalse(Apis.deviceId.isEmpty());
		assertEquals(Apis.deviceId, login.get("communityid"));
		assertEquals(uid, PkTestSupport.app().getSharedPreferences("uid", Context.MODE_PRIVATE)
				.getString("uid", ""));
		assertTrue(Apis.Greet, Apis.Greet.startsWith("欢迎加入PK竞技场"));
		assertEquals(String.valueOf(StandInServer.beans(Apis.deviceId)), Apis.mNewUserAward);
		assertEquals("0", Apis.area);

		// Only the in-memory uid is cleared, so the uid sent on the second start must come from
		// the preferences.
		Apis.Uid = "";
		PkTestSupport.startGame();
		assertEquals(uid, StandInServer.last("getwelcomev07").get("uid"));
		assertEquals(uid, Apis.Uid);
		assertTrue(Apis.Greet, Apis.Greet.startsWith("欢迎回来"));
	}
}
