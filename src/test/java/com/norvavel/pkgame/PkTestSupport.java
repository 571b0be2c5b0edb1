package com.norvavel.pkgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/** Test helper: the stand-in server, a fresh PK login state, and waiting on the SDK's threads. */
class PkTestSupport {

	/** Starts the stand-in server with no players, and forgets the uid the SDK keeps. */
	static void reset() {
		// first a game start that an earlier test's game made (its levels start PK games) has its answer
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && gameStarting();) {
			Thread.yield();
		}
		StandInServer.start();
		StandInServer.reset();
		Apis.Uid = "";
		Apis.getInstance().cleanPushDataInfo(); // a push an earlier test opened no hub for
		app().getSharedPreferences("uid", Context.MODE_PRIVATE).edit().clear().commit();
		app().getSharedPreferences("pkgame6.1_yingzhan", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** A game start (Apis.startPlayGame) is still fetching its result. */
	static boolean gameStarting() {
		return ReflectionHelpers.getField(Apis.getInstance(), "isGetGameResult");
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The game joins the platform as AndroidLauncher does (SMSSum.initSMS), and its login is done. */
	static Activity startGame() throws Exception {
		int logins = StandInServer.received("getwelcomev07").size();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SMSSum.initSMS(game);
		waitForRequests("getwelcomev07", logins + 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Apis.getInstance().isLogining();
			}
		});
		return game;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the stand-in server has received a request with this cmd and field value. */
	static Map<String, String> waitForRequest(final String cmd, final String field, final String value)
			throws Exception {
		final List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> request : StandInServer.received(cmd)) {
					if (value.equals(request.get(field))) {
						found.add(request);
						return true;
					}
				}
				return false;
			}
		});
		return found.get(0);
	}

	/** Waits until the stand-in server has received n requests with this cmd. */
	static void waitForRequests(final String cmd, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StandInServer.received(cmd).size() >= n;
			}
		});
	}
}
