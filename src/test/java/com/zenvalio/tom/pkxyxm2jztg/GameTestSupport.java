package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;

import Lx.Game.Info;
import Lx.Game.Menu;
import Lx.Game.MenuItem;
import Lx.Game.Message;
import Lx.Game.MinMessage;
import Lx.Game.RoleData;
import Lx.Game.SoftMessage;
import Lx.Game.Win;
import Lx.Game.XMidlet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.security.Permission;
import java.util.concurrent.FutureTask;

import com.norvavel.statistic.StatisticService;

import device.Phone;

/**
 * Brings the game on the phone to a known screen. The game keeps itself in statics for the
 * JVM's life (XMidlet keeps its Win), so the first start in a JVM boots it (logos, sound
 * question: off, title) and a later one takes it back to the title as the system menu's
 * 回主菜单 does, with what an earlier test left on the screen taken off, and with the hero and
 * the role roster of a new process (a new game keeps the hero that was switched to, and the
 * roster keeps its equipment). The statistics service that the PK platform's init starts is
 * stopped once its first task has set its upload timer: its uploads go by the wall clock (10 s
 * on) and would reach the stand-in server in a later test, and a timer set after the stop would
 * not be cancelled.
 */
public class GameTestSupport {
	final Phone phone;

	GameTestSupport(Phone phone) {
		this.phone = phone;
	}

	/** The main menu. */
	static GameTestSupport menu() {
		boolean boot = XMidlet.GameWin == null;
		GameTestSupport g = new GameTestSupport(Phone.start(AndroidLauncher.class));
		Context app = g.phone.activity().getApplicationContext();
		FutureTask<Void> queued = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(queued);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !queued.isDone();) {
			Thread.yield();
		}
		app.stopService(new Intent(app, StatisticService.class));
		if (boot) {
			g.until(-1);
			g.phone.run("key DPAD_CENTER");
		} else {
			Message.msgList.clear();
			Info.infoList.clear();
			SoftMessage.msgList.clear();
			MinMessage.messageMinList.clear();
			Win.ins.sayList.clear();
			Menu.DelMenuID(-1);
			Win.backScript = null;
			Win.music = false;
			Win.musicMAX = 100;
			Win.roleSelectName = "";
			Win.roleSelectScript = "";
			Win.roleSelectScriptName = "";
			RoleData.roleSelectID = 0;
			RoleData.roleDataList.clear();
			Win.ins.GotoGameState("回主菜单");
		}
		g.until(1);
		// the title's tap-anywhere menu (createMain.ms) takes the tap
		for (int i = 0; i < 100 && Menu.menuCmdList.isEmpty(); i++) {
			g.phone.frames(1);
		}
		g.tap(400, 240);
		for (int i = 0; i < 100 && (Menu.menuCmdList.isEmpty() || !Win.vScript.isEmpty()); i++) {
			g.phone.frames(1);
		}
		assertEquals("the main menu", "新游戏", firstItem());
		return g;
	}

	/** A new game in play on the village map: the story skipped, the hero's words read. */
	public static GameTestSupport newGame() {
		GameTestSupport g = menu();
		g.tap(293, 218);
		g.story();
		g.key("7");
		g.toPlay();
		assertEquals("10", Win.mapID);
		return g;
	}

	/** A tap, and the four game frames that the game takes to answer it (a menu opens, a script runs). */
	void tap(int x, int y) {
		phone.run("tap " + x + " " + y);
		phone.frames(16);
	}

	/** Taps the item of the menu on top that shows this label. */
	static void tapItem(Phone phone, String label) {
		Menu m = (Menu) Menu.menuCmdList.get(Menu.menuCmdList.size() - 1);
		for (Object o : m.play.frame[m.play.frameID].menuList) {
			MenuItem mu = (MenuItem) o;
			if (mu.menuName.equals(label)) {
				phone.run("tap " + (m.menuDrawX + mu.rect.x + mu.rect.w / 2) + " " + (m.menuDrawY + mu.rect.y + mu.rect.h / 2));
				return;
			}
		}
		fail("no item " + label);
	}

	/** A key pressed and released, and two game frames. */
	void key(String k) {
		phone.run("key " + k);
		phone.frames(8);
	}

	/** Until the story's scrolling text, which takes keys once the map's loading lock (5 game frames) is over. */
	void story() {
		until(25);
		phone.frames(30);
	}

	/** Plays on until the game is in state s; a game frame is about four phone frames. */
	void until(int s) {
		for (int i = 0; i < 600 && Win.state != s; i++) {
			phone.frames(1);
		}
		assertEquals(s, Win.state);
	}

	/** Taps the say boxes and messages away and plays on until the player has had the game (keys too: no lock) for 12 frames. */
	void toPlay() {
		for (int i = 0, calm = 0; i < 600 && calm < 12; i++) {
			if (!Win.ins.sayList.isEmpty() || !Message.msgList.isEmpty()) {
				phone.run("tap 400 200");
			}
			phone.frames(1);
			boolean play = Win.state == 2 && Win.vScript.isEmpty() && Win.ins.sayList.isEmpty() && Message.msgList.isEmpty()
					&& Win.lockTime == 0;
			calm = play ? calm + 1 : 0;
		}
		assertEquals(2, Win.state);
		assertTrue("no script runs", Win.vScript.isEmpty());
	}

	/** The first item of the menu on top ("" without a menu): 新游戏 on the main menu, 物品 on the game menu. */
	static String firstItem() {
		if (Menu.menuCmdList.isEmpty()) {
			return "";
		}
		Menu m = (Menu) Menu.menuCmdList.get(Menu.menuCmdList.size() - 1);
		return ((MenuItem) m.play.frame[m.play.frameID].menuList.get(0)).menuName;
	}

	/** How many pixels of the rectangle are not black. */
	int lit(int x, int y, int w, int h) {
		Bitmap b = phone.capture();
		int n = 0;
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				if ((b.getPixel(i, j) & 0xffffff) != 0) {
					n++;
				}
			}
		}
		return n;
	}

	/** The colour at a point, as 0xRRGGBB. */
	int color(int x, int y) {
		return phone.capture().getPixel(x, y) & 0xffffff;
	}

	/** Runs an input step that ends the app; its System.exit is refused here, as the test's JVM must live on. */
	@SuppressWarnings("removal")
	static SecurityException ends(Phone phone, String step) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		Throwable ended = null;
		try {
			phone.run(step);
		} catch (RuntimeException e) {
			ended = e;
		} finally {
			System.setSecurityManager(before);
		}
		while (ended != null && !(ended instanceof SecurityException)) {
			ended = ended.getCause();
		}
		assertNotNull("the app ends the process", ended);
		return (SecurityException) ended;
	}
}
