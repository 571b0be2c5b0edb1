/*
 * Drives Apis.startPlayGame through the game's updateScoueA. The first start of the day tops the
 * player's beans from 300 up to 1000 through addusergoldto1000v07. The second start is sent once
 * the first has its result; it fetches a new result with no second top-up, and isAddGold reads
 * false.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvavel.pkgame.activity.GameResultActivity;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartPlayGameTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
		Apis.getInstance().setShowGameResult(false);
	}

	private static void waitForResult() throws Exception {
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Apis.getInstance().getGameResult() != null;
			}
		});
	}

	/**
	 * A game start asks for the game result and tops the beans up to 1000 once a day; the
	 * result listener then hears onShow and the result screen opens.
	 */
	@Test
	public void aGameStartFetchesTheResultAndTopsUpOnceADay() throws Exception {
		Activity game = PkTestSupport.startGame();
		StandInServer.setBeans(Apis.deviceId, 300);

		SMSSum.snsgame.updateScoueA();
		PkTestSupport.waitForRequests("addusergoldto1000v07", 1);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Apis.getInstance().getGameResult() != null
						&& Apis.getInstance().getGameResult().isAddGold();
			}
		});
		assertEquals(1000, StandInServer.beans(Apis.deviceId));

		final List<Boolean> shown = new ArrayList<Boolean>();
		// Setting the listener while a result is at hand calls onShow(true) at once and starts
		// GameResultActivity, as the next two asserts check.
		Apis.getInstance().setOnGameResultListener(new Apis.OnGameResultListener() {
			public void onShow(boolean isShow) {
				shown.add(isShow);
			}

			public void onClose(int type) {
			}
		});
		assertEquals("[true]", shown.toString());
		assertEquals(GameResultActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// a start while the last one's result is still being fetched is ignored
		PkTestSupport.waitFor(new Callable<Boolean>() {
			// Waits for isGetGameResult to drop, so the second start is not one that gets ignored.
			public Boolean call() {
				return !PkTestSupport.gameStarting();
			}
		});
		SMSSum.snsgame.updateScoueA();
		// The second start's submitscorev0701 is the second one recorded. The sleep then gives any
		// late top-up request time to show up before the count is checked.
		PkTestSupport.waitForRequests("submitscorev0701", 2);
		waitForResult();
		Thread.sleep(300);
		assertEquals(1, StandInServer.received("addusergoldto1000v07").size());
		assertEquals(false, Apis.getInstance().getGameResult().isAddGold());
	}
}
