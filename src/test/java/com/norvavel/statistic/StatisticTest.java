package com.norvavel.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.norvavel.statistic.statistic.po.AppPO;
import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		StatisticTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private StatisticDBOperator db() {
		return StatisticDBOperator.getInstance(app);
	}

	/** Each start from the properties asset adds one app row with a new session id. */
	@Test
	public void initStartsSession() throws Exception {
		Statistic.getInstance(app).init();
		Thread.sleep(2); // the session id hashes the start time in ms; two starts are never closer on a phone
		Statistic.getInstance(app).init();

		List<AppPO> apps = db().getAppList(app, null, null);
		assertEquals(2, apps.size());
		assertNotEquals(apps.get(0).getMdid(), apps.get(1).getMdid());
		assertEquals("1000#2", apps.get(1).getProductId());
		assertEquals("100", apps.get(1).getChannel());
		assertEquals(2, apps.get(1).getUc());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(StatisticService.class.getName(), started.getComponent().getClassName());
	}

	/** A start without the phone-state permission still adds its app row. */
	@Test
	public void initWithoutPhoneState() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		Statistic.getInstance(app).init();

		assertEquals(1, db().getAppList(app, null, null).size());
	}

	/** A page started after quit, whose row cannot be stored, leaves its caller running. */
	@Test
	public void pageAfterQuit() throws Exception {
		Statistic s = Statistic.getInstance(app);
		s.init();
		s.quit();
		s.startPage(new Object(), "smzj", "arena", null, null, "u1");

		assertEquals(1, s.getCurrentApp().getCp());
	}

	/** A start counts the earlier pages (ap) and tells whether the last one was within a day (nw). */
	@Test
	public void startCountsEarlierVisits() throws Exception {
		Statistic s = Statistic.getInstance(app);
		s.init();
		assertEquals(0, s.getCurrentApp().getNw());
		s.startPage(new Object(), "smzj", "arena", null, null, "u1");
		s.init();

		AppPO second = s.getCurrentApp();
		assertEquals(1, second.getAp());
		assertEquals(1, second.getNw());
		assertEquals(0, second.getRcy());
	}

	/** A page start and end and an event give rows in t_page and t_event. */
	@Test
	public void pagesAndEventsAreRecorded() throws Exception {
		Statistic s = Statistic.getInstance(app);
		s.init();
		Object screen = new Object();
		s.startPage(screen, "smzj", "arena", "id=7?x", "Arena", "u1");
		s.endPage(screen);
		s.event("smzj", "gameToPKClick", "from=c01", "PK", "u1");
		StatisticTestSupport.flush();

		long appId = s.getCurrentApp().getId();
		List<PagePO> pages = db().getPageList(app, appId);
		assertEquals(1, pages.size());
		assertEquals("arena", pages.get(0).getName());
		assertEquals("id=7x", pages.get(0).getComment());
		assertTrue(pages.get(0).getEndTime() >= pages.get(0).getStartTime());
		assertTrue(pages.get(0).getEndTime() > 0);
		List<EventPO> events = db().getEventList(app, appId);
		assertEquals(1, events.size());
		assertEquals("gameToPKClick", events.get(0).getName());
		assertEquals("u1", events.get(0).getUid());
		AppPO row = db().getAppList(app, null, null).get(0);
		assertEquals("arena?id=7x", row.getLcp());
		assertEquals(1, row.getCp());
	}

	/** Quit gives the app row its end time. */
	@Test
	public void quitEndsSession() throws Exception {
		Statistic s = Statistic.getInstance(app);
		s.init();
		s.quit();

		db().reOpenDb();
		AppPO row = db().getAppList(app, null, null).get(0);
		assertTrue(row.getEndTime() >= row.getStartTime());
		assertTrue(row.getEndTime() > 0);
	}
}
