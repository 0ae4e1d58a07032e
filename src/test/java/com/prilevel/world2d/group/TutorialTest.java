/*
 * Plays the shooting tutorial of level 0 step by step. At each step the test first checks that the
 * step is shown and then performs the one action it asks for. Actions outside the highlighted
 * control are tried at two steps to show they are refused. The clock is read at the start and
 * again at the end, so a tutorial that let time run would fail. The tutorial only moves forward,
 * so the step order here must match the panel's order.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.Camera;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.screen.PlayStart;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.EnemyManager;
import com.prilevel.world3d.GameRunningData;

/** The shooting tutorial of level 0 (1_1_1_0), step by step to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialTest {
	GameHost host;
	TutorialPanel tutorial;

	/**
	 * Checks the current step number and that the tutorial panel is showing.
	 */
	void step(int step) {
		assertEquals(step, tutorial.step);
		assertTrue(tutorial.isVisible());
	}

	@Test
	public void levelZeroTutorialRunsToItsEnd() {
		host = PlayStart.play(0);
		PlayScreen screen = host.game.playScreen;
		PlayPanel panel = screen.getPlayPanel();
		Army army = host.game.army;
		GameRunningData run = screen.world3d.getGameRunningData();
		tutorial = screen.getTutorialPanel();
		int kits = army.getLifeRecoveryNum();
		float left = run.getLeftTime();
		step(TutorialPanel.playStep_welcom);
		// The pause button is hidden for the whole tutorial and comes back at its end.
		assertFalse(panel.pauseBtn.isVisible());
		// BACK is swallowed and a touch outside the highlight reaches nothing
		host.back();
		// State 1 means running: BACK did not open the pause menu.
		assertEquals(1, host.game.play_state);
		host.tap(panel.medicalBtn);
		// An unchanged kit count shows the medical button was not reached.
		assertEquals(kits, army.getLifeRecoveryNum());
		// A tap anywhere, here the screen centre, moves past the welcome step.
		host.tap(400, 240);
		step(TutorialPanel.playStep_viewLeft);
		host.drag(500, 240, 300, 240);
		// all_rotate_x is a private field of the 3D camera; the leftward drag turned it past 5.
		assertTrue((Float) GameHost.field(GameHost.field(screen.world3d, "cam3d"), "all_rotate_x") > 5);
		step(TutorialPanel.playStep_viewRight);
		host.drag(300, 240, 500, 240);
		step(TutorialPanel.playStep_openLen);
		host.tap(panel.medicalBtn);
		// The medical button is refused again while the scope is the highlighted control.
		assertEquals(kits, army.getLifeRecoveryNum());
		step(TutorialPanel.playStep_openLen);
		host.tap(panel.openLenBtn);
		step(TutorialPanel.playStep_scaleLen);
		// One second passes after opening the scope, before the drag that completes the scaling
		// step.
		host.run(1);
		host.drag(741, 301, 741, 150);
		step(TutorialPanel.playStep_breathHold);
		host.tap(panel.breathHoldBtn);
		step(TutorialPanel.playStep_fire);
		// the camera was turned to 2 units above the first enemy's feet; the shot ends the step (a
		// miss, e.g. between the legs of an enemy facing the camera, needs the second shot)
		Enemy first = ((EnemyManager) GameHost.field(screen.world3d.instanceManager, "enemyManager")).getFirstLiveEnemy();
		Camera camera = screen.world3d.getCamera();
		// The dot product of two unit vectors above 0.9998 means the camera points within about
		// 1.15 degrees of the spot 2 units above the enemy's feet.
		assertTrue(first.getPosition().cpy().add(0, 2, 0).sub(camera.position).nor().dot(camera.direction) > 0.9998f);
		host.tap(panel.firePanel.fireBtn);
		host.run(0.5f);
		// The second shot is fired only if the first one did not end the step.
		if (tutorial.step == TutorialPanel.playStep_fire) {
			host.run(army.getAttackRate());
			host.tap(panel.firePanel.fireBtn);
		}
		step(TutorialPanel.playStep_closeLen);
		host.tap(panel.closeLenBtn);
		step(TutorialPanel.playStep_bulletNum);
		host.tap(400, 240);
		step(TutorialPanel.playStep_mufflerOpen);
		host.tap(screen.getInfPanel().playGunPanel);
		assertTrue(army.isEquipMuffler());
		step(TutorialPanel.playStep_mufflerClose);
		host.tap(screen.getInfPanel().playGunPanel);
		assertFalse(army.isEquipMuffler() || tutorial.isVisible());
		// the life step waits for the alerted enemies' first shot, a scripted hit of 50
		for (int i = 0; i < 60 && !tutorial.isVisible(); i++)
			host.run(0.5f);
		step(TutorialPanel.playStep_life);
		// A hit of 50 from full life leaves 50 or less.
		assertTrue((Float) GameHost.field(army, "live") <= 50);
		host.tap(400, 240);
		step(TutorialPanel.playStep_medical);
		host.tap(panel.medicalBtn);
		assertEquals(100f, GameHost.field(army, "live"));
		assertEquals(kits - 1, army.getLifeRecoveryNum());
		step(TutorialPanel.playStep_over);
		// the clock stood still through the tutorial and runs once it is over
		assertEquals(left, run.getLeftTime(), 0);
		host.tap(400, 240);
		assertTrue(Setting.settingData.playTutorialOver);
		assertFalse(tutorial.isVisible());
		assertTrue(panel.pauseBtn.isVisible());
		host.run(1);
		assertTrue(run.getLeftTime() < left);
	}
}
