/*
 * Plays level 1 through a Sniper and shoots things that are not enemies, checking where each shot
 * bursts and what it changes. The shots hit the window in front of the player, a moving car, a
 * crate that shields an enemy moved behind it, and a bucket whose blast kills one nearby enemy.
 * Each check reads the newest explosion and the run's counters, so the steps depend on their
 * order. The hit count stays 0 throughout, because none of these shots hits an enemy directly.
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

/** Shots at the sniper's own window, a crate, an explosive bucket and a passing car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SceneryTest {

	/**
	 * The newest explosion is the last one in the list, and its position is taken from its
	 * transform.
	 */
	Vector3 lastBlast(Sniper s) {
		return s.world.explosionManager.explosions.get(s.world.explosionManager.explosions.size() - 1).transform.getTranslation(new Vector3());
	}

	@Test
	public void windowStopsTheShotCarIsHitBoxBlocksBucketBlastKillsNearby() {
		Sniper s = new Sniper(0, 1);
		Vector3 eye = s.world.cam3d.cam.position;
		SceneObjectManager scene = s.world.instanceManager.sceneObjectManager;

		// Looking down hard (a drag down the screen) puts the window sill in the line of fire: the glass takes the shot.
		s.host.drag(400, 100, 400, 380);
		// The drag before this line, from screen y 100 to 380, tilts the view down onto the sill.
		s.openScope();
		s.fire();
		// Exactly one explosion follows, the shot bursting at the glass within 3 units of the eye.
		assertEquals(1, s.world.explosionManager.explosions.size());
		assertTrue(lastBlast(s).dst(eye) < 3);

		// The taxi drives along its path; a shot at it bursts on its body.
		s.host.run(1);
		Car taxi = scene.cars.get(0);
		// The box centre is copied because it moves with the car.
		Vector3 at = new Vector3(taxi.renderObbs.get(0).c);
		s.host.run(0.5f);
		// The car covers more than 5 units in 0.5 s.
		assertTrue(taxi.renderObbs.get(0).c.dst(at) > 5);
		s.aim(taxi.renderObbs.get(0).c);
		s.fire();
		assertTrue(lastBlast(s).dst(taxi.renderObbs.get(0).c) < 8);

		// An enemy behind the crate (put there) cannot be hit through it.
		s.host.run(2);
		Vector3 crate = scene.boxs.get(0).renderObbs.get(0).c;
		Enemy hidden = s.enemy(3);
		// The enemy is moved to ground height, 10 units further along -z than the crate; 0.1 s of
		// frames then lets its hit boxes follow.
		hidden.transform.setTranslation(new Vector3(crate.x, 0, crate.z - 10));
		s.host.run(0.1f);
		s.aim(hidden.renderObbs.get(1).c);
		s.fire();
		// Its life is still whole and no hit is counted, and the shot bursts near the crate.
		assertEquals(hidden.wholeLive, hidden.live, 0);
		assertEquals(0, s.world.getGameRunningData().getHitEnemy());
		assertTrue(lastBlast(s).dst(crate) < 8);

		// The bucket blows up and kills the enemy standing 7 units from it, not those farther than 15;
		// a blast kill counts as a kill but not as a hit, and pays the bounty.
		s.host.run(2);
		Bucket bucket = scene.buckets.get(0);
		Enemy near = s.enemy(2);
		// The enemy must be within 15 units of the bucket for its blast to reach it.
		assertTrue(near.getCenterPosition().dst(bucket.getCenterPosition()) < 15);
		s.aim(bucket.renderObbs.get(0).c);
		s.fire();
		assertFalse(near.isLive());
		assertEquals(Enemy.killedObject_bucket, near.killedObject);
		// Every other current enemy is still alive.
		for (Enemy e : s.world.instanceManager.enemyManager.curInstances)
			assertTrue(e == near || e.isLive());
		assertTrue(bucket.isDied);
		// A blown-up bucket leaves the scene's bucket list.
		assertFalse(scene.buckets.contains(bucket));
		assertEquals(1, s.world.getGameRunningData().getKillingEnemyNum());
		assertEquals(0, s.world.getGameRunningData().getHitEnemy());
		// The blast kill is the first kill, so the money equals its bounty with no combo factor.
		assertEquals(near.getBounsMoney(), s.world.getGameRunningData().getMoney());
	}
}
