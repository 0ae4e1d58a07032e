/*
 * Plays level 0 after its tutorial and drives the scope, breath hold, fire button and reload
 * through taps and drags. Results are read from the view camera and from private fields of the
 * cam3d object reached through GameHost.field. Steps build on each other: fire needs the scope
 * open, the run-dry part reuses the magazine size and reserve read before shooting, and the shop
 * part relies on bulletNum set to 0 with PlayStart.set. Waits use the army's own timings, so they
 * follow the weapon data.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.screen.PlayStart;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world3d.GameRunningData;

/**
 * Level 0 after its tutorial (mode 0; enemies fire back, but there health never
 * fails): look, scope and zoom, hold breath, fire, reload, run dry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AimAndFireTest {
	GameHost host;
	/**
	 * Holds world3d's cam3d; cam(name) reads one of its float fields.
	 */
	Object cam;

	float cam(String name) {
		return (Float) GameHost.field(cam, name);
	}

	@Test
	public void aimScopeBreathFireReloadAndRunDry() {
		host = PlayStart.play(0, true);
		PlayScreen screen = host.game.playScreen;
		PlayPanel panel = screen.getPlayPanel();
		FirePanel fire = panel.firePanel;
		Army army = host.game.army;
		GameRunningData run = screen.world3d.getGameRunningData();
		PerspectiveCamera camera = (PerspectiveCamera) screen.world3d.getCamera();
		cam = GameHost.field(screen.world3d, "cam3d");

		// 27: a drag to the right turns the view right; far drags stop at the 30 degree limit
		float dirX = camera.direction.x;
		host.drag(400, 240, 550, 240);
		// A drag to the right makes the rotation negative by more than 5 degrees and raises
		// direction.x.
		assertTrue(cam("all_rotate_x") < -5 && camera.direction.x > dirX + 0.05f);
		host.drag(100, 240, 700, 100);
		host.drag(100, 240, 700, 100);
		// Two 600 px drags would go far past the limit, so the rotation is held at exactly −30.
		assertEquals(-30, cam("all_rotate_x"), 0);
		// no fire while not scoped: the fire panel is hidden and a tap where it sits shoots nothing
		assertFalse(fire.isVisible());
		// Where the fire button sits on screen.
		host.tap(739, 430);
		assertEquals(0, run.getShotNum());
		host.tap(panel.openLenBtn);
		assertEquals(Army.state_openLen, GameHost.field(army, "state"));
		// One second for the scope to open.
		host.run(1);
		assertTrue(fire.isVisible() && panel.closeLenBtn.isVisible() && panel.camScaleControlPanel.isVisible());
		assertFalse(panel.openLenBtn.isVisible());
		// The scoped field of view is 8.
		assertEquals(8, camera.fieldOfView, 0.01f);
		float factor = ShopData.gunFieldViewScaleFactor[army.getCurEquipGunId()];
		assertEquals(factor, cam("scale"), 1e-4f);
		// Dragging the zoom control up 261 px doubles the gun's scale factor.
		host.drag(741, 301, 741, 40);
		assertEquals(2 * factor, cam("scale"), 1e-4f);
		host.tap(panel.closeLenBtn);
		// Closing the scope returns to squat.
		assertEquals(Army.state_squat, GameHost.field(army, "state"));
		assertFalse(fire.isVisible() || panel.camScaleControlPanel.isVisible());
		host.tap(panel.openLenBtn);
		host.run(1);
		assertTrue(fire.isVisible());

		// 28: holding breath calms the sway for the hold time; the button then cools down 15 s
		Object sway = GameHost.field(cam, "shake8Type");
		host.tap(panel.breathHoldBtn);
		assertTrue(panel.breathHold.isVisible() && panel.breathHoldBtn.isCoolDown());
		assertEquals(50f, GameHost.field(sway, "velocity"));
		host.run(army.getBreathHoldingTime() + 0.5f);
		assertEquals(100f, GameHost.field(sway, "velocity"));
		// A tap during the cool-down changes nothing.
		host.tap(panel.breathHoldBtn);
		assertEquals(100f, GameHost.field(sway, "velocity"));
		// Hold + 0.5 + (cool-down − hold) = cool-down + 0.5 s since the first tap, so the button
		// is ready again.
		host.run(army.getBreathCoolDownTime() - army.getBreathHoldingTime());
		host.tap(panel.breathHoldBtn);
		assertEquals(50f, GameHost.field(sway, "velocity"));

		// 29: a shot uses a round and goes through World3d.shot; a tap while cooling down does nothing
		int size = army.getMagazineSize(), reserve = army.getLeftBulletNum();
		host.tap(fire.fireBtn);
		assertEquals(1, run.getShotNum());
		assertEquals(size - 1, army.getCurMagazineBulletNum());
		// Without waiting the attack rate, the second tap is ignored.
		host.tap(fire.fireBtn);
		assertEquals(1, run.getShotNum());
		assertEquals(size - 1, army.getCurMagazineBulletNum());

		// 30: the last round starts the reload ring, which fills the magazine from the reserve
		for (int i = 0; i < size && army.getCurMagazineBulletNum() > 0; i++) {
			// Each shot waits the attack rate; the loop stops early once the magazine is empty.
			host.run(army.getAttackRate());
			host.tap(fire.fireBtn);
		}
		// The first shot plus size − 1 more.
		assertEquals(size, run.getShotNum());
		assertTrue(screen.getInfPanel().magainzeLoadPanel.isVisible() && army.isFillMagazining());
		host.run(army.getReloadTime() + 0.2f);
		assertFalse(screen.getInfPanel().magainzeLoadPanel.isVisible());
		assertEquals(size, army.getCurMagazineBulletNum());
		// The reserve drops by exactly one magazine.
		assertEquals(reserve - size, army.getLeftBulletNum());
		// with no reserve left the empty magazine is not reloaded, and the next tap opens the shop
		PlayStart.set(GameHost.field(army, "equipmentData"), "bulletNum", 0);
		for (int i = 0; i < size && army.getCurMagazineBulletNum() > 0; i++) {
			host.run(army.getAttackRate());
			host.tap(fire.fireBtn);
		}
		// The last round, with nothing left to load, shows a tip instead of starting the reload.
		assertTrue(host.show().contains("Not enough bullet"));
		assertFalse(army.isFillMagazining());
		host.run(army.getAttackRate());
		host.tap(fire.fireBtn);
		assertTrue(host.show().contains("Out of bullet"));
		assertTrue(screen.getShopPanel().isVisible());
		// play_state is 2 while the shop is open and 1 after leaving it.
		assertEquals(2, host.game.play_state);
		// bullets bought there are loaded when the shop is left by its back button
		Setting.settingData.money = 1000;
		// Lets the shop open before its buy button is tapped.
		host.run(1);
		host.tap(GameHost.actor(host.find(PropsGroup.class), "buyBtn"));
		int bought = army.getLeftBulletNum();
		assertTrue(bought > 0);
		host.tap(GameHost.actor(screen.getShopPanel(), "backBtn"));
		assertEquals(1, host.game.play_state);
		assertTrue(army.isFillMagazining());
		host.run(army.getReloadTime() + 0.2f);
		assertEquals(size, army.getCurMagazineBulletNum());
		// The reload takes one magazine from the bought bullets.
		assertEquals(bought - size, army.getLeftBulletNum());
		// and so they are when it is left by the device's BACK key (leaving the shop closed the scope)
		PlayStart.set(GameHost.field(army, "equipmentData"), "bulletNum", 0);
		host.tap(panel.openLenBtn);
		host.run(1);
		// Up to size + 1 taps: the magazine's rounds plus the empty tap that opens the shop.
		for (int i = 0; i <= size && !screen.getShopPanel().isVisible(); i++) {
			host.run(army.getAttackRate());
			host.tap(fire.fireBtn);
		}
		host.run(1);
		host.tap(GameHost.actor(host.find(PropsGroup.class), "buyBtn"));
		// The device's BACK key must load the bought bullets just as the back button does.
		host.back();
		assertEquals(1, host.game.play_state);
		assertTrue(army.isFillMagazining());
		host.run(army.getReloadTime() + 0.2f);
		assertEquals(size, army.getCurMagazineBulletNum());
	}
}
