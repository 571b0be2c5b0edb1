package com.norvavel.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.norvavel.statistic.statistic.po.EventPO;
import com.norvavel.statistic.statistic.po.PagePO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticDemoTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		StatisticTestSupport.reset();
		StandInServer.start();
		StandInServer.reset();
	}

	@After
	public void tearDown() {
		if (phone != null) {
			// the service that the demo started uploads on its timer (10 s on), in no later test
			Application app = RuntimeEnvironment.getApplication();
			app.stopService(new Intent(app, StatisticService.class));
			phone.run("wait 1");
		}
	}

	/**
	 * The demo's two screens record their pages and the event button's event, and upload them;
	 * its back key ends the session.
	 */
	@Test
	public void demoRecordsAndUploads() throws Exception {
		phone = Phone.start(MyProjectActivity.class);
		phone.run("click opening_sound");
		phone.run("click btn_nextpage");
		assertTrue(phone.activity() instanceof NextActivity);
		StatisticTestSupport.flush();

		Application app = RuntimeEnvironment.getApplication();
		StatisticDBOperator db = StatisticDBOperator.getInstance(app);
		long appId = Statistic.getInstance(app).getCurrentApp().getId();
		List<PagePO> pages = db.getPageList(app, appId);
		assertEquals(4, pages.size());
		assertEquals("helloPageName1", pages.get(0).getName());
		assertNull(pages.get(2).getName());
		assertTrue(pages.get(2).getEndTime() > 0);
		assertEquals("helleoPage2", pages.get(3).getName());
		List<EventPO> events = db.getEventList(app, appId);
		assertEquals("helleoEvent1", events.get(0).getName());

		StatisticTestSupport.runTimer(phone.service(StatisticService.class), "firstUpLoadtimer");
		JSONArray sent = new JSONArray(StandInServer.last("/log/servlet/push.do").get("json"));
		JSONArray pv = sent.getJSONObject(0).getJSONArray("pv");
		assertEquals(5, pv.length());
		JSONObject event = pv.getJSONObject(4);
		assertEquals("helleoEvent1", event.getString("eid"));
		assertEquals("helleoEvent1?fdsfasf", event.getString("ewh"));

		// the back key back to the demo's screen, then out of it, ends the session
		phone.run("back");
		phone.run("back");
		assertNull(phone.activity());
		assertNull(phone.service(StatisticService.class));
		db.reOpenDb();
		assertTrue(db.getAppList(app, appId, true).get(0).getEndTime() > 0);
	}

	/** The bare demo screen opens with its layout. */
	@Test
	public void sdkActivityOpens() {
		Phone phone = Phone.start(StatisticSDKActivity.class);
		assertEquals("StatisticSDKActivity", phone.screen());
		assertNotNull(phone.activity().findViewById(com.ant.liao.R.id.btn_nextpage));
	}
}
