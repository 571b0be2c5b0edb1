package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GamePkMenuTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/**
	 * Job e: SMSSum.initSMS joins the game to the platform (login); the PK menu's three entries
	 * open the hub, start a game and upload the level's score.
	 */
	@Test
	public void theGamesPkMenuGoesThroughSnsGame() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SMSSum.initSMS(game);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Apis.Uid.isEmpty();
			}
		});

		SMSSum.snsgame.toSNSUI();
		assertEquals(PKMainTabHostActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		SMSSum.snsgame.updateScoueA();
		PkTestSupport.waitForRequests("submitscorev0701", 1);

		SMSSum.snsgame.updateScoueB("普通关卡", "3", "3", 1200);
		PkTestSupport.waitForRequests("submitscorev07", 1);
		Map<String, String> sent = StandInServer.last("submitscorev07");
		assertEquals("1200", sent.get("score"));
		assertEquals("普通关卡", sent.get("gamecategory"));
		assertEquals("0003", sent.get("gamelevel"));
		assertEquals(Apis.Uid, sent.get("uid"));
	}
}
