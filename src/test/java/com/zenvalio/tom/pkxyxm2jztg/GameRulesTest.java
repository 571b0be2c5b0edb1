package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;

import Lx.Game.Animation;
import Lx.Game.Arm;
import Lx.Game.Attack;
import Lx.Game.MCanvas;
import Lx.Game.Message;
import Lx.Game.Plays;
import Lx.Game.Praticle;
import Lx.Game.Skill;
import Lx.Game.Win;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that play rests on, with the game's tables (src/main/assets/data) loaded by a new
 * game: drops and experience of a kill, level-up, prices and the bag's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/** The drops lying on the map: money as its negative worth, items as their id. */
	static List<Integer> drops() {
		List<Integer> l = new ArrayList<Integer>();
		for (Object o : Win.vSprite) {
			if (o instanceof Praticle && ((Animation) o).tp == 1) {
				l.add(((Praticle) o).armID);
			}
		}
		return l;
	}

	@Test
	public void aKillDropsMoneyAndItemsByChanceAndGivesExperienceDoubledByTheBattlePet() {
		GameTestSupport.newGame();
		Random dice = MCanvas.rnd;
		try {
			MCanvas.rnd = GameDamageTest.dice(0); // every throw the lowest: both drops, one of each
			GamePlayTest.kill(GamePlayTest.sprites(3).get(0));
			assertEquals("2 money (level 1: (5 + 1) / 3) and item 100", "[-2, 100]", drops().toString());
			assertEquals(60, Win.role.exp);

			MCanvas.rnd = GameDamageTest.dice(99); // the highest: no drop
			Win.buyID[2] = 1; // the battle pet bought
			GamePlayTest.kill(GamePlayTest.sprites(3).get(0));
			assertEquals("[-2, 100]", drops().toString());
			assertEquals(60 + 120, Win.role.exp);
		} finally {
			MCanvas.rnd = dice;
			Win.buyID[2] = 0;
		}
	}

	@Test
	public void levelUpTakesTheTablesExperienceRaisesTheStatsAndStopsAtTheTop() {
		GameTestSupport.newGame();
		Plays hero = Win.role;
		int hp = hero.maxHp, atk = hero.attackP, skp = Skill.skillPoint;
		hero.exp = 99;
		Win.ins.levelUp(hero, false);
		assertEquals(1, hero.level);

		hero.exp = 100;
		hero.hp = 1;
		Win.ins.levelUp(hero, false);
		assertEquals(2, hero.level);
		assertEquals(0, hero.exp);
		assertEquals(hp + Win.levelHp, hero.maxHp);
		assertEquals("filled up", hero.maxHp, hero.hp);
		assertEquals(atk + Win.levelAtk, hero.attackP);
		assertEquals(skp + Win.levelSkp, Skill.skillPoint);
		assertFalse("levelUP.ms", Win.vScript.isEmpty());

		hero.exp = 400 + 900 + 5; // two levels at once
		Win.ins.levelUp(hero, false);
		assertEquals(4, hero.level);
		assertEquals(5, hero.exp);

		hero.level = Win.LEVELMAX;
		hero.exp = 100000000;
		Win.ins.levelUp(hero, false);
		assertEquals(Win.LEVELMAX, hero.level);
	}

	@Test
	public void itemsSellForATenthAtLeastOne() {
		GameTestSupport.newGame();
		int rate = Arm.armBuyPriceBFB;
		Random dice = MCanvas.rnd;
		try {
			MCanvas.rnd = GameDamageTest.dice(999); // equipment of plain quality: no random property
			assertEquals("铁剑 150", 15, new Arm(10).GetBuyPrice());
			assertEquals("碎铁 5", 1, new Arm(22).GetBuyPrice());
			Arm.armBuyPriceBFB = 0;
			assertEquals("no rate: a tenth", 15, new Arm(10).GetBuyPrice());
		} finally {
			Arm.armBuyPriceBFB = rate;
			MCanvas.rnd = dice;
		}
	}

	@Test
	public void theBagStacksAlikeItemsHoldsFiftySixAndCombinesOnlyWithMaterialsAndRoom() {
		GameTestSupport.newGame();
		int n = Win.vGoods.size();
		Arm.AddGoods(0);
		assertEquals("potions stack", n, Win.vGoods.size());
		Arm.AddGoods(11);
		Arm.AddGoods(11);
		assertEquals("clothes do not", n + 2, Win.vGoods.size());
		assertEquals(Arm.ArmSizeMax - n - 2, Arm.IsGoodsNullNum());

		Arm.AddGoods(22, 2);
		Arm iron = (Arm) Win.vGoods.get(Win.vGoods.size() - 1);
		Arm.SubGoods(iron, Win.vGoods.size() - 1);
		assertEquals("材料数量缺少1个", ((Message) Message.msgList.get(Message.msgList.size() - 1)).txt);
		Arm.SubGoods((Arm) Win.vGoods.get(0), 0);
		assertEquals("不可合成", ((Message) Message.msgList.get(Message.msgList.size() - 1)).txt);

		Arm.AddGoods(22);
		while (!Arm.IsGoodsFull()) {
			Arm.AddGoods(11);
		}
		assertEquals(56, Win.vGoods.size());
		Arm.SubGoods(iron, Win.vGoods.indexOf(iron));
		assertEquals("空间不足", ((Message) Message.msgList.get(Message.msgList.size() - 1)).txt);
		assertEquals("the materials stay", 3, iron.num);
	}

	@Test
	public void sortingTheBagKeepsTheStatsOfAStrengthenedItem() {
		GameTestSupport.newGame();
		Arm.AddGoods(11);
		Arm clothes = (Arm) Win.vGoods.get(Win.vGoods.size() - 1);
		clothes.GoodsAddPro(4, 5); // attack +5, as 强化 gives
		int atk = clothes.attackP;
		Arm.GoodsUpdata();
		Arm.GoodsUpdata();
		assertEquals(atk, clothes.attackP);
	}

	/** An enemy knocked back with a negative vertical length (as script command 106 sets it) goes up the map by it. */
	@Test
	public void anEnemyKnockedBackUpwardGoesUp() {
		GameTestSupport.newGame();
		Plays bandit = GamePlayTest.sprites(3).get(0);
		bandit.sufferMoveLen = 0;
		bandit.sufferMoveLenY = -6;
		int y = bandit.mapy;
		bandit.UpdateMove(bandit.sufferDir);
		assertEquals(y - 6, bandit.mapy);
	}

	/** A skill sprite that flies on through its targets, hit by an enemy that has no attack of its own, keeps its damage. */
	@Test
	public void aSkillSpriteHitByAnEnemyWithoutAnAttackKeepsItsDamage() {
		GameTestSupport.newGame();
		Win.Script_AddNpc3("eff0", 8, 0, 20, 0, 0, Win.role, 0, 0, 0, 0);
		Plays skill = (Plays) Win.vSprite.get(Win.vSprite.size() - 1);
		skill.isAtkOver = true;
		int damage = skill.attack.attack;
		Plays bandit = GamePlayTest.sprites(3).get(0);
		assertNull("it has not attacked yet", bandit.attack);
		skill.InitSuffer(new Attack(0, bandit), null, bandit);
		assertEquals(damage, skill.attack.attack);
	}
}
