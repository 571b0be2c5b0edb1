package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.pullToFresh.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkMeTest extends PkScreens {

	/**
	 * My page: beans in digit pictures, the arenas I won a page at a time (pull up for
	 * more, down to refresh), and an avatar chosen from the gallery, cropped and uploaded.
	 */
	@Test
	public void myPageShowsMyArenasAndTakesANewAvatar() throws Exception {
		final Phone p = demo();
		// 5000 has four digits, which is why ll_show_dou_num must hold four children below.
		StandInServer.setBeans(Apis.deviceId, 5000);
		for (int i = 0; i < 6; i++) {
			StandInServer.endArena(NetWorkTools.getInstance().createAreanPKQuan().getBattleid());
		}
		hub(p);
		click(p, "rb_me_g");
		final ListView list = ((PullToRefreshListView) tabView(p, "leitai")).getRefreshableView();
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				// The first page holds five rows, so the sixth arena is left for the pull up.
				return list.getAdapter() != null && rows(list) == 5;
			}
		});
		assertEquals(4, ((ViewGroup) tabView(p, "ll_show_dou_num")).getChildCount());
		p.run("shot pk-me");

		pullUp(p, list);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == 6;
			}
		});
		// Pages are counted from 1, so the pull up's request names page 2.
		assertEquals("2", StandInServer.last("getuserinfov07").get("pn"));
		list.setSelection(0);
		p.run("wait 2");
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		// With the list back at its first row, dragging from its top down to its foot is the pull
		// to refresh; the reload asks for a page size of 10.
		p.run("drag " + (at[0] + 100) + " " + (at[1] + 10) + " " + (at[0] + 100) + " " + (at[1] + list.getHeight()) + " 20");
		PkTestSupport.waitForRequest("getuserinfov07", "ps", "10");

		// Puts an image on the phone, so that the gallery pick the avatar tap leads to has a
		// picture to choose.
		p.run("picture examples/photo.png");
		tap(p, tabView(p, "myself_content_headpicture"));
		click(p, "iv_photo");
		PkTestSupport.waitForRequests("updateusericonv06", 1);
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return "头像上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		p.run("shot pk-me-photo");
	}
}
