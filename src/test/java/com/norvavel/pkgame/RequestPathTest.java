/*
 * Calls MobileEduService directly with a listener that puts each reply or error on a queue, then
 * reads the queue with a 10 s limit. Each parsed object is compared with what StandInServer
 * recorded. setUp makes the device a player with 100 points so the upload's old score is known. A
 * last check covers Base64 text broken by a line end.
 */
package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.norvavel.pkgame.service.ConsumerDataListener;
import com.norvavel.pkgame.service.MobileEduService;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.UploadNewReturnInfo;
import com.norvavel.pkgame.service.vo.ZhanBaoDetailInfo;
import com.norvavel.pkgame.util.Codec;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** The MobileEduService request path: body, queue, HTTP, the pull parser chosen by request key. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	/**
	 * Capacity 4 is above the two results any one test puts here. poll gives null if nothing
	 * arrives within 10 s.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

	/**
	 * Only onFinished and onError feed the queue; the progress and download callbacks are left
	 * empty.
	 */
	private final ConsumerDataListener listener = new ConsumerDataListener() {
		public void onFinished(String key, BaseInfo info) {
			results.add(info);
		}

		public void onError(String key, Exception e) {
			results.add(e);
		}

		public void showConnectionProgress(int progressId) {
		}

		public void closeConnectionProgress(int progressId) {
		}

		public void notifyDownAction(String file, int progress, int fileSize) {
		}

		public void notifyDownState(String url, String note, int state) {
		}

		public void notifyDownFinished(String url, String path) {
		}
	};

	@Before
	public void setUp() {
		PkTestSupport.reset();
		Apis.cpContext = PkTestSupport.app();
		Apis.deviceId = "device-req";
		// This 100 comes back as the upload's old score.
		Apis.Uid = StandInServer.addPlayer("device-req", "甲", 100);
	}

	@Test
	public void aScoreUploadIsParsedAndAFailureReportsTheNetworkError() throws Exception {
		// Level "2.5" goes out as gamelevel 00020005: each dotted part is padded to four digits,
		// so 2 becomes 0002 and 5 becomes 0005.
		MobileEduService.getInstance().uploadGameScore(listener, "800", "", "c02", "2.5");
		Object reply = results.poll(10, TimeUnit.SECONDS);
		UploadNewReturnInfo info = (UploadNewReturnInfo) reply;
		assertEquals("903019", info.getRequestKey());
		assertEquals("0", info.getSt());
		assertEquals(800, info.getNewScore());
		assertEquals(100, info.getOldScore());
		Map<String, String> sent = StandInServer.last("submitscorev07");
		assertEquals("c02", sent.get("from"));
		assertEquals("00020005", sent.get("gamelevel"));

		StandInServer.fail("submitscorev07", true);
		// With submitscorev07 failing, the listener gets an Exception whose message is
		// Apis.LOCAL_NET_ERROR instead of an info object.
		MobileEduService.getInstance().uploadGameScore(listener, "900", "", "c02", null);
		Object error = results.poll(10, TimeUnit.SECONDS);
		assertTrue(String.valueOf(error), error instanceof Exception);
		assertEquals(Apis.LOCAL_NET_ERROR, ((Exception) error).getMessage());
	}

	@Test
	public void anArenasBattleReportIsParsed() throws Exception {
		StandInServer.addPlayer("rival", "对手", 500);
		MobileEduService.getInstance().queryZhanbaoDetails(listener, StandInServer.addArena("rival"), "ActivityArena", 1, 99);
		ZhanBaoDetailInfo info = (ZhanBaoDetailInfo) results.poll(10, TimeUnit.SECONDS);
		assertEquals("901173", info.getRequestKey());
		assertEquals("0", info.getSt());
		assertEquals("对手", info.getOwnerName());
	}

	/** Base64 text wrapped onto a new line inside a group decodes like the same text on one line. */
	@Test
	public void base64WrappedOverTwoLinesDecodesLikeOneLine() {
		// "Hello!" as Base64; the decoder packs each two bytes into one char, the earlier one low.
		assertEquals("\u6548\u6c6c\u216f", Codec.Base64_decode("SGVsbG8h"));
		// The \r\n inside a four-character group has to be skipped by the decoder for both results
		// to hold the same chars.
		assertEquals(Codec.Base64_decode("SGVsbG8h"), Codec.Base64_decode("SGVsbG\r\n8h"));
	}
}
