package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;

import Lx.Game.Menu;
import Lx.Game.MenuItem;
import Lx.Game.Win;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;

/**
 * The game's start on the phone: logos, the sound question, the title, the main menu. The game
 * keeps its state in statics, as long as the process lives, so the steps are one test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private Phone phone;

	/** Plays until the game is in state s; a game frame is about four phone frames. */
	private void until(int s) {
		for (int i = 0; i < 400 && Win.state != s; i++) {
			phone.frames(1);
		}
		assertEquals(s, Win.state);
	}

	@Test
	public void startsToTheMainMenu() {
		phone = Phone.start(AndroidLauncher.class);
		GameTestSupport g = new GameTestSupport(phone);
		until(0);
		assertNotNull("logos loaded", Win.ins.logo[0]);
		phone.frames(10);
		Bitmap b = phone.capture();
		assertNotEquals("a logo on its background", b.getPixel(5, 5), b.getPixel(400, 240));

		until(-1);
		assertTrue("the sound question shows", g.lit(0, 230, 800, 40) > 0);
		phone.run("key Q");
		assertTrue("left soft key: sound on", Win.music);

		until(1);
		assertFalse(Win.aniKey);
		phone.frames(10);
		assertTrue("the title asks for a key", g.lit(0, 420, 800, 50) > 0);
		phone.run("key DPAD_CENTER");
		assertTrue(Win.aniKey);

		phone.frames(20);
		assertEquals("the main menu opens", 1, Menu.menuCmdList.size());
		Menu m = (Menu) Menu.menuCmdList.get(0);
		ArrayList<String> items = new ArrayList<String>();
		for (Object o : m.play.frame[m.play.frameID].menuList) {
			items.add(((MenuItem) o).menuName);
		}
		assertTrue(items.toString(), items.contains("新游戏"));
	}
}
