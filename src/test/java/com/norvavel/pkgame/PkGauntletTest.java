package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.activity.AnimationDialogActivity;
import com.norvavel.pkgame.activity.GauntletInfoViewActivity;
import com.norvavel.pkgame.dialog.MyDialog;
import com.norvavel.pkgame.service.vo.ChallengeInfo;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkGauntletTest extends PkScreens {

	/**
	 * Apis.challenge as a game calls it, after the day's first visit to the PK circle (whose gift is
	 * taken): the hub in challenge mode opens the challenge letter.
	 */
	static ViewPager challenge(final Phone p, final int candidates) throws Exception {
		hub(p);
		click(p, "rb_back");
		int asked = StandInServer.received("changebattleuserv06").size();
		Apis.getInstance().challenge(p.activity());
		return pager(p, asked, candidates);
	}

	static ViewPager pager(final Phone p, final int asked, final int candidates) throws Exception {
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof GauntletInfoViewActivity
						&& StandInServer.received("changebattleuserv06").size() > asked
						&& ((ViewPager) p.activity().findViewById(Apis.getResIdNew("id", "viewpager_challenge"))).getChildCount() == candidates;
			}
		});
		return (ViewPager) p.activity().findViewById(Apis.getResIdNew("id", "viewpager_challenge"));
	}

	/**
	 * Candidates from the server, swiped; a message; the challenge with my best score (the
	 * VS animation, then "继续挑战" for the next ones), and one by playing, back in the game.
	 */
	@Test
	public void aChallengeIsSentWithMyBestScoreOrByPlaying() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival1", "甲", 400);
		StandInServer.addPlayer("rival2", "乙", 500);
		ViewPager pager = challenge(p, 2);
		int[] at = new int[2];
		pager.getLocationOnScreen(at);
		p.run("drag " + (at[0] + pager.getWidth() - 20) + " " + (at[1] + 50) + " " + (at[0] + 20) + " " + (at[1] + 50) + " 10");
		p.run("wait 30");
		assertEquals(1, pager.getCurrentItem());
		p.run("type @et_talk 来战");
		p.run("shot pk-challenge");

		click(p, "zuigaofen_tiaozhan_ll");
		assertEquals(AnimationDialogActivity.class, p.activity().getClass());
		p.run("shot pk-challenge-vs");
		Map<String, String> sent = PkTestSupport.waitForRequest("sendbattleusecurrentscorev06", "usehighestscore", "1");
		assertTrue(sent.get("body"), sent.get("body").contains("<name>来战</name>"));
		assertTrue(sent.get("body"), sent.get("body").contains("communityid= \"rival2\"") || sent.get("body").contains("communityid= \"rival1\""));
		click(p, "tv_timer");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof GauntletInfoViewActivity && p.screen().contains("挑战成功啦");
			}
		});
		p.run("shot pk-challenge-sent");
		int asked = StandInServer.received("changebattleuserv06").size();
		click(p, "mydialog_title_rightbtn_textview");
		pager(p, asked, 2);

		click(p, "wanyouxi_tiaozhan_ll");
		final String battle = PkTestSupport.waitForRequest("sendbattleusecurrentscorev06", "usehighestscore", "0").get("reply")
				.replaceAll("(?s).*<battleid>(\\d+)</battleid>.*", "$1");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof GameActivity;
			}
		});
		assertEquals(battle, PkTestSupport.app().getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE).getString("battleid", ""));
	}

	/** With fewer than 200 beans no challenge is sent; the "豆不足" dialog tells how many are missing. */
	@Test
	public void tooFewBeansSendNoChallenge() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival1", "甲", 400);
		challenge(p, 1);
		Apis.userInfo.setBean("150");
		click(p, "zuigaofen_tiaozhan_ll");
		assertTrue(p.screen(), p.screen().contains("豆不足"));
		assertEquals(0, StandInServer.received("sendbattleusecurrentscorev06").size());
	}

	/** The PK dialog, built with all its parts, shows the record's mark for a new best score. */
	@Test
	public void theDialogShowsTheRecordMark() throws Exception {
		Phone p = demo();
		MyDialog dialog = new MyDialog(p.activity(), null, p.activity(), "新纪录", new CharSequence[] { "高分" }, null, null, null,
				null, null, null, null, null, null, null, "1", "返回", "继续挑战", true, null, null, null, null, 0, 0, 0, 0, true);
		dialog.showMyDialog();
		assertEquals(View.VISIBLE, dialog.getTitleIv().getVisibility());
	}

	/**
	 * A challenge made on Wednesday 1 July 2026 at 12:05 ends a day later at 12:05 (今日 on a Thursday, else 明日),
	 * and three hours left sort after forty-five minutes.
	 */
	@Test
	public void aChallengeEndsADayLaterAndSortsByTheMinutesLeft() throws Exception {
		ChallengeInfo made = new ChallengeInfo();
		made.setCreatetime("2026-07-01 12:05");
		String day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "今日" : "明日";
		assertEquals("最晚 " + day + "12:05结束", made.getEndTime().toString());

		ChallengeInfo hours = new ChallengeInfo();
		hours.setRemainTime("3小时");
		ChallengeInfo minutes = new ChallengeInfo();
		minutes.setRemainTime("45分钟");
		assertTrue(hours.compareTo(minutes) > 0);
	}
}
