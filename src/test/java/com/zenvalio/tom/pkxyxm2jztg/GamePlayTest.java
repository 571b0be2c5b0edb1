package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;

import cn.egame.terminal.paysdk.EgamePay;

import Lx.Game.Achieve;
import Lx.Game.Animation;
import Lx.Game.Arm;
import Lx.Game.MCanvas;
import Lx.Game.Menu;
import Lx.Game.Message;
import Lx.Game.Mission;
import Lx.Game.Plays;
import Lx.Game.RoleData;
import Lx.Game.SetKey;
import Lx.Game.Skill;
import Lx.Game.SoftMessage;
import Lx.Game.Win;

import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The game's play on the phone, one test a feature, each from a new game on the village
 * map (GameTestSupport). Screen places: HUD 菜单 (660,28), 系统 (750,28); joystick (110,370),
 * attack (722,404), quick slots 1 3 7 9 at (572,310) (632,310) (692,310) (752,310); game menu
 * 物品 (225,248), 技能 (345,248), 任务 (465,248), 成就 (585,248), 商店 (225,302), 商城 (345,302),
 * 换人 (465,302); bag cells from (60,90) every 40 px, bag buttons 使用 卖掉 查看 设快捷1 镶嵌武器
 * (225..705,368) and 强化武器 合成 上一个 下一个 返回 (225..705,422).
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	/** The bag's items, as "id*count". */
	static String bag() {
		StringBuilder s = new StringBuilder();
		for (Object o : Win.vGoods) {
			Arm a = (Arm) o;
			s.append(s.length() > 0 ? " " : "").append(a.ID).append('*').append(a.num);
		}
		return s.toString();
	}

	/** The message box's text ("" without one). */
	static String message() {
		return Message.msgList.isEmpty() ? "" : ((Message) Message.msgList.get(0)).txt;
	}

	/** The soft messages' texts, one line each. */
	static String soft() {
		StringBuilder s = new StringBuilder();
		for (Object o : SoftMessage.msgList) {
			s.append(String.join("", ((SoftMessage) o).cf.infoStr)).append('\n');
		}
		return s.toString();
	}

	/** The sprites of this npc id on the map, alive. */
	static List<Plays> sprites(int npcID) {
		List<Plays> l = new ArrayList<Plays>();
		for (Object o : Win.vSprite) {
			if (((Animation) o).tp == 0 && ((Plays) o).npcID == npcID && !((Plays) o).isDead) {
				l.add((Plays) o);
			}
		}
		return l;
	}

	/** An enemy dies as from a blow (Plays.InitSuffer). */
	static void kill(Plays p) {
		p.hp = 0;
		Win.ins.KillNpc(p);
	}

	@Test
	public void theJoystickMovesTheHeroKeysTurnHimAndKey5OrTheButtonAttacks() {
		GameTestSupport g = GameTestSupport.newGame();
		int x = Win.role.mapx;
		g.phone.run("drag 110 370 200 370 30");
		assertTrue("he walks right", Win.role.mapx > x + 20);
		x = Win.role.mapx;
		long t = SystemClock.uptimeMillis(); // the left key held for a moment
		ShadowUiAutomation.injectInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
		g.phone.frames(10);
		ShadowUiAutomation.injectInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
		g.phone.frames(10);
		assertEquals("a key only turns him", x, Win.role.mapx);
		assertEquals(1, Win.role.dir_lr);
		g.phone.run("key 12"); // 5
		for (int i = 0; i < 20 && Win.role.DrawID != 7; i++) {
			g.phone.frames(1);
		}
		assertEquals("key 5 attacks", 7, Win.role.DrawID);
		for (int i = 0; i < 100 && Win.role.DrawID == 7; i++) {
			g.phone.frames(1);
		}
		g.phone.run("tap 722 404");
		for (int i = 0; i < 20 && Win.role.DrawID != 7; i++) {
			g.phone.frames(1);
		}
		assertEquals("so does the button", 7, Win.role.DrawID);
	}

	@Test
	public void aFingerThatLeavesTheJoystickAtOnceStopsTheHeroWhenLifted() {
		GameTestSupport g = GameTestSupport.newGame();
		g.phone.run("drag 110 370 400 370 1");
		int x = Win.role.mapx;
		g.phone.frames(30);
		assertEquals("he stands", x, Win.role.mapx);
	}

	@Test
	public void gameMenuAndSystemMenuOpenByKeyOrHudButton() {
		GameTestSupport g = GameTestSupport.newGame();
		g.key("Q"); // left soft key: 6
		assertEquals("物品", GameTestSupport.firstItem());
		g.key("7"); // right soft key (the key 0): 7 closes it
		assertTrue(Menu.menuCmdList.isEmpty());
		g.key("7"); // and opens the system menu
		assertEquals("保存游戏", GameTestSupport.firstItem());
		g.tap(465, 302); // 返回游戏
		assertTrue(Menu.menuCmdList.isEmpty());
		g.tap(660, 28);
		assertEquals("物品", GameTestSupport.firstItem());
	}

	@Test
	public void quickSlotsTakeAnItemAndUseItByKeyOrTouchAndPotionsFillSlots4And5() {
		Random dice = MCanvas.rnd;
		GameTestSupport g;
		try {
			// the new game's sword of plain quality: a random extra property (max HP) would add to the potions' 30%
			MCanvas.rnd = GameDamageTest.dice(999);
			g = GameTestSupport.newGame();
		} finally {
			MCanvas.rnd = dice;
		}
		assertEquals("HP potions in slot 4", 0, SetKey.key[4].goods.ID);
		assertEquals("MP potions in slot 5", 2, SetKey.key[5].goods.ID);
		g.tap(660, 28);
		g.tap(225, 248); // 物品
		g.tap(140, 90); // 铁剑
		g.tap(585, 368); // 设快捷1
		assertEquals(10, SetKey.key[0].goods.ID);
		g.tap(705, 422); // 返回
		g.key("7");
		int atk = Win.role.attackP + SetKey.key[0].goods.attackP;
		g.key("8"); // 1
		assertEquals("the sword taken on by key 1", atk, Win.role.attackP);
		assertEquals("0*3 2*2 21*1", bag());

		Win.role.hp = 100;
		g.tap(632, 374); // slot 4's button
		assertEquals("a potion by touch", 100 + 90, Win.role.hp);
		g.key("57"); // the key the game reads as # (35)
		assertEquals("and by key #", 100 + 180, Win.role.hp);
		assertEquals("0*1 2*2 21*1", bag());
	}

	@Test
	public void fightAnEnemyAttacksBackAKillGivesExperienceAndTheHeroLevelsUp() {
		GameTestSupport g = GameTestSupport.newGame();
		g.phone.run("drag 110 370 200 370 120"); // towards the bandits, who come on
		for (int i = 0; i < 900 && Win.role.hp == Win.role.maxHp; i++) {
			g.phone.frames(1);
		}
		assertTrue("a bandit strikes", Win.role.hp < Win.role.maxHp);
		boolean levelUp = false;
		for (int i = 0; i < 100 && !sprites(3).isEmpty(); i++) {
			g.key("DPAD_RIGHT"); // face them
			g.phone.run("tap 722 404");
			g.phone.frames(12);
			levelUp |= message().equals("等级提升!") || soft().contains("获得技能点和属性点");
			if (!Win.ins.sayList.isEmpty() || !Message.msgList.isEmpty()) {
				g.toPlay();
			}
		}
		assertTrue("both bandits fell", sprites(3).isEmpty());
		for (int i = 0; i < 100 && !levelUp; i++) {
			g.phone.frames(1);
			levelUp = message().equals("等级提升!");
		}
		assertEquals("2 x 60 experience: level 2", 2, Win.role.level);
		assertEquals(120 - 100, Win.role.exp);
		assertTrue("levelUP.ms", levelUp);
	}

	@Test
	public void inventoryUsesEquipsInlaysUpgradesSellsUnequipsCombinesAndShows() {
		GameTestSupport g = GameTestSupport.newGame();
		int atk = Win.role.attackP;
		Win.role.hp = 100;
		g.tap(660, 28);
		g.tap(225, 248); // 物品
		g.tap(60, 90); // 小还丹
		g.tap(225, 368); // 使用
		assertEquals(190, Win.role.hp);
		g.tap(140, 90); // 铁剑
		g.tap(225, 368); // 使用: equipped
		Arm sword = RoleData.GetRoleData(RoleData.roleSelectID).roleArm[0];
		assertEquals(10, sword.ID);
		assertEquals(atk + sword.attackP, Win.role.attackP);
		assertEquals("0*2 2*2 21*1", bag());
		g.tap(140, 90); // 红宝石
		g.tap(705, 368); // 镶嵌武器
		assertEquals("set in the sword's socket", 21, sword.listValue[0]);
		assertEquals("0*2 2*2", bag());
		Arm.AddGoods(21); // another ruby: 强化武器 adds its attack to the sword
		int withSword = Win.role.attackP;
		g.tap(140, 90);
		g.tap(225, 422);
		assertEquals(1, sword.proNum);
		assertEquals(withSword + 5, Win.role.attackP);
		assertEquals("0*2 2*2", bag());
		g.tap(100, 90); // 回气丹
		g.tap(345, 368); // 卖掉: 2 at 3 each
		assertEquals(36, Win.money);
		assertEquals("0*2", bag());
		g.tap(396, 256); // the weapon's slot: 卸下
		assertEquals(atk, Win.role.attackP);
		assertEquals("0*2 10*1", bag());

		Arm.AddGoods(22, 3); // three 碎铁 (the shop sells them)
		g.tap(140, 90);
		g.tap(345, 422); // 合成
		assertEquals("成功合成:铁剑", message());
		g.toPlay();
		g.tap(60, 90);
		g.tap(465, 368); // 查看
		assertEquals(33, Win.state);
		g.key("7");
		assertEquals(2, Win.state);
	}

	@Test
	public void inventoryRefusesTooHighALevelAMaterialAndUnequippingIntoAFullBag() {
		GameTestSupport g = GameTestSupport.newGame();
		Arm.AddGoods(3); // 力量丹, level 3
		g.tap(660, 28);
		g.tap(225, 248);
		g.tap(180, 90); // 红宝石
		g.tap(225, 368);
		assertEquals("无法使用", message());
		g.toPlay();
		g.tap(220, 90); // 力量丹
		g.tap(225, 368);
		assertEquals("等级不足", message());
		g.toPlay();
		g.tap(140, 90); // 铁剑
		g.tap(225, 368);
		while (!Arm.IsGoodsFull()) {
			Arm.AddGoods(11);
		}
		g.tap(396, 256);
		assertEquals("空间不足", message());
		assertNotNull(RoleData.GetRoleData(RoleData.roleSelectID).roleArm[0]);
	}

	@Test
	public void skillsLevelUpWithMoneyUpToTheirMaxGoToAKeyAndGiveBackTheirPoints() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(660, 28);
		g.tap(345, 248); // 技能
		g.tap(156, 96); // 旋风斩
		g.tap(385, 282); // 设快捷1
		assertTrue(soft(), soft().contains("技能未习得"));
		g.tap(265, 282); // 加点: 50 to learn, 30 in hand
		assertTrue(soft(), soft().contains("缺少金钱20"));
		Win.money = 5000;
		for (int i = 0; i < 5; i++) {
			g.tap(265, 282);
		}
		assertEquals(5, Skill.skillLevel[0]);
		assertTrue(soft(), soft().contains("旋风斩等级达到5"));
		g.tap(265, 282);
		assertTrue(soft(), soft().contains("等级已满"));
		assertEquals(5000 - 50 - (100 + 36) - (100 + 4 * 36) - (100 + 9 * 36) - (100 + 16 * 36), Win.money);
		g.tap(385, 282); // 设快捷1
		assertEquals(0, SetKey.key[0].skill.skillID);
		int points = Skill.skillPoint;
		g.tap(505, 282); // 重置
		assertEquals(0, Skill.skillLevel[0]);
		assertEquals(points + 5, Skill.skillPoint);
	}

	@Test
	public void aSkillMovedToAnotherQuickSlotIsSavedWithThatSlot() {
		GameTestSupport.newGame();
		SetKey.SetKeys(0, new Skill(0));
		SetKey.SetKeys(1, new Skill(0));
		assertNull(SetKey.key[0]);
		assertEquals(1, Skill.skillSetKey[0]);
	}

	@Test
	public void shopSellsTimesAQuantityAndRefusesWithoutMoneyOrRoom() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(660, 28);
		g.tap(225, 302); // 商店
		g.tap(60, 90); // 小还丹, 20
		g.tap(225, 422); // 买一个
		assertEquals(10, Win.money);
		assertTrue(soft(), soft().contains("获得小还丹"));
		assertEquals("0*4 2*2 10*1 21*1", bag());
		g.tap(345, 422); // 买五个: 100
		assertTrue(soft(), soft().contains("缺少金钱90"));
		Win.money = 1000;
		g.tap(345, 422);
		assertEquals(900, Win.money);
		assertEquals("0*9 2*2 10*1 21*1", bag());
		while (!Arm.IsGoodsFull()) {
			Arm.AddGoods(11);
		}
		g.tap(225, 422);
		assertTrue(soft(), soft().contains("背包空间不足"));
		assertEquals(900, Win.money);
	}

	@Test
	public void missionIsTakenCountsKillsAndItsRewardBringsTheNextOne() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(300, 200); // the village chief
		for (int i = 0; i < 20 && Lx.Game.Info.infoList.isEmpty(); i++) {
			g.tap(400, 240);
		}
		g.tap(40, 450); // 接受
		assertEquals(1, Win.GetValue("M0"));
		kill(sprites(3).get(0));
		assertEquals(1, Mission.GetMissionValue(0));
		kill(sprites(3).get(0));
		assertEquals("done", 2, Win.GetValue("M0"));
		g.toPlay();
		int exp = Win.role.exp;
		g.tap(300, 200);
		g.toPlay();
		assertEquals(30 + 100, Win.money);
		assertEquals(exp + 80, Win.role.exp);
		assertEquals(3, Win.GetValue("M0"));
		assertEquals("the next one: 擒贼擒王", 1, ((int[]) Mission.vMission.get(0))[0]);
		assertEquals(1, Mission.vMission.size());
	}

	@Test
	public void achievementCompletesInPlayAndItsRewardIsClaimedOnce() {
		GameTestSupport g = GameTestSupport.newGame();
		Win.role.exp = 100; // enough for level 2: 初出茅庐
		g.phone.frames(60);
		assertEquals(2, Win.role.level);
		assertTrue(soft(), soft().contains("完成成就:初出茅庐"));
		g.toPlay();
		g.tap(660, 28);
		g.tap(585, 248); // 成就
		g.tap(385, 282); // 领取二: not done
		assertEquals("成就还未达成!", message());
		g.toPlay();
		g.tap(265, 282); // 领取一
		assertEquals(30 + 100, Win.money);
		g.tap(265, 282);
		assertEquals("已领取过了!", message());
		assertEquals(30 + 100, Win.money);
	}

	@Test
	public void boxesOpenOnceAndTheIronOneWantsItsKey() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(620, 235); // the iron box
		assertEquals("缺少铜钥匙", message());
		g.toPlay();
		g.tap(520, 235); // the wooden box
		assertEquals("获得金钱80", message());
		g.toPlay();
		assertEquals(110, Win.money);
		assertTrue(bag(), bag().contains("20*1"));
		g.tap(520, 235);
		assertEquals("箱子已空", message());
		g.toPlay();
		g.tap(620, 235);
		assertEquals("使用铜钥匙", message());
		g.toPlay();
		assertEquals(310, Win.money);
		assertTrue(bag(), bag().contains("3*1"));
	}


	@Test
	public void switchHeroGivesTheSecondHeroHisSpriteScriptAndStats() {
		GameTestSupport g = GameTestSupport.newGame();
		g.tap(660, 28);
		g.tap(465, 302); // 换人
		g.tap(505, 282); // 刀客: not bought
		assertEquals("请先在商城购买刀客", message());
		g.toPlay();
		EgamePay.payAnswer = EgamePay.SUCCESS; // the billing stand-in pays for this test only
		GameTestSupport.tapItem(g.phone, "返回");
		g.phone.frames(16);
		g.tap(660, 28);
		g.tap(345, 302); // 商城
		GameTestSupport.tapItem(g.phone, "购买行者");
		for (int i = 0; i < 600 && Win.buyID[0] == 0; i++) {
			g.phone.frames(1);
		}
		EgamePay.payAnswer = EgamePay.CANCEL;
		assertEquals(1, Win.buyID[0]);
		g.phone.run("back"); // the billing SDK's result dialog
		while (!Message.msgList.isEmpty()) {
			g.key("DPAD_CENTER");
		}
		GameTestSupport.tapItem(g.phone, "返回");
		g.phone.frames(16);
		g.tap(660, 28);
		g.tap(465, 302);
		g.tap(385, 282); // 行者
		g.phone.frames(20);
		assertEquals(1, RoleData.roleSelectID);
		assertEquals("行者", Win.role.npcName);
		assertEquals(360, Win.role.maxHp);
		assertEquals(0x7C3AED, g.color(Win.role.mapx + Win.x, Win.role.mapy + Win.y - 30));
	}

	/** Every enemy of the map falls; the hero goes most of the way to the door at its east end and walks in. */
	public static void throughTheDoor(GameTestSupport g) {
		for (Plays p : sprites(3)) {
			kill(p);
		}
		for (Plays p : sprites(6)) {
			kill(p);
		}
		for (int i = 0; i < 300 && !Win.mapIsPass; i++) {
			g.phone.frames(1);
		}
		assertTrue("the map is cleared: the go arrow shows", Win.mapIsPass);
		Win.role.mapx = 1150;
		g.phone.run("drag 110 370 200 370 60");
	}

	@Test
	public void aClearedMapShowsTheWayAndItsDoorLoadsTheNextMap() {
		GameTestSupport g = GameTestSupport.newGame();
		throughTheDoor(g);
		g.until(5);
		g.toPlay();
		assertEquals("2", Win.mapID);
	}

	@Test
	public void worldMapShowsAndTakesAChoice() {
		GameTestSupport g = GameTestSupport.newGame();
		throughTheDoor(g);
		g.until(5);
		g.toPlay();
		throughTheDoor(g); // the bandits' yard's door: the world map
		g.until(9);
		g.phone.frames(8);
		assertTrue("the world map", g.lit(80, 40, 640, 400) > 0);
		g.key("DPAD_DOWN");
		assertEquals(2, Win.GetValue("wr"));
		g.key("DPAD_UP");
		assertEquals("新手村", 1, Win.GetValue("wr"));
		g.key("DPAD_CENTER");
		g.until(5);
		g.toPlay();
		assertEquals("10", Win.mapID);
	}
}
