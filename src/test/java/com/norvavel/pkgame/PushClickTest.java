package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
		PushReceiver.data = null;
	}

	/**
	 * After the login Apis.pushInit registers with XG push under the uid and sets the
	 * tags; PushReceiver keeps the token and a clicked notification's custom content, which the
	 * game hands to Apis.onResume: a private message opens the hub on its Me tab.
	 */
	@Test
	public void pushRegistersAndAClickOpensTheHubOnItsTab() throws Exception {
		Activity game = PkTestSupport.startGame();
		final SharedPreferences xg = PkTestSupport.app().getSharedPreferences("tpush", Context.MODE_PRIVATE);
		assertEquals(Apis.Uid, xg.getString("account", null));
		assertTrue(xg.getStringSet("tags", null).toString(), xg.getStringSet("tags", null).containsAll(
				java.util.Arrays.asList("游戏：PK" + Apis.cpid + Apis.gid, "渠道：demo" + Apis.qid, "PKSDk7.0.0")));
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return xg.getString("token", "").equals(Apis.taken);
			}
		});

		// XG reports a click on its notification of a private message; the game comes back
		String custom = "{\"type\":\"6\",\"id\":\"12\"}";
		PkTestSupport.app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
				.setPackage(PkTestSupport.app().getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_MESSAGE_TYPE, "clicked")
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(custom, PushReceiver.data);
		SMSSum.onResume(game);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		assertNull(PushReceiver.data);
		Intent hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PKMainTabHostActivity.class.getName(), hub.getComponent().getClassName());
		PKMainTabHostActivity shown = Robolectric.buildActivity(PKMainTabHostActivity.class, hub).setup().get();
		assertEquals(3, shown.getTabHost().getCurrentTab());
	}
}
