/*
 * Checks energy on the menu across play time, across an absence measured by Android's clock, under
 * shortage offers and on a level start. The state lives in Setting.settingData, which the test
 * writes to set up each case and reads after each step. startLevel1 and answerDialog reproduce the
 * taps on the chapter card, the preview's Start and the dialog's confirm. Each tap is followed by
 * half a second so animations finish before the next one.
 */
package com.prilevel.world2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.group.ScenePanel;

/** Energy comes back over time and after an absence, refills with bullion when short, and a start costs 5. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EnergyTest {
	GameHost host;
	/**
	 * Set in the test before startLevel1 or answerDialog runs.
	 */
	MenuScreen menu;

	/** Level 1's card on the chapter screen, then the preview's Start button. */
	void startLevel1() {
		// The first chapter group's first child holds level 1's card; that index order is what
		// picks the level.
		Group chapters = (Group) GameHost.field(((ScenePanel) GameHost.actor(menu, "scenePanel")).chapterSelectPanel, "chapterGroup");
		host.tap(GameHost.actor(((Group) chapters.getChildren().get(0)).getChildren().get(0), "card"));
		host.run(0.5f);
		host.tap(GameHost.actor(GameHost.actor(menu, "targetPanel"), "startBtn"));
		host.run(0.5f);
	}

	void answerDialog() {
		host.tap(GameHost.actor(GameHost.actor(menu, "tipDialog"), "doneBtn"));
		host.run(0.5f);
	}

	@Test
	public void regenerateRefillAndSpend() {
		host = GameHost.start();
		host.frame();
		menu = (MenuScreen) host.game.getScreen();
		host.game.createRole("Tester"); // RoleAndMenuTest types one on the keyboard
		// Ends the reward that RoleAndMenuTest taps through page by page, leaving the menu ready.
		menu.onRewardOver();
		host.tap(GameHost.actor(GameHost.actor(menu, "menuPanel"), "storyBtn"));

		// one point per 360 s of play: set up an empty bar 5 s before the next point
		Setting.settingData.egCur = 0;
		Setting.settingData.egCurTakeTime = 355;
		// 355 + 4 = 359 s, still short of 360; two more seconds pass 360 and give one point.
		host.run(4);
		assertEquals(0, Setting.settingData.egCur);
		host.run(2);
		assertEquals(1, Setting.settingData.egCur);

		// away for 800 s (Android's clock): the menu's return adds 2 points and keeps the 80 s begun
		host.pause();
		// 800 s = 2 × 360 + 80, so two points are added (1 + 2 = 3) and 80 s carry over.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(800));
		host.resume();
		// Resume shows another screen first; up to 600 frames are stepped until the menu is
		// current again.
		for (int i = 0; i < 600 && host.game.getScreen() != menu; i++)
			host.frame();
		assertSame(menu, host.game.getScreen());
		assertEquals(3, Setting.settingData.egCur);
		assertEquals(80, Setting.settingData.egCurTakeTime, 5); // plus the few frames since the point
		// a second, short absence keeps those 80 s begun
		host.pause();
		// Nothing advances the clock here, so no time is added; the wider delta only covers the
		// extra frames.
		host.resume();
		for (int i = 0; i < 600 && host.game.getScreen() != menu; i++)
			host.frame();
		assertEquals(80, Setting.settingData.egCurTakeTime, 10);

		// rule: too little energy and no bullion: the offer is only the missing 2, and taking it opens the bullion shop
		Setting.settingData.bullion = 0;
		startLevel1();
		assertTrue(host.show(), host.show().contains("Out of Energy") && host.show().contains("add 2 energy"));
		answerDialog();
		assertTrue(GameHost.actor(menu, "shopPanel").isVisible());
		// Opening the bullion shop grants no energy.
		assertEquals(3, Setting.settingData.egCur);
		host.back();

		// with bullion the full bar is offered: 22 bullion for the 22 missing points; the level does not start
		Setting.settingData.bullion = 100;
		startLevel1();
		assertTrue(host.show(), host.show().contains("fill in"));
		answerDialog();
		// 22 points fill the bar from 3 to 25 at 1 bullion each: 100 − 22 = 78.
		assertEquals(25, Setting.settingData.egCur);
		assertEquals(78, Setting.settingData.bullion);
		assertTrue(host.show(), host.show().contains("Energy is restored!"));
		assertSame(menu, host.game.getScreen());

		// Start costs 5
		startLevel1();
		// 25 − 5 = 20.
		assertEquals(20, Setting.settingData.egCur);
	}
}
