/*
 * Follows the flash sale from login to code. A listener records each callback as a string in
 * heard, and the login's checkuserinfov07 and flashsalev07_1 requests are awaited. A sale set to
 * start 3 s after the next login must then be heard as a countdown that ends. Finally
 * TestSeckActivity's third button hands a code straight to the listener.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cp.game.TestSeckActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

	/**
	 * Order matters here: the second login expects show true before show false.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/**
	 * After the login SeckillManage loads the flash sale; the game hears the countdown to
	 * its start (showSeckillInfo true, then false when it starts), and TestSeckActivity's buttons
	 * hand it a code.
	 */
	@Test
	public void theGameHearsTheCountdownAndGetsTheCode() throws Exception {
		Apis.getInstance().setOnSeckillListening(new Apis.OnSeckillListening() {
			public void seckillSucceeded(String code) {
				heard.add("code " + code);
			}

			public void showSeckillInfo(boolean isShow, String msg) {
				heard.add("show " + isShow);
			}

			public void seckillFreeSucceeded(String code) {
				heard.add("free " + code);
			}
		});
		PkTestSupport.startGame();
		PkTestSupport.waitForRequests("checkuserinfov07", 1);
		waitToHear("show true");
		assertEquals(1, StandInServer.received("flashsalev07_1").size());

		// the next login finds a sale that starts in 3 s
		StandInServer.setFlashSale(3, 60);
		PkTestSupport.startGame();
		// Cleared after the second login has finished, so the test expects the countdown's show
		// true to arrive after this point, ahead of show false.
		heard.clear();
		waitToHear("show false");
		assertEquals("show true", heard.get(0));

		heard.clear();
		TestSeckActivity test = Robolectric.buildActivity(TestSeckActivity.class).setup().get();
		ViewGroup buttons = (ViewGroup) test.findViewById(Apis.getResIdNew("id", "ll_test"));
		assertEquals(12, buttons.getChildCount());
		// Child index 2, the third of 12 buttons, reaches seckillSucceeded before performClick
		// returns, so heard holds the code right after the click.
		buttons.getChildAt(2).performClick();
		assertTrue(heard.toString(), heard.contains("code code=00003&gold=300"));
	}

	private void waitToHear(final String what) throws Exception {
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return heard.contains(what);
			}
		});
	}
}
