/*
 * Checks the PK hub's ranking tab against StandInServer. Two rivals plus one uploaded score make
 * three rows on the total board and one row on the level board. A later visit while topboardv07
 * fails still lists three rows, not the four the server now holds.
 */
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
public class PkTopBoardTest extends PkScreens {

	/** The total board and the level board; a later visit shows the kept copy while the server fails. */
	@Test
	public void theBoardsShowTheServersCopyThenTheKeptOne() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival1", "高手", 900);
		StandInServer.addPlayer("rival2", "新手", 300);
		// The player's own 600 for level 0.1.2 is the third total row and the only level row.
		// Waiting for its submit keeps the board request from being answered before the score is
		// in.
		Apis.getInstance().upLoadScore("adventure", "0.1.2", "1-2", 600);
		PkTestSupport.waitForRequests("submitscorev07", 1);

		hub(p);
		click(p, "rb_rank_g");
		final ListView total = (ListView) tabView(p, "listView_game");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return total.getAdapter() != null && total.getAdapter().getCount() == 3;
			}
		});
		p.run("shot pk-rankings");
		tap(p, tabView(p, "tv_check_level"));
		final ListView level = (ListView) tabView(p, "listView_level_game");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return level.getAdapter() != null && level.getAdapter().getCount() == 1;
			}
		});
		assertEquals(View.GONE, total.getVisibility());
		p.run("shot pk-rankings-level");

		click(p, "rb_back");
		StandInServer.addPlayer("rival3", "路人", 100);
		StandInServer.fail("topboardv07", true);
		hub(p, false);
		click(p, "rb_rank_g");
		PkTestSupport.waitForRequests("topboardv07", 2);
		// Gives the failing reply time to land, so the kept three-row copy is what stays on the
		// list.
		p.run("wait 10");
		assertEquals(3, ((ListView) tabView(p, "listView_game")).getAdapter().getCount());
	}
}
