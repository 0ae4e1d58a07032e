/*
 * Starts level 1 through PlayStart and checks the silencer toggle and the medical kit against the
 * Army's counters. Private state is read with GameHost.field and overwritten with PlayStart.set,
 * which forces the "no charge left" and "no kit left" cases without playing them out. The silencer
 * part runs first and ends with the silencer taken off again, and the kit part follows.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.host.GameHost;
import com.prilevel.screen.PlayScreen;
import com.prilevel.screen.PlayStart;
import com.prilevel.world2d.Army;

/** The silencer on the HUD gun panel and the medical kit, in level 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HudPropsTest {

	@Test
	public void silencerAndMedicalKit() {
		GameHost host = PlayStart.play(1);
		PlayScreen screen = host.game.playScreen;
		PlayPanel panel = screen.getPlayPanel();
		Army army = host.game.army;
		Object equipment = GameHost.field(army, "equipmentData");
		Object enemies = GameHost.field(screen.world3d.instanceManager, "enemyManager");
		// The charge count is taken before any shot, so the first silenced shot must lower it by
		// exactly one.
		int charges = army.getMufflerNum();

		// 31: a touch on the gun panel puts the silencer on; a silenced shot uses a charge and alerts no one
		host.tap(screen.getInfPanel().playGunPanel);
		assertTrue(army.isEquipMuffler());
		// The shot is fired with the scope open, one second after opening it.
		host.tap(panel.openLenBtn);
		host.run(1);
		host.tap(panel.firePanel.fireBtn);
		assertEquals(1, screen.world3d.getGameRunningData().getShotNum());
		assertEquals(charges - 1, army.getMufflerNum());
		// isAlert is a private field of the enemy manager; false after a silenced shot means no
		// enemy was alerted.
		assertEquals(false, GameHost.field(enemies, "isAlert"));
		// with no charge left the silencer no longer muffles: the shot alerts the enemies
		PlayStart.set(equipment, "mufflerLeftUseTimes", 0);
		// Waiting the army's attack rate before the second tap lets the second shot count, as the
		// shot number 2 below confirms.
		host.run(army.getAttackRate());
		host.tap(panel.firePanel.fireBtn);
		assertEquals(2, screen.world3d.getGameRunningData().getShotNum());
		assertEquals(0, army.getMufflerNum());
		assertEquals(true, GameHost.field(enemies, "isAlert"));
		host.tap(screen.getInfPanel().playGunPanel);
		assertFalse(army.isEquipMuffler());

		// 32: a kit heals fully and is used up; with none left the button opens the power-up shop
		int kits = army.getLifeRecoveryNum();
		// Life is set to 40 so that a full heal shows as a jump to 100.
		PlayStart.set(army, "live", 40f);
		host.tap(panel.medicalBtn);
		assertEquals(100f, GameHost.field(army, "live"));
		assertEquals(kits - 1, army.getLifeRecoveryNum());
		// The HUD writes the kit count as "x" and the number, e.g. "x4" when 5 kits drop to 4.
		assertTrue(host.show().contains("\"x" + (kits - 1) + "\""));
		PlayStart.set(equipment, "lifeRecoveryNum", 0);
		PlayStart.set(army, "live", 40f);
		host.tap(panel.medicalBtn);
		assertEquals(40f, GameHost.field(army, "live"));
		assertTrue(screen.getShopPanel().isVisible() && host.find(PropsGroup.class) != null);
		// With the shop open the game state is 2, the value PauseMenuTest reads as paused.
		assertEquals(2, host.game.play_state);
	}
}
