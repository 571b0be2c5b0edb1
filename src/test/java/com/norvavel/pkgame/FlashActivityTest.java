/*
 * Runs FlashActivity once with a working login and once with a failing one. It checks that the uid
 * from the server's reply is kept in Apis and in preferences, and that the push switch is stored
 * as "1". Each run must start ParsePush, open AndroidLauncher and finish.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norvavel.pkgame.activity.FlashActivity;
import com.norvavel.pkgame.service.info.ParsePush;
import com.zenvalio.tom.pkxyxm2jztg.AndroidLauncher;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/**
	 * The splash logs in (MobileEduService.doLogin), keeps the uid, starts ParsePush and
	 * opens the game that cp_class_name names; a failed login opens the game too.
	 */
	@Test
	public void theSplashLogsInAndOpensTheGameEvenWhenTheLoginFails() throws Exception {
		splash();
		// The uid is cut out of the recorded reply's <uid> element, so a reply holding
		// <uid>42</uid> gives "42".
		String uid = StandInServer.last("getwelcomev07").get("reply").replaceFirst(".*<uid>(\\d+)</uid>.*", "$1");
		assertEquals(uid, Apis.Uid);
		assertEquals(uid, app.getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", ""));
		assertEquals("1", app.getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE)
				.getString("pkgame_switch_push", ""));

		// With the login set to fail, splash still has to see the launcher open; the recorded
		// status 500 shows the failing path was taken.
		StandInServer.fail("getwelcomev07", true);
		splash();
		assertEquals("500", StandInServer.last("getwelcomev07").get("status"));
	}

	/** The splash starts; it starts ParsePush, opens the game and ends. */
	private void splash() throws Exception {
		final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// A one-element array keeps the flag across polls, since each read of
		// getNextStartedService removes that service from the queue.
		final boolean[] parsePush = { false };
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Apis.init starts the statistics service too
				for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
					parsePush[0] |= ParsePush.class.getName().equals(service.getComponent().getClassName());
				}
				return flash.isFinishing() && parsePush[0];
			}
		});
		assertEquals(AndroidLauncher.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
