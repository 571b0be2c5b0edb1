package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class PkShareTest extends PkScreens {

	/**
	 * The demo's share button asks where to share the page; with WeChat not on the phone
	 * the OpenSDK sends nothing (sendReq answers false), the player is told, and the demo is back.
	 */
	@Test
	public void aShareWithoutWeChatIsRefused() throws Exception {
		Phone p = demo();
		click(p, "fenxiang");
		assertEquals(WXEntryActivity.class, p.activity().getClass());
		assertTrue(p.screen(), p.screen().contains("分享到"));
		p.run("shot pk-share");
		p.run("press 微信朋友圈");
		p.run("wait 10");
		assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
		assertEquals(GameActivity.class, p.activity().getClass());
	}
}
