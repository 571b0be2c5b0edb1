package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.norvavel.pkgame.activity.ActivityTopBoard;
import com.norvavel.pkgame.cache.CacheManager;
import com.norvavel.pkgame.network.RequestManage;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ResponseCacheTest {

	@Before
	public void setUp() {
		PkTestSupport.reset();
	}

	/**
	 * The ranking screen's request is answered from t_cache first, then from the server
	 * (HttpGetPush.getRequestAndCache), which refreshes the cache.
	 */
	@Test
	public void theRankingShowsTheCacheFirstThenTheServersAnswer() throws Exception {
		PkTestSupport.startGame();
		StandInServer.addPlayer("first-device", "甲", 500);
		ListView first = ranking();
		waitForRows(first, 2); // the player, then the board
		String cached = cache();
		assertTrue(cached, cached.contains("<st>0</st>"));

		// a rival joins; while the server fails, the screen shows what the cache holds
		StandInServer.addPlayer("second-device", "对手", 900);
		StandInServer.fail("topboardv07", true);
		ListView second = ranking();
		assertEquals(2, second.getAdapter().getCount());
		PkTestSupport.waitForRequests("topboardv07", 2);
		Thread.sleep(300);
		assertEquals(2, second.getAdapter().getCount());
		assertEquals(cached, cache());

		// when the server answers, the rival shows and the cache holds the new answer
		StandInServer.fail("topboardv07", false);
		waitForRows(ranking(), 3);
		assertTrue(cache().contains("对手"));
		assertFalse(cached.contains("对手"));
	}

	private static ListView ranking() {
		ActivityTopBoard board = Robolectric.buildActivity(ActivityTopBoard.class).setup().get();
		return (ListView) board.findViewById(Apis.getResIdNew("id", "listView_game"));
	}

	private static String cache() {
		return CacheManager.getInstance(Apis.cpContext)
				.getCacheInDB(RequestManage.getTopBoard().getCacheKey()).getContent();
	}

	private static void waitForRows(final ListView list, final int rows) throws Exception {
		PkTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}
}
