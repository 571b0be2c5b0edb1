package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvavel.pkgame.activity.FriendInfosActivity;
import com.norvavel.pkgame.network.NetWorkTools;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkFriendsTest extends PkScreens {

	/** A player met in an arena is a battle friend; his avatar opens his profile. */
	@Test
	public void aBattleFriendsProfileOpensFromHisAvatar() throws Exception {
		final Phone p = demo();
		StandInServer.addPlayer("rival", "对手", 500);
		NetWorkTools.getInstance().acceptChallenge(StandInServer.addArena("rival"));
		hub(p);
		click(p, "rb_friends_g");
		final GridView grid = ((PullToRefreshGridView) tabView(p, "pulltorefresh_list")).getRefreshableView();
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 1;
			}
		});
		p.run("shot pk-friends");

		tap(p, grid.getChildAt(0));
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return p.activity() instanceof FriendInfosActivity
						&& "对手".equals(((TextView) p.activity().findViewById(Apis.getResIdNew("id", "tv_nickname"))).getText().toString());
			}
		});
		// The profile request must carry the rival's id, rival, not the nickname 对手 that the
		// screen shows.
		assertEquals("rival", StandInServer.last("getbattlefriendinfov07").get("friendcommunityid"));
		p.run("shot pk-friend-info");
	}
}
