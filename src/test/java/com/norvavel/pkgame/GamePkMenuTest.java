package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Lx.Game.Win;

import android.app.Activity;

import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.zenvalio.tom.pkxyxm2jztg.GamePlayTest;
import com.zenvalio.tom.pkxyxm2jztg.GameTestSupport;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePkMenuTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/**
	 * SMSSum.initSMS joins the game to the platform (login); the PK menu's entry
	 * (134PK界面: SNSgame.toSNSUI) opens the hub.
	 */
	@Test
	public void theGamesPkMenuGoesThroughSnsGame() throws Exception {
		Activity game = PkTestSupport.startGame();

		SMSSum.snsgame.toSNSUI();
		assertEquals(PKMainTabHostActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * In the game's own scripts, a level entered (the new game's first map) starts a PK game
	 * (134PK开始), and its door, once the level is cleared, uploads the level's score, the money in
	 * hand (134PK积分).
	 */
	@Test
	public void aLevelStartsAPkGameAndItsDoorUploadsTheLevelsScore() throws Exception {
		GameTestSupport g = GameTestSupport.newGame();
		PkTestSupport.waitForRequests("submitscorev0701", 1);

		GamePlayTest.throughTheDoor(g);
		Map<String, String> sent = PkTestSupport.waitForRequest("submitscorev07", "gamelevel", "0001");
		assertEquals(String.valueOf(Win.money), sent.get("score"));
		assertEquals("普通关卡", sent.get("gamecategory"));
		assertEquals(Apis.Uid, sent.get("uid"));
	}
}
