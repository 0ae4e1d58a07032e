/*
 * Plays one long scenario on a single host, so each step starts from the state the previous step
 * left. It covers the menu's rate, more-games and story buttons, then pause, resume, focus,
 * rotation and the exit panel. Outside effects are checked through Robolectric: toasts, started
 * intents, the prefs and log lines tagged Platform. Some steps set fields of Setting.settingData
 * directly to reach a branch, such as adFree false for the banner.
 */
package com.prilevel.main;

import static com.prilevel.host.GameHost.actor;
import static com.prilevel.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.badlogic.gdx.audio.Music;
import com.prilevel.host.GameHost;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Setting;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.group.ExitPanel;
import com.prilevel.world2d.group.MenuPanel;
import com.prilevel.world2d.group.SettingPanel;
import com.xs.common.CButton;

/** Rate, more games, ads, exit, and pause, resume, focus and orientation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExternalAndLifecycleTest {

	/** Whether the Platform stand-in's handler has taken a message of this kind since the last clear. */
	static boolean platformGot(int what) {
		// The trailing space keeps kinds apart: "message 5 " matches a log line of kind 5 but not
		// one of kind 50.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Platform"))
			if (item.msg.startsWith("message " + what + " "))
				return true;
		return false;
	}

	@Test
	public void externalServicesLifecycleAndExit() {
		GameHost host = GameHost.start();
		host.createRole();
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		MenuPanel menuPanel = menu.getMenuPanel();

		// rate: without a market app a toast says so; with one the market page is started
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		host.tap((CButton) field(menuPanel, "rateBtn"));
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
		assertFalse(Setting.settingData.isRate);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		host.tap((CButton) field(menuPanel, "rateBtn"));
		Intent market = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + host.activity.getPackageName(), market.getDataString());
		assertTrue(Setting.settingData.isRate);

		// more games: message 2 to the Platform handler
		ShadowLog.clear();
		host.tap((CButton) field(menuPanel, "moreGameBtn"));
		assertTrue(platformGot(2));

		// ads: a fresh save is ad-free, so the chapter screen sends no banner (5)
		host.tap((CButton) field(menuPanel, "storyBtn"));
		host.back();
		assertFalse(platformGot(5));
		// not ad-free: banner shown (5) with the chapters and hidden (6) when they close
		Setting.settingData.adFree = false;
		host.tap((CButton) field(menuPanel, "storyBtn"));
		assertTrue(platformGot(5));
		ShadowLog.clear();
		host.back();
		assertTrue(platformGot(6));

		// pause saves and hides the banner; a later launch (the day's bonus taken) gets the full-screen ad (9)
		assertNull(host.activity.getSharedPreferences("sniper", 0).getString("baseData", null));
		ShadowLog.clear();
		host.pause();
		host.frame();
		assertTrue(host.activity.getSharedPreferences("sniper", 0).getString("baseData", "").contains("Q"));
		assertTrue(platformGot(6));
		Setting.settingData.startGameNum = 3;
		Setting.settingData.needHandleDiffrentDayEvent = false;
		// resume re-enters the screen through the loading screen
		host.resume();
		// The loading screen is current right after resume; three seconds (180 frames) bring the
		// menu back.
		assertTrue(host.game.getScreen() instanceof LoadingScreen);
		host.run(3);
		assertTrue(host.game.getScreen() instanceof MenuScreen);
		assertTrue(platformGot(9));

		// focus: music switched off and on in Settings starts only with focus, which plays it
		Music menuMusic = (Music) field(AudioProcess.musicAssets.get(0), "music");
		host.focus(false);
		host.tap((CButton) field(menuPanel, "settingBtn"));
		Object settings = field(host.find(SettingPanel.class), "settingGroup");
		host.tap(actor(settings, "musicOn"));
		host.tap(actor(settings, "musicOff"));
		assertTrue(Setting.settingData.musicOn);
		assertFalse(menuMusic.isPlaying());
		host.focus(true);
		assertTrue(menuMusic.isPlaying());
		host.back();

		// turned to portrait, the activity asks for landscape again
		host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		host.rotate(Configuration.ORIENTATION_PORTRAIT);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());

		// exit: BACK on the menu asks; Cancel and BACK hide the panel; OK finishes the activity
		host.back();
		// find skips invisible actors, so the panel is looked up only after BACK shows it, and the
		// held reference is still checked once it is hidden.
		ExitPanel exit = host.find(ExitPanel.class);
		host.tap((CButton) field(exit, "cancleBtn"));
		assertFalse(exit.isVisible());
		host.back();
		assertTrue(exit.isVisible());
		host.back();
		assertFalse(exit.isVisible());
		assertFalse(host.activity.isFinishing());
		host.back();
		host.tap((CButton) field(exit, "okBtn"));
		assertTrue(host.activity.isFinishing());
	}
}
