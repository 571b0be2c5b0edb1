package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Lx.Game.Menu;
import Lx.Game.Message;
import Lx.Game.SMS;
import Lx.Game.Win;
import Lx.Game.XMidlet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Gdx;
import com.mygdx.game.MyGdxGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import device.Phone;
import stubs.server.StandInServer;

/**
 * The game's Android side on the phone: the back key's exit dialog and its statistics upload,
 * feedback, buying by SMS, more games, the billing exit and the channels' launchers.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {
	private static final String STATS = "/sql.jsp";
	/** The game's right soft key is Android's key 0 (MCanvas.ANDROID_RIGHTSOFT). */
	private static final String RIGHT_SOFT = "key KEYCODE_0";
	private Phone phone;

	/**
	 * The game lives in statics for the process's life; each test starts as a new process does,
	 * and leaves the next test (or GameStartTest) the same.
	 */
	@Before
	@After
	public void newProcess() {
		XMidlet.GameWin = null;
		Win.state = -100;
		Win.vScript.clear();
		Win.scriptPoint = 0;
		Win.Script_State = 0;
		Win.aniKey = false;
		Win.role = null;
		Arrays.fill(Win.buyID, 0);
		Win.printScriptTxt = "";
		Menu.menuCmdList.clear();
		Message.msgList.clear();
		SMS.startSend = false;
		EgamePay.payAnswer = EgamePay.CANCEL;
		StandInServer.start();
		StandInServer.reset();
	}

	/** Plays until the condition holds (at most 3000 phone frames). */
	private void until(java.util.function.BooleanSupplier c) {
		for (int i = 0; i < 3000 && !c.getAsBoolean(); i++) {
			phone.frames(1);
		}
		assertTrue("state " + Win.state + ", screen " + phone.screen(), c.getAsBoolean());
	}

	/** Starts the game and goes past its logos, the sound question and the title to the main menu. */
	private void mainMenu() {
		phone = Phone.start(AndroidLauncher.class);
		until(() -> Win.state == -1);
		phone.run("key DPAD_CENTER");
		until(() -> Win.state == 1);
		phone.frames(10);
		phone.run("key DPAD_CENTER");
		until(() -> Menu.menuCmdList.size() == 1);
	}

	/** A new game, in its opening story: the hero exists. */
	private void newGame() {
		mainMenu();
		tap("新游戏");
		until(() -> Win.role != null && Win.state == 25);
	}

	/** Taps the item with this label in the top script menu. */
	private void tap(String label) {
		GameTestSupport.tapItem(phone, label);
	}

	/** What the statistics servlet received, once it has at least n requests (the game posts on threads of its own). */
	private List<Map<String, String>> posts(int n) {
		for (int i = 0; i < 50 && StandInServer.received(STATS).size() < n; i++) {
			phone.frames(1);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return StandInServer.received(STATS);
	}

	/** What the payment's answer dialog (SMSdx) says, if it shows. */
	private String paying() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : "";
	}

	private boolean savedSlot0() {
		return Gdx.files.local("rms/" + Win.RES_GameNAME + 0).exists();
	}

	@Test
	public void backKeyUploadsTheStatisticsOnceAndAsksToQuit() {
		newGame();
		phone.run("back");
		assertTrue(phone.screen(), phone.screen().contains("退出游戏吗?"));
		Map<String, String> up = posts(1).get(0);
		assertEquals("POST", up.get("method"));
		assertEquals(Win.testScriptTxt, up.get("idx"));
		assertEquals(Win.role.level + "", up.get("level"));
		assertEquals("", up.get("ex1"));
		assertEquals(SMSSum.getMODEL() + ":2:1.0:", up.get("name"));

		phone.run("press negative");
		assertEquals("back to the game", "AndroidLauncher", phone.screen());
		phone.run("back");
		assertTrue(phone.screen().contains("退出游戏吗?"));
		assertFalse(savedSlot0());
		GameTestSupport.ends(phone, "press positive");
		assertTrue("slot 0 saved", savedSlot0() && Win.SaveOK[0]);
		assertTrue(phone.activity() == null || phone.activity().isFinishing());
		assertEquals("one upload, the first time only", 1, posts(2).size());
	}

	@Test
	public void feedbackIsPostedByTheGameLoop() {
		mainMenu();
		phone.run("back");
		phone.run("press neutral");
		assertTrue(phone.screen(), phone.screen().contains("游戏中有任何问题请反馈给我们:"));
		phone.run("type 打不过山贼 & 卡");
		phone.run("press positive");
		assertEquals("打不过山贼 & 卡", posts(2).get(1).get("ex1"));
		assertFalse(MyGdxGame.sendUserData);

		phone.run("back");
		phone.run("press neutral");
		phone.run("type 不写了");
		phone.run("press negative");
		assertEquals("the back button posts an empty text", "", posts(3).get(2).get("ex1"));
	}

	@Test
	public void smsPurchaseIsGrantedOnlyWhenPaid() {
		mainMenu();
		Win.ins.CreateGameMenu(); // what key 6 does in play
		phone.frames(10);
		tap("商城");
		phone.frames(10);
		tap("购买刀客");
		until(() -> paying().equals("道具购买刀客支付已取消"));
		until(() -> !SMS.startSend && Message.msgList.size() > 0);
		assertEquals("购买没有成功", ((Message) Message.msgList.get(0)).txt);
		assertEquals(0, Win.buyID[1]);
		assertEquals("", Win.printScriptTxt);
		phone.run("back");
		while (!Message.msgList.isEmpty()) {
			phone.run("key DPAD_CENTER");
		}

		EgamePay.payAnswer = EgamePay.SUCCESS;
		tap("购买刀客");
		until(() -> paying().equals("道具购买刀客支付成功"));
		until(() -> Win.buyID[1] == 1);
		assertEquals("the purchase log", "02", Win.printScriptTxt);

		// the next start: the boot script's command 186 reads the settings record back
		phone.run("back");
		newProcess();
		phone = Phone.start(AndroidLauncher.class);
		until(() -> Win.state == 0);
		assertEquals(1, Win.buyID[1]);
		assertEquals("02", Win.printScriptTxt);

		try {
			SMSSum.smsdx.sendSMS("13");
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
			// SMSdx's list holds products 1..12 only
		}
	}

	@Test
	public void moreGames() {
		mainMenu();
		tap("更多游戏");
		assertTrue(phone.screen(), phone.screen().contains("window \"更多游戏\""));
		phone.run("press 返回");
		assertEquals("AndroidLauncher", phone.screen());
	}

	@Test
	public void quitThroughTheBillingExit() {
		newGame();
		until(() -> Win.lockTime == 0);
		phone.run(RIGHT_SOFT); // skips the story
		until(() -> Win.state == 2 && !Win.ins.sayList.isEmpty());
		while (!Win.ins.sayList.isEmpty()) {
			phone.run("key DPAD_CENTER");
		}
		until(() -> Win.vScript.isEmpty());
		phone.run(RIGHT_SOFT); // the system menu
		until(() -> Menu.menuCmdList.size() == 1);
		tap("退出游戏");
		assertTrue(phone.screen(), phone.screen().contains("退出游戏吗?"));
		phone.run("press negative");
		assertEquals("AndroidLauncher", phone.screen());
		assertFalse(savedSlot0());

		phone.run(RIGHT_SOFT);
		until(() -> Menu.menuCmdList.size() == 1);
		tap("退出游戏");
		GameTestSupport.ends(phone, "press positive");
		assertTrue("slot 0 saved", savedSlot0());
		assertTrue(phone.activity() == null || phone.activity().isFinishing());
	}

	@Test
	public void channelLaunchersStartTheGame() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue("the billing SDK's application runs first", app instanceof CmgameApplication);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		assertEquals("billing goes to Egame on any SIM", SMSSum.SMS_DX, SMSSum.getSimOperatorInfo(app));

		for (String channel : new String[] { "anzhi", "bd", "coolpad", "iqiyi", "lenovo", "meitu", "oppo", "youku", "yyh" }) {
			newProcess();
			String launcher = getClass().getPackage().getName() + "." + channel + ".TmpMain";
			phone = Phone.start(launcher);
			Activity a = phone.activity();
			assertEquals(launcher, a.getClass().getName());
			assertSame(AndroidLauncher.class, a.getClass().getSuperclass());
			assertSame(a, MyGdxGame.androidIns);
			assertSame(a, SMSSum.ins);
			assertNotNull(SMSSum.smsdx);
			until(() -> Win.state == 0);
		}

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			phone = Phone.start(TmpMain.class);
		} finally {
			System.setOut(out);
		}
		assertEquals("TmpMain", phone.screen());
		assertTrue(printed.toString().contains("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaabbbbbbbbss"));
	}
}
