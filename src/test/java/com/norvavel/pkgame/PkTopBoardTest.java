package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkTopBoardTest {

	/** Job 5: the total board and the level board; a later visit shows the kept copy while the server fails. */
	@Test
	public void theBoardsShowTheServersCopyThenTheKeptOne() throws Exception {
		final Phone p = PkScreens.demo();
		StandInServer.addPlayer("rival1", "高手", 900);
		StandInServer.addPlayer("rival2", "新手", 300);
		Apis.getInstance().upLoadScore("adventure", "0.1.2", "1-2", 600);
		PkTestSupport.waitForRequests("submitscorev07", 1);

		PkScreens.hub(p);
		p.run("click rb_rank_g");
		final ListView total = (ListView) PkScreens.tabView(p, "listView_game");
		PkScreens.until(p, new Callable<Boolean>() {
			public Boolean call() {
				return total.getAdapter() != null && total.getAdapter().getCount() == 3;
			}
		});
		p.run("shot pk-rankings");
		PkScreens.tap(p, PkScreens.tabView(p, "tv_check_level"));
		final ListView level = (ListView) PkScreens.tabView(p, "listView_level_game");
		PkScreens.until(p, new Callable<Boolean>() {
			public Boolean call() {
				return level.getAdapter() != null && level.getAdapter().getCount() == 1;
			}
		});
		assertEquals(View.GONE, total.getVisibility());
		p.run("shot pk-rankings-level");

		p.run("click rb_back");
		StandInServer.addPlayer("rival3", "路人", 100);
		StandInServer.fail("topboardv07", true);
		PkScreens.hub(p, false);
		p.run("click rb_rank_g");
		PkTestSupport.waitForRequests("topboardv07", 2);
		p.run("wait 10");
		assertEquals(3, ((ListView) PkScreens.tabView(p, "listView_game")).getAdapter().getCount());
	}
}
