package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cp.game.Game;
import com.cp.game.SimulationGame;
import com.cp.game.TestSeckActivity;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest extends PkScreens {

	/**
	 * The demo's score-upload test sends 100; the simulated game refuses a typed non-number
	 * and uploads the score a random game reaches.
	 */
	@Test
	public void theDemoUploadsItsScores() throws Exception {
		final Phone p = demo();
		click(p, "updatejifen");
		PkTestSupport.waitForRequest("submitscorev07", "score", "100");

		click(p, "moni");
		assertEquals(SimulationGame.class, p.activity().getClass());
		click(p, "tv_start1");
		p.run("type @et_score 12a");
		click(p, "btn_finish");
		TextView shown = (TextView) p.activity().findViewById(Apis.getResIdNew("id", "tv_1"));
		assertEquals("输入值异常，请重新输入", shown.getText().toString());

		p.run("back");
		click(p, "tv_start");
		assertEquals(Game.class, p.activity().getClass());
		final List<Integer> uploaded = new ArrayList<Integer>();
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> sent : StandInServer.received("submitscorev07")) {
					if (!"100".equals(sent.get("score"))) {
						uploaded.add(Integer.parseInt(sent.get("score")));
						return true;
					}
				}
				return false;
			}
		});
		assertTrue(uploaded.toString(), uploaded.get(0) > 9000);
	}

	/** Job d: a random game left with the home key goes on when the player is back, and uploads its score. */
	@Test
	public void aRandomGameLeftAndResumedStillUploadsItsScore() throws Exception {
		Phone p = demo();
		click(p, "moni");
		click(p, "tv_start");
		p.run("home 30");
		PkTestSupport.waitForRequests("submitscorev07", 1);
	}

	/**
	 * 单机游戏: the demo's game screen refuses a typed non-number; a typed score's end uploads it
	 * (903019) with the demo as the listener, which answers 上传积分成功！ and opens the hub.
	 */
	@Test
	public void theSingleGameUploadsItsScoreAndOpensTheHub() throws Exception {
		final Phone p = demo();
		click(p, "danji");
		p.run("type @et_score 12a");
		click(p, "btn_finish");
		assertEquals(Game.class, p.activity().getClass());
		p.run("back");
		click(p, "danji");
		p.run("type @et_score 1800");
		click(p, "btn_finish");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.screen().contains("上传积分成功！") && p.activity() instanceof DialogActivity;
			}
		});
		PkTestSupport.waitForRequest("submitscorev07", "score", "1800");
		click(p, "dialog_button_confirm");
		assertEquals(PKMainTabHostActivity.class, p.activity().getClass());
	}

	/** TestSeckActivity (opened in the demo, after Apis.init): its buttons hand their codes to the game. */
	@Test
	public void seckillTestButtonsHandTheirCodesToTheGame() throws Exception {
		Phone p = demo();
		final List<String> codes = new ArrayList<String>();
		Apis.getInstance().setOnSeckillListening(new Apis.OnSeckillListening() {
			public void seckillSucceeded(String code) {
				codes.add(code);
			}

			public void showSeckillInfo(boolean isShow, String msg) {
			}

			public void seckillFreeSucceeded(String code) {
			}
		});
		p.activity().startActivity(new Intent(p.activity(), TestSeckActivity.class));
		p.run("wait 1");
		ViewGroup buttons = (ViewGroup) p.activity().findViewById(Apis.getResIdNew("id", "ll_test"));
		assertEquals(12, buttons.getChildCount());
		tap(p, buttons.getChildAt(0));
		tap(p, buttons.getChildAt(11));
		assertEquals("[code=00001&gold=100, code=00012&gold=1200]", codes.toString());
	}
}
