package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.network.NetWorkTools;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkUploadScoreUiTest extends PkScreens {

	static int keptScore() {
		return PkTestSupport.app().getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE).getInt("score", 0);
	}

	/**
	 * A score uploaded with the UI for a joined arena: the dialog shows the new score in
	 * digit pictures, the month's best beaten, the rank won in that arena; "去PK圈" opens the hub.
	 */
	@Test
	public void anUploadedScoreShowsItsDialog() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		String battle = StandInServer.addArena("rival");
		NetWorkTools.getInstance().acceptChallenge(battle);
		PkTestSupport.app().getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE).edit()
				.putString("battleid", battle).commit();

		Apis.getInstance().upLoadScoreWithUI(p.activity(), 900);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.screen().contains("超越了本月的最佳纪录");
			}
		});
		Dialog dialog = ReflectionHelpers.getField(p.activity(), "mDialog");
		assertEquals(3, ((ViewGroup) dialog.findViewById(Apis.getResIdNew("id", "ll_jifen_num"))).getChildCount());
		assertEquals("对手擂台： 排名从第2名提升到第1名",
				((TextView) dialog.findViewById(Apis.getResIdNew("id", "tv_item_info"))).getText().toString());
		assertEquals(battle, StandInServer.last("submitscorev07").get("battleid"));
		assertEquals(0, keptScore());
		p.run("shot pk-upload-score");

		click(p, "iv_go_pk_quan");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof DialogActivity; // the PK circle's gift of the day's first visit
			}
		});
		// (a tap would reach the finished UpLoadScoreAcitvity's dialog, which the stand-in phone keeps on the screen)
		p.activity().findViewById(Apis.getResIdNew("id", "dialog_button_confirm")).performClick();
		p.run("wait 1");
		assertEquals(PKMainTabHostActivity.class, p.activity().getClass());
	}

	/** Without network nothing is sent, a toast says so, and the score is kept for the next start. */
	@Test
	public void withoutNetworkTheScoreIsKept() throws Exception {
		final Phone p = demo();
		ConnectivityManager cm = (ConnectivityManager) PkTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Apis.getInstance().upLoadScoreWithUI(p.activity(), 700);
		p.run("wait 1");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof GameActivity;
			}
		});
		assertEquals("上传积分失败请检查网络，成绩将在下次上传！", ShadowToast.getTextOfLatestToast());
		assertEquals(700, keptScore());
		assertEquals(0, StandInServer.received("submitscorev07").size());

		Apis.getInstance().onResume(new Intent());
		PkTestSupport.waitForRequest("submitscorev07", "score", "700");
	}
}
