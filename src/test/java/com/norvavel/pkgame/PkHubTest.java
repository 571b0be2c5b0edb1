/*
 * Walks the PK hub opened from the demo app: the circle tab is current first, then each other tab
 * is selected by its radio button. It also covers the my-page dot raised by a broadcast, and the
 * back button, which finishes the hub. The tabs and screens arrays are paired by index, so a
 * button id and the activity its tab must show sit at the same position.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norvavel.pkgame.activity.ActivityTopBoard;
import com.norvavel.pkgame.activity.MeActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.activity.PKQuanActivity;
import com.norvavel.pkgame.activity.PKZhanYouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class PkHubTest extends PkScreens {

	/** The demo opens the hub; its four tabs, the red dot on the my-page tab, the back button. */
	@Test
	public void theHubShowsItsFourTabs() throws Exception {
		Phone p = demo();
		PKMainTabHostActivity hub = hub(p);
		assertEquals(PKQuanActivity.class, tab(p).getClass());

		String[] tabs = { "rb_friends_g", "rb_rank_g", "rb_me_g" };
		Class<?>[] screens = { PKZhanYouActivity.class, ActivityTopBoard.class, MeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			click(p, tabs[i]);
			assertEquals(screens[i], tab(p).getClass());
		}
		// The last click left the my-page tab current, so its rl_me_down view is visible and the
		// circle's rl_pkquan_down is gone.
		assertEquals(View.VISIBLE, p.activity().findViewById(Apis.getResIdNew("id", "rl_me_down")).getVisibility());
		assertEquals(View.GONE, p.activity().findViewById(Apis.getResIdNew("id", "rl_pkquan_down")).getVisibility());

		Intent bubble = new Intent("xiaoxiqipao").putExtra("newMe", true).setFlags(23);
		hub.sendBroadcast(bubble);
		// sendBroadcast delivers asynchronously, so the phone must run a while before the dot can
		// be checked.
		p.run("wait 1");
		assertEquals(View.VISIBLE, p.activity().findViewById(Apis.getResIdNew("id", "me_notify")).getVisibility());
		p.run("shot pk-hub");

		click(p, "rb_back");
		assertTrue(hub.isFinishing());
	}
}
