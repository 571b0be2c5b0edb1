/*
 * Plays the game on a Robolectric phone through GameTestSupport, which opens the main menu or a
 * new game and then taps screen points or presses keys. After each step the tests check the game's
 * static state in Win, Menu, Message and the other game classes. They also check the RecordStore
 * records the game saves and pixels on the screen.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Lx.Game.Info;
import Lx.Game.Menu;
import Lx.Game.Message;
import Lx.Game.MinMessage;
import Lx.Game.Mission;
import Lx.Game.SoftMessage;
import Lx.Game.Win;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import u3d.cls.RecordStore;

/**
 * The game's menus and story on the phone, one test a feature, from the main menu or a
 * new game (GameTestSupport). Screen places: main menu 新游戏 (293,218), 读取游戏 (507,218),
 * 设置 (293,288), 帮助 (507,288), 关于 (293,358), 退出游戏 (507,428); in play 系统 (750,28),
 * and on the system menu 保存游戏 (225,248), 设置 (465,248), 回主菜单 (225,302).
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenusTest {
	@Test
	public void newGameLoadsTheFirstMapWithTheHeroOnIt() {
		GameTestSupport g = GameTestSupport.menu();
		g.tap(293, 218);
		g.until(5);
		assertTrue("the loading screen", g.lit(190, 170, 420, 140) > 0);
		g.story();
		g.key("7");
		g.toPlay();
		// The first map is "10", and the hero starts on it at (100, 320) in map coordinates; the
		// pixel check below adds Win.x and Win.y to place him on the screen.
		assertEquals("10", Win.mapID);
		assertEquals(100, Win.role.mapx);
		assertEquals(320, Win.role.mapy);
		// the hero, blue, stands where the map scrolled him
		assertEquals(0x1D4ED8, g.color(Win.role.mapx + Win.x, Win.role.mapy + Win.y - 30));
	}

	@Test
	public void saveWritesTheRecordsAndIsRefusedWhileABackScriptIsSet() throws IOException {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(750, 28);
		g.tap(225, 248);
		assertEquals("保存完毕!", ((Message) Message.msgList.get(0)).txt);
		// After a save, slot 0's store holds one record.
		assertEquals(1, RecordStore.openRecordStore("PK_D_NAME0", false).getNumRecords());
		assertTrue("the settings record too", RecordStore.openRecordStore("PK_D_Set", false).getNumRecords() > 0);
		g.toPlay();

		// With a backScript set, the same two taps give 无法保存! instead.
		Win.backScript = "/m1.ms"; // as in the bandits' yard (m2.ms)
		g.tap(750, 28);
		g.tap(225, 248);
		assertEquals("无法保存!", ((Message) Message.msgList.get(0)).txt);
	}

	@Test
	public void continueFallsBackToANewGameWithoutASaveAndBringsTheSaveBackAfterARestart() {
		GameTestSupport g = GameTestSupport.menu();
		g.tap(507, 218);
		g.story(); // no save: a new game, with its story
		g.key("7");
		g.toPlay();
		// The 30 money at the start plus the box's 80 gives the 110 checked below. It is checked
		// again after the restart, which shows the money came from the saved record.
		assertEquals(30, Win.money);
		g.tap(520, 235); // the wooden box: 80 money
		g.toPlay();
		assertEquals(110, Win.money);
		g.tap(750, 28);
		g.tap(225, 248);
		g.toPlay();

		// the app ends; started again, its records are still in its storage
		g.phone.activity().finish();
		// One frame lets the finish take effect, so the activity is gone before menu() starts a
		// new one.
		g.phone.frames(1);
		assertNull(g.phone.activity());
		g = GameTestSupport.menu();
		g.tap(507, 218);
		g.until(5);
		g.toPlay();
		assertEquals(110, Win.money);
		assertEquals("10", Win.mapID);
	}

	@Test
	public void settingsTurnTheMusicOnAndKeepTheVolumeInTheSettingsRecord() throws IOException {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(750, 28);
		g.tap(465, 248);
		assertEquals(7, Win.state);
		g.key("DPAD_CENTER");
		assertTrue(Win.music);
		// Two DPAD_LEFT presses bring the volume to 80, the value the settings record must then
		// hold.
		g.key("DPAD_LEFT");
		g.key("DPAD_LEFT");
		assertEquals(80, Win.musicMAX);
		g.tap(760, 450); // 返回, the right soft key's corner
		assertEquals(2, Win.state);

		g.tap(750, 28);
		g.tap(225, 248);
		DataInputStream set = new DataInputStream(new ByteArrayInputStream(
				RecordStore.openRecordStore("PK_D_Set", false).getRecord(1)));
		// The settings record begins with an int before the volume, so that first int is skipped.
		set.readInt();
		assertEquals("the volume", 80, set.readInt());
	}

	@Test
	public void musicAndSoundsPlayOnlyWhenTheMusicIsOn() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		GameTestSupport g = GameTestSupport.menu();
		// The listener collects each MediaPlayer created from here on, so the test can count the
		// looping music and spot new sound players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		g.tap(293, 288);
		g.key("DPAD_CENTER"); // music on
		g.key("7");
		g.tap(293, 218);
		g.story();
		g.key("7");
		g.toPlay();
		int music = 0;
		for (MediaPlayer p : players) {
			if (p.isLooping() && p.isPlaying()) {
				music++;
			}
		}
		assertEquals("the village's music", 1, music);
		// the music loops, a lap a second on the phone, as long as the level lasts: its next lap is one message
		for (int s = 0; s < 30; s++) {
			g.phone.frames(60);
			// The check runs every 60 frames for 30 rounds, and the main queue must stay under 100
			// messages throughout.
			assertTrue("messages due", ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize() < 100);
		}
		int n = players.size();
		g.phone.run("drag 110 370 200 370 30"); // walk: footsteps
		assertTrue("footsteps", players.size() > n);

		// With the music off and every player stopped, walking back must start none.
		Win.music = false;
		for (MediaPlayer p : players) {
			p.stop();
		}
		g.phone.run("drag 200 370 110 370 30");
		for (MediaPlayer p : players) {
			assertFalse(p.isPlaying());
		}
	}

	@Test
	public void helpAndAboutBoxesOpenAndClose() {
		GameTestSupport g = GameTestSupport.menu();
		g.tap(507, 288);
		// 17 is the help box's state and 1 the main menu's; the 6 below is the about box.
		assertEquals(17, Win.state);
		assertEquals("帮助", Win.helpInfo.infoName);
		g.key("7");
		assertEquals(1, Win.state);
		g.tap(293, 358);
		assertEquals(6, Win.state);
		assertTrue(g.lit(0, 30, 800, 100) > 0);
		g.tap(760, 450);
		assertEquals(1, Win.state);
		assertEquals("the main menu again", 1, Menu.menuCmdList.size());
	}

	@Test
	public void backToTitleLeavesThePlayForTheTitle() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(750, 28);
		g.tap(225, 302);
		assertEquals(1, Win.state);
		// Going back to the title drops the hero and all sprites.
		assertNull(Win.role);
		assertTrue(Win.vSprite.isEmpty());
		// Waits up to 100 frames for the title's menu before the tap opens the main menu.
		for (int i = 0; i < 100 && Menu.menuCmdList.isEmpty(); i++) {
			g.phone.frames(1);
		}
		g.tap(400, 240);
		assertEquals("the main menu", 1, Menu.menuCmdList.size());
	}

	@Test
	public void quitAsksCancelGoesBackConfirmSavesAndEndsTheApp() throws IOException {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(750, 28);
		// (345, 302) is 退出游戏 on the system menu.
		g.tap(345, 302); // 退出游戏
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		g.phone.run("press 取消");
		assertFalse(d.isShowing());
		assertEquals(2, Win.state);

		g.tap(750, 28);
		g.tap(345, 302);
		// Confirming ends the process through System.exit(0), which ends() reports as the message;
		// slot 0 is saved on the way.
		assertEquals("System.exit(0)", GameTestSupport.ends(g.phone, "press 确定").getMessage());
		assertTrue(g.phone.activity().isFinishing());
		assertEquals("slot 0 saved", 1, RecordStore.openRecordStore("PK_D_NAME0", false).getNumRecords());
	}

	@Test
	public void pauseWaitsForATouch() {
		GameTestSupport g = GameTestSupport.newGame();
		// After going home, the game waits in state 29 until a touch brings it back to play, which
		// is state 2.
		g.phone.run("home 30");
		assertEquals(29, Win.state);
		g.phone.frames(8);
		assertTrue("触摸屏幕返回", g.lit(300, 230, 200, 30) > 0);
		g.tap(400, 240);
		assertEquals(2, Win.state);
	}

	@Test
	public void storySayBoxesInfoBoxAndMessagesShowAndTakeTheirKeysAndTaps() {
		GameTestSupport g = GameTestSupport.menu();
		g.tap(293, 218);
		g.story();
		int y = Win.ins.showTxtY;
		g.phone.frames(20);
		// showTxtY grows as the story text scrolls.
		assertTrue("the story scrolls", Win.ins.showTxtY > y);
		assertFalse("the map's mini message", MinMessage.messageMinList.isEmpty());
		g.tap(760, 450); // 跳过
		assertEquals(2, Win.state);
		g.phone.frames(10);
		assertEquals("the hero's say box", 1, Win.ins.sayList.size());
		g.tap(400, 240);
		g.tap(400, 240);
		g.toPlay();
		assertFalse("a soft message", SoftMessage.msgList.isEmpty());

		g.tap(300, 200); // the village chief
		g.phone.frames(10);
		assertFalse(Win.ins.sayList.isEmpty());
		// Taps through the chief's lines, at most 20 times, until the mission box appears.
		for (int i = 0; i < 20 && Info.infoList.isEmpty(); i++) {
			g.tap(400, 240);
		}
		assertEquals("剿灭山贼", ((Info) Info.infoList.get(0)).infoName);
		// Accepting closes the box and adds one mission.
		g.tap(40, 450); // the left soft key's corner: 接受
		g.phone.frames(10);
		assertTrue(Info.infoList.isEmpty());
		assertEquals(1, Mission.vMission.size());

		g.tap(520, 235); // the wooden box
		// The box gives 80 money, as in the continue test.
		assertEquals("获得金钱80", ((Message) Message.msgList.get(0)).txt);
	}
}
