/*
 * Starts a fresh game and checks that it reaches the menu with the role panel showing and the
 * first-start counters set.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;

/** The activity starts, loads every asset and shows the role creation on a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void firstStartLoadsToRoleCreation() {
		GameHost host = GameHost.start();
		assertTrue(host.game.getScreen() instanceof MenuScreen);
		// The whole show() dump is the failure message, so a wrong screen can be read straight
		// from the report.
		assertTrue(host.show(), host.show().contains("CreateRolePanel"));
		assertEquals(1, Setting.settingData.startGameNum);
		assertEquals(25, Setting.settingData.egCur);
	}
}
