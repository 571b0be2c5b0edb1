/*
 * Drives StatisticService under Robolectric against StandInServer, which records each request by
 * its path. Each test stores sessions, pages and events through Statistic and waits for their
 * AsyncTasks. It then starts the service from the intent that init asked for and runs a timer's
 * task at once by its field name. Finally it checks what the server received and how many rows
 * remain. The controller field connects startService to tearDown, which destroys the service a
 * test started.
 */
package com.norvavel.statistic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.norvavel.statistic.statistic.po.AppPO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticServiceTest {
	private static final String PUSH = "/log/servlet/push.do";
	private static final String STRATEGY = "/log/servlet/strategy.do";
	private Application app;
	private Statistic statistic;
	/**
	 * Null until startService runs; tearDown destroys only a service that a test started.
	 */
	private ServiceController<StatisticService> controller;

	@Before
	public void setUp() throws Exception {
		StatisticTestSupport.reset();
		StandInServer.start();
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
		statistic = Statistic.getInstance(app);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private StatisticService startService() throws Exception {
		// Builds the service from the next started-service intent, so Statistic.init must run
		// earlier in the test.
		controller = StatisticTestSupport.startService(app);
		return controller.get();
	}

	private void runTimer(String name) throws Exception {
		StatisticTestSupport.runTimer(controller.get(), name);
	}

	private StatisticDBOperator db() {
		return StatisticDBOperator.getInstance(app);
	}

	private int rows() {
		return db().getCurrentDataTableRows(-1);
	}

	/**
	 * Started by init, the service uploads the rows as it builds them; on success it deletes
	 * them and prunes old app rows, then asks the strategy on its period.
	 */
	@Test
	public void uploadsSessionRows() throws Exception {
		// Four earlier sessions with one event each, then the current one, give five app rows and
		// so five objects in the push, with the current one at index 4. After the upload three app
		// rows remain, the current one last.
		for (int i = 0; i < 4; i++) {
			statistic.init();
			statistic.event("smzj", "old" + i, null, null, "u0");
		}
		statistic.init();
		Object screen = new Object();
		statistic.startPage(screen, "smzj", "arena", "id=7", "Arena", "u1");
		statistic.endPage(screen);
		statistic.event("smzj", "gameToPKClick", "from=c01", "PK", "u1");
		StatisticTestSupport.flush();
		startService();

		runTimer("firstUpLoadtimer");

		JSONArray sent = new JSONArray(StandInServer.last(PUSH).get("json"));
		assertEquals("https", StandInServer.last(PUSH).get("scheme"));
		assertEquals(5, sent.length());
		JSONObject current = sent.getJSONObject(4);
		assertEquals(statistic.getCurrentApp().getMdid(), current.getString("sid"));
		// The product id from init sits between "-.-" markers.
		assertEquals("-.-1000#2-.-", current.getString("pd"));
		assertEquals("100", current.getString("chnl"));
		JSONArray pv = current.getJSONArray("pv");
		assertEquals("arena", pv.getJSONObject(0).getString("pid"));
		// url joins the page name and its comment with "?".
		assertEquals("arena?id=7", pv.getJSONObject(0).getString("url"));
		assertEquals("gameToPKClick", pv.getJSONObject(1).getString("eid"));
		assertEquals("gameToPKClick?from=c01", pv.getJSONObject(1).getString("ewh"));
		assertEquals(0, rows());
		List<AppPO> apps = db().getAppList(app, null, null);
		assertEquals(3, apps.size());
		assertEquals(statistic.getCurrentApp().getId(), apps.get(2).getId());

		// Strategy "always" makes the period task upload the new event, which gives the second
		// push.
		StandInServer.setStrategy("always", 0);
		statistic.event("smzj", "again", null, null, "u1");
		StatisticTestSupport.flush();
		runTimer("peroidUpLoadTimer");
		assertEquals("json", StandInServer.last(STRATEGY).get("t"));
		assertEquals(2, StandInServer.received(PUSH).size());
		assertEquals(0, rows());
	}

	/** A failed upload keeps the rows for the next try. */
	@Test
	public void failedUploadKeepsRows() throws Exception {
		statistic.init();
		statistic.event("smzj", "e", null, null, "u1");
		StatisticTestSupport.flush();
		startService();
		// While push fails, the first timer still sends once but the row is kept; the period task
		// then sends it, with push working and strategy "always".
		StandInServer.fail(PUSH, true);

		runTimer("firstUpLoadtimer");

		assertEquals(1, StandInServer.received(PUSH).size());
		assertEquals(1, rows());
		StandInServer.fail(PUSH, false);
		StandInServer.setStrategy("always", 0);
		runTimer("peroidUpLoadTimer");
		assertEquals(0, rows());
	}

	/** Each strategy the server answers takes its branch: upload now or wait. */
	@Test
	public void strategyBranches() throws Exception {
		statistic.init();
		startService();
		runTimer("firstUpLoadtimer");
		// The last upload is set to now, so an interval strategy counts from here: 60000 ms has
		// not passed, but 1 ms has after the 2 ms sleep in uploadsOn.
		app.getSharedPreferences("StatisticService", Context.MODE_PRIVATE).edit()
				.putLong("uploadTime", System.currentTimeMillis()).commit();

		assertEquals(false, uploadsOn("interval", 60000L, 1));
		assertEquals(true, uploadsOn("interval", 1L, 1));
		// dataRows 2 waits with 2 stored events and uploads with 3; each case starts from no rows.
		assertEquals(false, uploadsOn("dataRows", 2L, 2));
		assertEquals(true, uploadsOn("dataRows", 2L, 3));
		assertEquals(true, uploadsOn("other", 0L, 1));
		// When the strategy request fails, the period task uploads even under a 60000 ms interval.
		StandInServer.fail(STRATEGY, true);
		assertEquals(true, uploadsOn("interval", 60000L, 1));
	}

	/** Adds that many events, runs the period's task and tells whether they went up. */
	private boolean uploadsOn(String type, long value, int events) throws Exception {
		StandInServer.setStrategy(type, value);
		for (int i = 0; i < events; i++) {
			statistic.event("smzj", "e" + i, null, null, "u1");
		}
		StatisticTestSupport.flush();
		int before = StandInServer.received(PUSH).size();
		Thread.sleep(2);
		runTimer("peroidUpLoadTimer");
		boolean uploaded = StandInServer.received(PUSH).size() > before;
		// A push being seen and no rows being left must go together.
		assertEquals(uploaded, rows() == 0);
		if (!uploaded) {
			// Removes the unsent rows so the next case counts only its own events.
			db().deleteAppEventsAndPages(statistic.getCurrentApp().getId());
		}
		return uploaded;
	}
}
