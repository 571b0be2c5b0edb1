package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.activity.ActivityArena;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.adapter.ArenaBoardAdapter;
import com.norvavel.pkgame.adapter.ArenaStatusAdapter;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.pullToFresh.PullToRefreshListView;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;
import com.norvavel.pkgame.service.vo.PKMember;
import com.norvavel.pkgame.service.vo.UserNews;
import com.norvavel.pkgame.share.ActionShare;
import com.norvavel.pkgame.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkArenaTest extends PkScreens {

	/** Taps that row of the PK circle once the circle shows rows arenas. */
	static void tapRow(Phone p, final int rows, int row) throws Exception {
		final ListView list = ((PullToRefreshListView) tabView(p, "lv_arena")).getRefreshableView();
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == rows;
			}
		});
		tap(p, list.getChildAt(list.getHeaderViewsCount() + row));
	}

	/** Opens the arena on that row of the PK circle once the circle shows rows arenas. */
	static ActivityArena open(final Phone p, final int rows, int row) throws Exception {
		tapRow(p, rows, row);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof ActivityArena
						&& !"".equals(text(p, "arean_timertv_sec") + text(p, "arean_timestatus"));
			}
		});
		return (ActivityArena) p.activity();
	}

	static String text(Phone p, String id) {
		return ((TextView) p.activity().findViewById(Apis.getResIdNew("id", id))).getText().toString();
	}

	/**
	 * A rival's arena: owner, reward in digit pictures, players, countdown, the two tabs;
	 * joining costs 200 beans, and "继续游戏" returns to the game, whose next score names the arena.
	 */
	@Test
	public void anArenaIsJoinedAndPlayedFor() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		String battle = StandInServer.addArena("rival");
		hub(p);
		open(p, 1, 0);
		assertEquals("对手", text(p, "arean_ownername"));
		assertEquals(3, ((ViewGroup) p.activity().findViewById(Apis.getResIdNew("id", "ll_show_coin_num"))).getChildCount());
		assertEquals("1", text(p, "tv_play_nm"));
		assertEquals("马上应战", text(p, "list_bt_tv"));
		click(p, "ll_arena_tab");
		p.run("wait 2");
		assertTrue(p.activity().getFragmentManager().findFragmentByTag("areanNewsFragment").isVisible());

		int beans = StandInServer.beans(Apis.deviceId);
		click(p, "btn_arena_accept_challenge");
		PkTestSupport.waitForRequest("acceptbattlev07", "battleid", battle);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return text(p, "list_bt_tv").equals("继续游戏");
			}
		});
		assertEquals(beans - 200, StandInServer.beans(Apis.deviceId));
		p.run("shot pk-arena");

		click(p, "btn_arena_accept_challenge");
		assertEquals(GameActivity.class, p.activity().getClass());
		click(p, "updatejifen");
		assertEquals(battle, PkTestSupport.waitForRequest("submitscorev07", "score", "100").get("battleid"));
	}

	/** An arena's countdown goes on when the player, gone with the home key, is back. */
	@Test
	public void theCountdownGoesOnAfterHome() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		StandInServer.addArena("rival");
		hub(p);
		open(p, 1, 0);
		p.run("home 30");
		final String shown = text(p, "arean_timertv_sec");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return !text(p, "arean_timertv_sec").equals(shown);
			}
		});
	}

	/** Opens the arena as the PK circle does, with the circle's item for it. */
	static void open(final Phone p, String battle) throws Exception {
		NewPKquanInfo item = new NewPKquanInfo();
		item.setBattleid(battle);
		item.setNickname("对手");
		item.setNumber("1");
		item.setIsapply("0");
		item.setIsover("0");
		p.activity().startActivity(new Intent(p.activity(), ActivityArena.class).putExtra("itemInfo", item));
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof ActivityArena && !"".equals(text(p, "arean_timestatus"));
			}
		});
	}

	/** The server's refusals of a join: the day's limit, not enough beans, the arena is over. */
	@Test
	public void theServersRefusalsOfAJoinAreShown() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		StandInServer.setBeans("rival", 10000);
		Apis.userInfo.setBean("1000");
		String[] answers = { "继续游戏", "应战失败，超过每天最大应战次数！", "豆豆不足...应战失败", "擂台已结束..." };
		for (int i = 0; i < answers.length; i++) {
			String battle = StandInServer.addArena("rival");
			open(p, battle);
			StandInServer.setAcceptLimit(i == 1 ? 1 : 10);
			StandInServer.setBeans(Apis.deviceId, i == 2 ? 100 : 1000);
			if (i == 3) {
				StandInServer.endArena(battle);
			}
			click(p, "btn_arena_accept_challenge");
			final String answer = answers[i];
			final boolean joins = i == 0;
			until(p, new Callable<Boolean>() {
				public Boolean call() {
					return answer.equals(joins ? text(p, "list_bt_tv") : ShadowToast.getTextOfLatestToast());
				}
			});
			click(p, "rb_back");
		}
	}

	/** The winner of a finished arena gets the No.1 dialog once, whose button shares to WeChat. */
	@Test
	public void theWinnerGetsADialogToShare() throws Exception {
		final Phone p = demo();
		String battle = NetWorkTools.getInstance().createAreanPKQuan().getBattleid();
		StandInServer.endArena(battle);
		hub(p);
		tapRow(p, 1, 0);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof DialogActivity;
			}
		});
		assertEquals(3, ((ViewGroup) p.activity().findViewById(Apis.getResIdNew("id", "num_winnum_ll"))).getChildCount());
		p.run("shot pk-arena-winner");
		click(p, "dialog_button_confirm");
		assertEquals(WXEntryActivity.class, p.activity().getClass());
		assertTrue(p.activity().getIntent().getSerializableExtra("share") instanceof ActionShare);
	}

	/**
	 * The players' list reuses my red first row for a player without a nickname or score:
	 * the row shows no score, in black.
	 */
	@Test
	public void aReusedRowShowsNoScoreOfMine() throws Exception {
		Phone p = demo();
		Apis.userInfo.setNickName("我");
		PKMember me = new PKMember();
		me.setNickName("我");
		me.setScore("300");
		ArenaBoardAdapter adapter = new ArenaBoardAdapter(p.activity(), Arrays.asList(me, new PKMember()), "1");
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		TextView score = (TextView) row.findViewById(Apis.getResIdNew("id", "tv_current_score"));
		assertEquals("", score.getText().toString());
		assertEquals(Color.BLACK, score.getCurrentTextColor());
	}

	/** An arena's news item without a type shows its player and no text. */
	@Test
	public void aNewsItemWithoutATypeShowsNoText() throws Exception {
		Phone p = demo();
		UserNews news = new UserNews();
		news.setNickName("对手");
		news.setNewsType("");
		View row = new ArenaStatusAdapter(p.activity(), Arrays.asList(news)).getView(0, null, null);
		assertEquals("对手  ", ((TextView) row.findViewById(Apis.getResIdNew("id", "tv_my_arena_names"))).getText().toString());
		assertEquals("", ((TextView) row.findViewById(Apis.getResIdNew("id", "tv_my_arena_challenge_ends"))).getText().toString());
	}
}
