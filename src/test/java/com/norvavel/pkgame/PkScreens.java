package com.norvavel.pkgame;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.ListView;

import com.cp.game.GameActivity;
import com.norvavel.pkgame.activity.DialogActivity;
import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.service.vo.UserInfo;
import com.norvavel.pkgame.sqlite.DBHelper;

import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import device.Phone;
import stubs.server.StandInServer;

/** Test helper: the PK screens on the stand-in phone, opened from the demo app. */
class PkScreens {

	/** The demo app (com.cp.game.GameActivity) on a fresh phone, its log-in done. */
	static Phone demo() throws Exception {
		PkTestSupport.reset();
		// a fresh phone: the databases that the SDK's singletons keep open are the new app's
		ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(CacheManager.class, "mCacheManager", null);
		Apis.userInfo = new UserInfo();
		Phone p = Phone.start(GameActivity.class);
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
		p.run("click goPK");
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return gift ? p.activity() instanceof DialogActivity : StandInServer.received("getbattlelistv07").size() > lists;
			}
		});
		if (gift) {
			p.run("click dialog_button_confirm");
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

	/** Taps the middle of a view on the screen. */
	static void tap(Phone p, View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		p.run("tap " + (at[0] + v.getWidth() / 2) + " " + (at[1] + v.getHeight() / 2));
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
