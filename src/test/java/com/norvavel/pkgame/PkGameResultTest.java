package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cp.game.SimulationGame;
import com.norvavel.pkgame.activity.GameResultActivity;
import com.norvavel.pkgame.network.NetWorkTools;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkGameResultTest extends PkScreens {

	/**
	 * After a game of the demo, the result screen lists the arenas the player is in and
	 * says the beans were topped up today; its play button hands onClose to the game, which ends.
	 * A second game in the same run shows its result too.
	 */
	@Test
	public void theGameResultListsMyArenasAndClosesTheGame() throws Exception {
		final Phone p = demo();
		Apis.getInstance().setShowGameResult(false);
		StandInServer.addPlayer("rival", "对手", 500);
		NetWorkTools.getInstance().acceptChallenge(StandInServer.addArena("rival"));
		StandInServer.setBeans(Apis.deviceId, 300);

		click(p, "moni");
		click(p, "tv_start1");
		PkTestSupport.waitForRequests("addusergoldto1000v07", 1);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return Apis.getInstance().getGameResult() != null && Apis.getInstance().getGameResult().isAddGold();
			}
		});
		p.run("type @et_score 1500");
		click(p, "btn_finish");
		Callable<Boolean> resultShown = new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof GameResultActivity;
			}
		};
		until(p, resultShown);
		ListView letters = (ListView) p.activity().findViewById(Apis.getResIdNew("id", "lv_letters"));
		assertEquals(1, letters.getAdapter().getCount());
		assertTrue(letters.getAdapter().getItem(0).toString().startsWith("我参与的擂台：对手"));
		assertEquals(View.VISIBLE, p.activity().findViewById(Apis.getResIdNew("id", "tv_add_gold")).getVisibility());
		p.run("shot pk-game-result");

		click(p, "btn_play");
		assertEquals(SimulationGame.class, p.activity().getClass());

		click(p, "tv_start1");
		PkTestSupport.waitForRequests("submitscorev0701", 2);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return Apis.getInstance().getGameResult() != null;
			}
		});
		p.run("type @et_score 1600");
		click(p, "btn_finish");
		until(p, resultShown);
	}
}
