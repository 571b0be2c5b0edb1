package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavel.pkgame.network.NetWorkTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OperatorLinesTest {

	/**
	 * The start command's operator lines (Device.server): a rival and his arena, my beans ("me"), the day's accept
	 * limit, the arena ended, a command that fails; the app's requests then get what they set.
	 */
	@Test
	public void theOperatorLinesSetTheStandInServer() throws Exception {
		PkTestSupport.reset();
		PkTestSupport.startGame();
		operator("player rival 对手 500", "arena rival");
		assertEquals("对手", NetWorkTools.getInstance().getPlayerInfo("rival").getNickname());
		assertTrue(accept("5001").contains("<st>0</st>"));
		operator("arena rival", "limit 1");
		assertTrue(accept("5002").contains("accept battle number over max number"));
		operator("limit 10", "beans me 100");
		assertEquals(100, StandInServer.beans(Apis.deviceId));
		assertTrue(accept("5002").contains("user gold is insufficient!"));
		operator("end");
		assertTrue(accept("5002").contains("the battle is over"));
		operator("fail getbattlefriendinfov07 on");
		NetWorkTools.getInstance().getPlayerInfo("rival");
		assertEquals("500", StandInServer.last("getbattlefriendinfov07").get("status"));
	}

	private static void operator(String... lines) {
		for (String line : lines) {
			assertTrue(line, Device.server(line));
		}
	}

	/** Joins the arena (battle ids from 5001 on a fresh server) as 马上应战 does; the server's reply. */
	private static String accept(String battle) {
		NetWorkTools.getInstance().acceptChallenge(battle);
		return StandInServer.last("acceptbattlev07").get("reply");
	}
}
