package com.norvavel.pkgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.norvavel.pkgame.service.download.DownloadFileManager;
import com.norvavel.pkgame.service.download.DownloadFileManagerObserver;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.notification.DownloadManagerActivity;
import com.norvavel.pkgame.service.parse.impl.EduDownloadParserImpl;
import com.norvavel.pkgame.service.vo.DownInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

	/**
	 * Link prefix; each download appends a path after url= that ends in the apk's file name.
	 */
	private static final String GAPK = "http://download.example/cogame/wap05/gapk.jsp?url=";
	/**
	 * The observers add "start", "finish" or "error" plus the position given to AddDownload, so
	 * tests wait on entries such as "finish 0".
	 */
	private final List<String> heard = new ArrayList<String>();
	private NotificationManager notifications;

	@Before
	public void setUp() {
		PkTestSupport.reset();
		StandInServer.setDownloadPace(8 * 1024);
		notifications = (NotificationManager) PkTestSupport.app().getSystemService(
				Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		StandInServer.setDownloadPace(0);
	}

	/**
	 * Two downloads at a time into the app's folder, each with its progress notification;
	 * the notification opens DownloadManagerActivity, which abandons one; a finished one goes to
	 * the installer, and the package added takes its notification away.
	 */
	@Test
	public void gamesDownloadTwoAtATimeAndInstall() throws Exception {
		PkTestSupport.startGame();
		DownloadFileManager manager = Apis.getInstance().getDownManger();
		String dir = Apis.getInstance().getFileAccessor().getCurrentDir();
		DownloadFileManagerObserver observer = new DownloadFileManagerObserver() {
			public void DownloadFileStart(int position) {
				heard.add("start " + position);
			}

			public void DownloadFileFinish(int position) {
				heard.add("finish " + position);
			}

			public void DownloadFileError(String msg, int position) {
				heard.add("error " + position);
			}
		};
		// The first two downloads are accepted and the third is refused while both run; the last
		// argument is the position the observer later reports.
		assertTrue(manager.AddDownload(GAPK + "1/xsdmx.apk", dir, "xsdmx.apk", "星神大冒险",
				"com.example.xsdmx", observer, 0));
		assertTrue(manager.AddDownload(GAPK + "2/jmxd.apk", dir, "jmxd.apk", "机密行动",
				"com.example.jmxd", observer, 1));
		assertFalse(manager.AddDownload(GAPK + "3/byzx.apk", dir, "byzx.apk", "百战英雄",
				"com.example.byzx", observer, 2));
		// These entry ids double as notification ids, which notification and text use to find each
		// download's notification.
		final int first = DownloadFileManager.m_DownloadFileInfoList.get(0).GetDownloadFileInfo().GetId();
		final int second = DownloadFileManager.m_DownloadFileInfoList.get(1).GetDownloadFileInfo().GetId();
		// Waits until the second download's notification shows its in-progress text, so it is
		// still running when abandoned.
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(second) != null && text(second).startsWith("正在下载");
			}
		});

		// the second one's notification: abandon it, which frees its place
		notification(second).contentIntent.send();
		// Sending the content intent only records the start of DownloadManagerActivity; the test
		// builds the activity itself from that intent.
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), tapped.getComponent().getClassName());
		Robolectric.buildActivity(DownloadManagerActivity.class, tapped).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("放弃下载", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("继续下载", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// The positive button abandons the download. Idling the main looper lets the removal run,
		// after which one entry remains and the refused third download is accepted.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, DownloadFileManager.m_DownloadFileInfoList.size());
		assertTrue(manager.AddDownload(GAPK + "3/byzx.apk", dir, "byzx.apk", "百战英雄",
				"com.example.byzx", observer, 2));

		// The observer's finish for position 0 and the notification's completion text are awaited
		// separately; the saved file must then be 32 * 1024 bytes.
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return heard.contains("finish 0");
			}
		});
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "下载完成！点击安装".equals(text(first));
			}
		});
		assertEquals(32 * 1024, new File(dir + "xsdmx.apk").length());
		// The installer intent is started asynchronously. The wait peeks, which leaves it queued,
		// and only then is the intent taken with getNextStartedActivity and checked.
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(new File(dir + "xsdmx.apk")), install.getData());

		// Announcing the first download's package as added, then idling the main looper, must
		// cancel that download's notification.
		PkTestSupport.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.example.xsdmx")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notification(first));
	}

	/** A download the host refuses is reported, and its place is free again. */
	@Test
	public void aRefusedDownloadIsReportedAndFreesItsPlace() throws Exception {
		PkTestSupport.startGame();
		// Failing requests to download.example makes the host refuse; the observer then hears
		// error 0 and the entry leaves the list.
		StandInServer.fail("download.example", true);
		assertTrue(Apis.getInstance().getDownManger().AddDownload(GAPK + "1/xsdmx.apk",
				Apis.getInstance().getFileAccessor().getCurrentDir(), "xsdmx.apk", "星神大冒险",
				"com.example.xsdmx", new DownloadFileManagerObserver() {
					public void DownloadFileStart(int position) {
					}

					public void DownloadFileFinish(int position) {
					}

					public void DownloadFileError(String msg, int position) {
						heard.add("error " + position);
					}
				}, 0));
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return heard.contains("error 0");
			}
		});
		assertEquals(0, DownloadFileManager.m_DownloadFileInfoList.size());
	}

	/** A failed download's notification, tapped, opens DownloadManagerActivity, which closes at once. */
	@Test
	public void aTappedFailedDownloadClosesItsScreen() throws Exception {
		PkTestSupport.startGame();
		final Context app = PkTestSupport.app();
		StandInServer.fail("download.example", true);
		DownloadFileManager manager = Apis.getInstance().getDownManger();
		final int id;
		// The id is read in the same block as the add, because a refused download leaves the list,
		// as the previous test shows; the block holds the manager's lock.
		synchronized (manager) {
			assertTrue(manager.AddDownload(GAPK + "1/xsdmx.apk", Apis.getInstance().getFileAccessor().getCurrentDir(),
					"xsdmx.apk", "星神大冒险", "com.example.xsdmx", new DownloadFileManagerObserver() {
						public void DownloadFileStart(int position) {
						}

						public void DownloadFileFinish(int position) {
						}

						public void DownloadFileError(String msg, int position) {
						}
					}, 0));
			id = DownloadFileManager.m_DownloadFileInfoList.get(0).GetDownloadFileInfo().GetId();
		}
		// the "下载失败！请重新下载" notification's intent (the notification is posted, then taken away)
		final Intent error = new Intent(app, DownloadManagerActivity.class);
		// FLAG_NO_CREATE returns null until a pending intent with this id and an equal intent
		// exists. The poll therefore finds the error notification's intent even after the
		// notification is taken away.
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PendingIntent.getActivity(app, id, error, PendingIntent.FLAG_NO_CREATE) != null;
			}
		});
		PendingIntent.getActivity(app, id, error, PendingIntent.FLAG_NO_CREATE).send();
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The -1 default makes a missing DOWNLOAD_TYPE extra fail the check against
		// DOWNLOAD_ERROR.
		assertEquals(DownloadManagerActivity.DOWNLOAD_ERROR, tapped.getIntExtra(DownloadManagerActivity.DOWNLOAD_TYPE, -1));
		assertTrue(Robolectric.buildActivity(DownloadManagerActivity.class, tapped).setup().get().isFinishing());
	}

	/** EduDownloadParserImpl saves an "application/scw" reply in the download folder. */
	@Test
	public void aScwReplyIsSavedInTheDownloadFolder() throws Exception {
		PkTestSupport.startGame();
		// The parser reads these bytes as the body of a resource typed application/scw. It must
		// report SUCCESS and write the exact bytes under the accessor's current dir.
		byte[] scw = "courseware".getBytes("UTF-8");
		Resource res = new Resource("901050", "http://download.example/c.scw", "", null);
		res.setContentType("application/scw");
		DownInfo info = (DownInfo) new EduDownloadParserImpl().doParser(res,
				new ByteArrayInputStream(scw));
		assertEquals(DownInfo.SUCCESS, info.getDownState());
		assertTrue(info.getDownPath().startsWith(Apis.getInstance().getFileAccessor().getCurrentDir()));
		assertArrayEquals(scw, Files.readAllBytes(new File(info.getDownPath()).toPath()));
	}

	/**
	 * Null when no notification with this id is posted, which the added-package check relies on.
	 */
	private Notification notification(int id) {
		return shadowOf(notifications).getNotification(id);
	}

	/**
	 * Gives the notification's EXTRA_TEXT as a String, or null while the notification or its text
	 * is missing, so polls can start early.
	 */
	private String text(int id) {
		Notification n = notification(id);
		CharSequence text = n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
		return text == null ? null : text.toString();
	}
}
