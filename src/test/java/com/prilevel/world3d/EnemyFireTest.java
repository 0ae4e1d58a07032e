/*
 * Fires an unsilenced shot in a level and follows the alerted enemies until they wear the player
 * down. The Sniper helper supplies the host, the world and the scope, aim and fire actions. Frames
 * are drawn in bounded loops until life first drops, and the loss is then matched against each
 * enemy's attack at normal and critical strength. Life is finally forced to 1 by reflection so
 * that the next hit ends the level.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.group.FailedPanel;

/** A loud shot alerts the enemies; they hide, move and shoot back, and the player's life and armour wear down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EnemyFireTest {

	@Test
	public void alertedEnemiesShootBackUntilLifeRunsOut() throws Exception {
		Sniper s = new Sniper(0, 1);
		Army army = s.host.game.army;
		s.openScope();
		Vector3 start = new Vector3(s.enemy(0).getPosition());
		s.aim(new Vector3(0, 0, -100));
		s.fire(); // no silencer: everyone hears it
		for (Enemy e : s.world.instanceManager.enemyManager.curInstances)
			assertTrue(e.isAlertState());

		// They take cover or stand and fire; each hit costs life (defence in percent) and one armour use.
		float defence = army.getDefense();
		// Frames are drawn until the first hit lowers life, with a cap of 3600 frames.
		for (int i = 0; i < 3600 && army.getLivePercent() == 1; i++)
			s.host.frame();
		// getLivePercent is a fraction, so a drop from 1 to 0.85 is a loss of 15.
		float lost = 100 * (1 - army.getLivePercent());
		boolean fromAnEnemy = false; // its attack, or 1.5 times it on a critical shot
		for (Enemy e : s.world.instanceManager.enemyManager.curInstances)
			for (float crit = 1; crit <= 1.5f; crit += 0.5f)
				fromAnEnemy |= Math.abs(lost - crit * e.attackPower * (1 - defence / 100)) < 0.01f;
		assertTrue("lost " + lost, fromAnEnemy);
		assertTrue(army.getArmourPercent() < 1);
		assertTrue(s.host.show(), s.host.show().contains("AttackedBleed"));
		assertTrue(s.enemy(2).isAttackState()); // stands and fires
		s.host.run(3);
		assertTrue(s.enemy(0).getPosition().dst(start) > 10); // the random hider ran to cover

		// Down to the last point of life (set here), the next hit loses the level.
		Field live = Army.class.getDeclaredField("live");
		live.setAccessible(true);
		// Life is a private float, so it is set to 1 by reflection.
		live.setFloat(army, 1);
		// Frames are drawn while the level runs (state 1); state 3 with the die code is the failed
		// level.
		for (int i = 0; i < 3600 && s.host.game.play_state == 1; i++)
			s.host.frame();
		assertEquals(3, s.host.game.play_state);
		assertEquals(GameRunningData.failedCode_die, s.world.getGameRunningData().getFailedCode());
		assertNotNull(s.host.find(FailedPanel.class));
	}
}
