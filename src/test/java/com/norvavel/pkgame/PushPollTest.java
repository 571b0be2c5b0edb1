package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.norvavel.pkgame.activity.PKMainTabHostActivity;
import com.norvavel.pkgame.service.info.ParsePush;
import com.zenvalio.tom.pkxyxm2jztg.AndroidLauncher;
import com.zenvalio.tom.pkxyxm2jztg.SMSSum;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushPollTest {

	private AlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		PkTestSupport.reset();
		alarms = (AlarmManager) PkTestSupport.app().getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) PkTestSupport.app().getSystemService(
				Context.NOTIFICATION_SERVICE);
	}

	/**
	 * ParsePush polls getmsgpushinfov06 when its alarm goes off; nothing new (st 1) sets the
	 * next poll to the reply's reqtime; a message becomes a notification (none for another game's),
	 * and a tap opens the launcher activity, whose Apis.onResume reads the extras and opens the hub.
	 */
	@Test
	public void thePollNotifiesAndATapOpensTheHub() throws Exception {
		startPoll();
		fireAlarm(5000);
		PkTestSupport.waitForRequests("getmsgpushinfov06", 1);
		Map<String, String> poll = StandInServer.last("getmsgpushinfov06");
		assertEquals(Apis.Uid, poll.get("uid"));
		assertEquals("1,6.1.5", poll.get("msgvsn"));
		assertTrue(poll.get("reply"), poll.get("reply").contains("<st>1</st>"));
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(alarms).peekNextScheduledAlarm() != null;
			}
		});

		int pk = StandInServer.queuePush(3, "有人向你发起了挑战", "");
		int mine = StandInServer.queuePush(6, "你有一条新私信", "");
		StandInServer.queuePush(7, "新游戏上线", "");
		fireAlarm(20 * 60 * 1000);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(notifications).size() == 2;
			}
		});
		assertEquals("PK", title(pk));
		assertEquals("私信", title(mine));
		assertEquals("你有一条新私信",
				notification(mine).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// a tap on the private message starts the game, which hands its intent to Apis
		tap(mine);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return next != null && PKMainTabHostActivity.class.getName().equals(
						next.getComponent().getClassName());
			}
		});
		assertEquals("0", Apis.getInstance().getPushDataInfo().getToActivityType());
	}

	/**
	 * A tap on an update message (type 1) downloads the new version from the message's
	 * address into the app's folder, named after the game's package, and asks the installer.
	 */
	@Test
	public void anUpdateTapDownloadsTheNewVersion() throws Exception {
		startPoll();
		int update = StandInServer.queuePush(1, "新版本7.0.1上线", "");
		fireAlarm(5000);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(notifications).size() == 1;
			}
		});
		tap(update);
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		assertEquals("game" + update + ".apk", StandInServer.last("download.example").get("file"));
		File apk = new File(Apis.getInstance().getFileAccessor().getCurrentDir()
				+ PkTestSupport.app().getPackageName() + ".apk");
		assertEquals(32 * 1024, apk.length());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	/** The game is on, with the login's push switch as FlashActivity keeps it, and ParsePush started. */
	private void startPoll() throws Exception {
		PkTestSupport.startGame();
		PkTestSupport.app().getSharedPreferences("pkgame_switch_push", Context.MODE_PRIVATE).edit()
				.putString("pkgame_switch_push", "1").commit();
		Robolectric.buildService(ParsePush.class).create().startCommand(0, 1);
	}

	/** A tap on the message's notification starts the game, which hands its intent to Apis. */
	private void tap(int id) {
		Intent tap = shadowOf(notification(id).contentIntent).getSavedIntent();
		assertEquals(AndroidLauncher.class.getName(), tap.getComponent().getClassName());
		Activity game = Robolectric.buildActivity(Activity.class, tap).setup().get();
		SMSSum.initSMS(game);
		SMSSum.onResume(game);
	}

	/** The alarm ParsePush set, due in about that many ms, goes off. */
	private void fireAlarm(long in) {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + in, alarm.getTriggerAtMs(), 1000);
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification notification(int id) {
		return shadowOf(notifications).getNotification(id);
	}

	private String title(int id) {
		return notification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}
}
