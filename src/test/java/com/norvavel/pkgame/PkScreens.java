package com.norvavel.pkgame;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.sqlite.DBHelper;
import com.norvavel.statistic.StatisticService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import device.Phone;
import stubs.server.StandInServer;

/**
 * Base of the PK screens' tests: the screens on the stand-in phone, opened from the demo app; after
 * each test the statistics service the app started is stopped and its uploads done, so that none
 * reaches the stand-in server in a later test.
 */
abstract class PkScreens {

	static Phone phone;

	@After
	public void stopServices() throws Exception {
		if (phone != null) {
			Context app = PkTestSupport.app();
			app.stopService(new Intent(app, StatisticService.class));
			phone.run("wait 1");
			phone = null;
			// and the uploads it queued are done
			final CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			done.await(10, TimeUnit.SECONDS);
		}
	}

	/** The demo app (com.cp.game.GameActivity) on a fresh phone, its log-in done. */
	static Phone demo() throws Exception {
		PkTestSupport.reset();
		// a fresh phone: the databases that the SDK's singletons keep open are the new app's
		ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(CacheManager.class, "mCacheManager", null);
		Apis.userInfo = new UserInfo();
		Phone p = Phone.start(GameActivity.class);
		phone = p;
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return !Apis.Uid.isEmpty() && !Apis.getInstance().isLogining();
			}
		});
		return p;
	}

	/** The demo's "查看PK战报": the PK hub, past the gift of the day's first visit (a new player's, or the day's). */
	static PKMainTabHostActivity hub(Phone p) throws Exception {
		return hub(p, true);
	}

	static PKMainTabHostActivity hub(final Phone p, final boolean gift) throws Exception {
		final int lists = StandInServer.received("getbattlelistv07").size();
		click(p, "goPK");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return gift ? p.activity() instanceof DialogActivity : StandInServer.received("getbattlelistv07").size() > lists;
			}
		});
		if (gift) {
			click(p, "dialog_button_confirm");
		}
		return (PKMainTabHostActivity) p.activity();
	}

	/** The hub's current tab activity. */
	static Activity tab(Phone p) {
		return ((TabActivity) p.activity()).getLocalActivityManager().getCurrentActivity();
	}

	/** A view of the hub's current tab (findViewById stops at the tab's own window). */
	static View tabView(Phone p, String id) {
		return tab(p).findViewById(Apis.getResIdNew("id", id));
	}

	/** The rows of a list, its header and footer views left out. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the middle of a view on the screen once the screen has settled. */
	static void tap(Phone p, View v) throws Exception {
		settle(p);
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		p.run("tap " + (at[0] + v.getWidth() / 2) + " " + (at[1] + v.getHeight() / 2));
	}

	/** Drags a list up twice, from its foot to its top: to its end and past it, where it asks for the next page. */
	static void pullUp(Phone p, View list) {
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		String up = "drag " + (at[0] + 100) + " " + (at[1] + list.getHeight() - 10) + " " + (at[0] + 100) + " " + at[1] + " 20";
		p.run(up);
		p.run(up);
	}

	/** Waits until no loading dialog is over the screen, as a player would before a tap. */
	static void settle(final Phone p) throws Exception {
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return !p.screen().contains("正在加载");
			}
		});
	}

	/** Clicks the view with this id once the screen has settled. */
	static void click(Phone p, String id) throws Exception {
		settle(p);
		p.run("click " + id);
	}

	/** Draws frames until the condition holds, giving the SDK's threads real time (10 s at most). */
	static void until(Phone p, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + p.screen());
			}
			p.frames(1);
			Thread.sleep(5);
		}
	}
}
