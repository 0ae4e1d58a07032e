/*
 * Changes a new role's money, level, bullets and gun, restarts the host and checks what is stored
 * and what is read back. It then restarts again with the last login moved a day back, which must
 * bring up the daily bonus and a free spin. Nothing here calls a save, so the stored data must
 * come from the pause inside restart.
 */
package com.prilevel.world2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;

/** Progress is saved on pause and read back by a new start; a start on a new day gives the daily bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RestartTest {

	@Test
	public void progressSurvivesARestartAndANewDayGivesTheBonus() {
		GameHost host = GameHost.start();
		host.frame();
		host.game.createRole("Tester"); // RoleAndMenuTest types one on the keyboard
		((MenuScreen) host.game.getScreen()).onRewardOver();
		Army army = host.game.army;
		// Each change is made directly on Army; the restart must bring every one back.
		army.addMoney(1234);
		army.baseData.level = 4;
		army.addBulletNum(7);
		army.addGun(1);
		army.equipGun(host.game.shopData.getGoods(0, 1));
		// today's bonus was had already
		Setting.settingData.needHandleDiffrentDayEvent = false;
		Setting.settingData.lastLoginTime = System.currentTimeMillis();

		host = host.restart();
		// The "sniper" preferences hold exactly these five keys; TreeSet sorts them so the stored
		// order does not matter.
		assertEquals("[achData, baseData, depotData, equipmentData, settingData]", new java.util.TreeSet<>(
				host.activity.getSharedPreferences("sniper", Context.MODE_PRIVATE).getAll().keySet()).toString());
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		assertTrue(GameHost.actor(menu, "menuPanel").isVisible());
		assertFalse(GameHost.actor(menu, "createRolePanel").isVisible());
		army = host.game.army;
		assertEquals(1234, Setting.settingData.money);
		assertEquals("Tester", army.getName());
		assertEquals(4, army.getLevel());
		// 50 starting bullets + 7.
		assertEquals(57, army.getLeftBulletNum());
		assertEquals(1, army.getCurEquipGunId());
		assertEquals(1, army.curGunData.id);
		// One count per start of the host, this restart included.
		assertEquals(2, Setting.settingData.startGameNum);
		assertFalse(GameHost.actor(menu, "tipDialog").isVisible()); // rule: same day, no bonus

		Setting.settingData.lastLoginTime -= 24 * 3600 * 1000L; // the last login was yesterday
		host = host.restart();
		menu = (MenuScreen) host.game.getScreen();
		assertTrue(host.show(), host.show().contains("Daily Bonus"));
		// Waits for the dialog's animation before tapping Done.
		host.run(0.5f);
		host.tap(GameHost.actor(GameHost.actor(menu, "tipDialog"), "doneBtn"));
		Actor turntable = GameHost.actor(menu, "turntablePanel");
		assertTrue(turntable.isVisible());
		assertTrue(GameHost.actor(turntable, "playBtn").isVisible()); // the free spin
		assertFalse(GameHost.actor(turntable, "slideAgainBtn").isVisible());
		// The flag that lets the spin be played is set too.
		assertTrue(Setting.settingData.canTurntabelPlay);
	}
}
