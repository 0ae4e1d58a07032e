/*
 * Runs a single level-1 game through a Sniper and checks what each shot changes: the enemy's life
 * and hit body part, the kill and head-shot counters, and the money with its combo bonus. It also
 * checks the pop-up reward label and a missed shot's ground blast. Every step reads the same
 * GameRunningData, so the steps depend on their order. The first body shot leaves enemy 2 wounded
 * for the later kill, and the head-shot kill comes first so that kill is the second in a row.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.host.GameHost;
import com.prilevel.world2d.group.RewardMoney;
import com.xs.common.CLabel;

/** Shots at enemies through the scope, hit by body part, kills, combos and the in-level reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class KillAndRewardTest {

	@Test
	public void headShotKillsAtOnceBodyShotsTakeTwoAndKillsPayWithCombo() {
		// The Sniper constructor plays level id chapter * 5 + level, here 0 * 5 + 1 = 1.
		Sniper s = new Sniper(0, 1); // level 1: wipe out 4 enemies of types 0..3
		GameRunningData data = s.world.getGameRunningData();
		s.openScope();

		// Type 2 (helmet), unaware, hit in the body: 60 of its 102. Its hurt clip ends in a reset and it fires back.
		Enemy second = s.enemy(2);
		// The box at index 1 is aimed at as the body, and the attackedBodyPart check below
		// confirms the part it hit; its life drops 102 - 60 = 42.
		s.aim(second.renderObbs.get(1).c);
		s.fire();
		assertTrue(second.isLive());
		assertEquals(Enemy.bodyPart_body, second.attackedBodyPart);
		assertEquals(42f, second.live, 0.01f);
		// A hit that does not kill pays nothing, so the money stays 0.
		assertEquals(0, data.getMoney());
		s.host.run(1);
		assertTrue(second.isAttackState());

		// Type 1 (body armour, bare head): one shot at the head kills it, a one-shot headshot kill.
		s.host.run(1);
		// One second has passed since the previous step, so enemy 2 has already fired back before
		// this shot.
		Enemy first = s.enemy(1);
		s.aim(first.renderObbs.get(0).c);
		s.fire();
		assertFalse(first.isLive());
		assertTrue(first.isHeadShot());
		// isSecKill is true here because one shot killed; the two-shot kill below gives false.
		assertTrue(first.isSecKill());
		assertEquals(1, data.getKillingEnemyNum());
		assertEquals(1, data.getHeadShotNum());
		// This is the first kill, so the bounty is paid with no combo factor and money equals it
		// exactly.
		assertEquals(first.getBounsMoney(), data.getMoney());
		RewardMoney popUp = s.host.find(RewardMoney.class);
		assertEquals("" + first.getBounsMoney(), ((CLabel) GameHost.field(popUp, "numLabel")).str.toString());
		assertTrue(s.host.show(), s.host.show().contains("Left 3 enemy"));
		s.host.run(2);
		assertEquals(1, data.getKillEnemyNum()); // counted for the goal once the fall has played

		// A second body shot kills it, the second kill in a row: the bounty rises by a tenth.
		s.aim(second.renderObbs.get(1).c);
		s.fire();
		assertFalse(second.isLive());
		assertFalse(second.isSecKill());
		assertEquals(2, data.getKillingEnemyNum());
		// The second kill in a row pays its bounty times 1.1, cut to an int; for example, a bounty
		// of 50 would add (int) 55.0 = 55.
		assertEquals(first.getBounsMoney() + (int) (second.getBounsMoney() * 1.1f), data.getMoney());
		assertEquals(2, data.getMaxComboKillNum());

		// A shot that hits no enemy lands on the ground and ends the combo.
		s.host.run(2);
		// (0, 0, -100) lies on the ground plane, away from every enemy.
		s.aim(new Vector3(0, 0, -100));
		s.fire();
		assertEquals(0, s.world.comboKillCount.comboNum);
		Vector3 blast = s.world.explosionManager.explosions.get(s.world.explosionManager.explosions.size() - 1).transform.getTranslation(new Vector3());
		assertEquals(0, blast.dst(0, 1, -100), 1f); // the ground point, raised by the effect's offset
		// The count is body, head and body; a shot that lands on the ground is not counted.
		assertEquals(3, data.getHitEnemy()); // the three enemy hits, not the miss
	}
}
