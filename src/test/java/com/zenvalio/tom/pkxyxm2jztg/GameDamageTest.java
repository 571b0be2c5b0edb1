package com.zenvalio.tom.pkxyxm2jztg;

import static org.junit.Assert.*;

import Lx.Game.MCanvas;
import Lx.Game.Win;

import java.util.Random;

import org.junit.After;
import org.junit.Test;

/**
 * The damage rule of a blow (Win.GetAttack2 for enemies, GetAttack1 for the hero and his
 * companions), in plain Java: attack x attack / (defence + attack), the attack floating by up to
 * 10 %, the hero taking a fifth of it. The dice are MCanvas.rnd.
 */
public class GameDamageTest {
	private final Random dice = MCanvas.rnd;

	/** Dice that give these numbers, one a throw. */
	static Random dice(final int... n) {
		return new Random() {
			int i;

			@Override
			public int nextInt() {
				return n[i++ % n.length];
			}
		};
	}

	@After
	public void dice() {
		MCanvas.rnd = dice;
	}

	@Test
	public void aBlowDealsAttackSquaredOverDefencePlusAttack() {
		MCanvas.rnd = dice(0);
		assertEquals(50, Win.GetAttack2(100, 100));
		assertEquals("the hero's blow on a bandit", 26, Win.GetAttack2(30, 4));
		assertEquals("no attack, no defence: no division by zero", 0, Win.GetAttack2(0, 0));
	}

	@Test
	public void theAttackFloatsByUpToATenth() {
		MCanvas.rnd = dice(9, 17); // 9 % of 100, then +8 of -9..9
		assertEquals(108 * 108 / 208, Win.GetAttack2(100, 100));
		MCanvas.rnd = dice(9, 0); // then -9
		assertEquals(91 * 91 / 191, Win.GetAttack2(100, 100));
	}

	@Test
	public void theHeroTakesAFifth() {
		MCanvas.rnd = dice(0);
		assertEquals(10, Win.GetAttack1(100, 100));
		assertEquals("a bandit's blow on the hero", 2, Win.GetAttack1(18, 10));
	}
}
