/*
 * Exercises the PK circle tab from the demo app. One more rival arena is seeded than a page holds,
 * and the first-visit gift dialog is confirmed. The first page is counted, then the rest after a
 * pull up, and finally an arena is created and opened from the dialog that confirms it.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.pkgame.activity.ActivityArena;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.pullToFresh.PullToRefreshListView;
import com.norvavel.pkgame.service.vo.NewPKquanInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkQuanTest extends PkScreens {

	/**
	 * The PK circle: a new player's gift, the server's arenas a page at a time (pull up
	 * for the next), an arena created and opened from its dialog.
	 */
	@Test
	public void thePkCircleListsCreatesAndOpensArenas() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		StandInServer.setBeans("rival", 100000);
		// The loop runs NumPerPage + 1 times: with a page size of 5, six arenas are added, the
		// first page shows 5 rows and the pull up brings the sixth.
		for (int i = 0; i <= Apis.NumPerPage; i++) {
			StandInServer.addArena("rival");
		}

		click(p, "goPK");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof DialogActivity;
			}
		});
		assertEquals("领取新人大礼包！", ((TextView) p.activity().findViewById(Apis.getResIdNew("id", "tv_wellcome_1"))).getText());
		assertEquals(4, ((ViewGroup) p.activity().findViewById(Apis.getResIdNew("id", "num_winnum_ll"))).getChildCount());
		click(p, "dialog_button_confirm");

		final ListView list = ((PullToRefreshListView) tabView(p, "lv_arena")).getRefreshableView();
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == Apis.NumPerPage;
			}
		});
		p.run("shot pk-circle");
		pullUp(p, list); // the next page
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == Apis.NumPerPage + 1;
			}
		});
		// Pages are counted from 1, so the pull up's request names page 2.
		assertEquals("2", StandInServer.last("getbattlelistv07").get("pn"));

		tap(p, tabView(p, "btn_create"));
		PkTestSupport.waitForRequests("submitbattlev07", 1);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.screen().contains("进擂台看看");
			}
		});
		p.run("shot pk-circle-created");
		// btn_detail on the confirmation dialog opens the new arena; the intent's itemInfo extra
		// carries the arena's list item, whose id is checked next.
		click(p, "btn_detail");
		assertEquals(ActivityArena.class, p.activity().getClass());
		NewPKquanInfo opened = (NewPKquanInfo) p.activity().getIntent().getSerializableExtra("itemInfo");
		assertEquals(String.valueOf(5001 + Apis.NumPerPage + 1), opened.getBattleid());
	}
}
