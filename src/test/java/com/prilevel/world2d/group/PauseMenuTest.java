/*
 * Runs level 1 and works through its pause menu in one sequence: pause and resume by button and by
 * BACK, the music and sound switches, the target preview, Restart with and without enough energy,
 * and Exit. Resume, Restart and Exit have no field here, so they are tapped at fixed screen
 * points. The helper paused advances one second and then checks both the panel and the game's
 * play_state. Each step starts from the state the previous one left, so the order of the steps
 * matters.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.audio.Music;
import com.prilevel.host.GameHost;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.MusicAsset;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.screen.PlayStart;
import com.prilevel.world3d.GameRunningData;

/** The pause menu of a story level (level 1), by its button and by BACK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseMenuTest {
	/**
	 * Set at the start of the test and read by paused, which has no parameters for them.
	 */
	GameHost host;
	PausePanel pause;

	/**
	 * Checks after one simulated second, so open and close transitions have ended; state 2 means
	 * paused and 1 means running.
	 */
	void paused(boolean on) {
		host.run(1);
		assertEquals(on, pause.isVisible());
		assertEquals(on ? 2 : 1, host.game.play_state);
	}

	/**
	 * Reads the private player of every music asset; an empty asset list gives false.
	 */
	static boolean musicPlaying() {
		for (MusicAsset m : AudioProcess.musicAssets)
			if (((Music) GameHost.field(m, "music")).isPlaying())
				return true;
		return false;
	}

	@Test
	public void pauseResumeAudioTargetRestartAndExit() {
		host = PlayStart.play(1);
		PlayScreen screen = host.game.playScreen;
		pause = screen.getPausePanel();
		GameRunningData run = screen.world3d.getGameRunningData();
		// the pause button stops the clock; Resume lets it run again. Resume, Restart and Exit are a
		// column of buttons centred at x 400, y 158, 248 and 338 from the top
		host.tap(screen.getPlayPanel().pauseBtn);
		paused(true);
		float left = run.getLeftTime();
		host.run(2);
		// A zero tolerance asserts that two seconds in the pause menu did not move the clock at
		// all.
		assertEquals(left, run.getLeftTime(), 0);
		host.tap(400, 158);
		paused(false);
		assertTrue(run.getLeftTime() < left);
		host.back();
		paused(true);
		host.back();
		// BACK both opens and closes the pause menu.
		paused(false);

		// music and sound flip the saved switches; music off stops the scene's music
		host.tap(screen.getPlayPanel().pauseBtn);
		paused(true);
		assertTrue(Setting.settingData.musicOn && Setting.settingData.soundOn && musicPlaying());
		host.tap(pause.musicBtn);
		host.tap(pause.soundBtn);
		// One tap on each switch turns both settings off, and music off also stops every playing
		// track.
		assertFalse(Setting.settingData.musicOn || Setting.settingData.soundOn || musicPlaying());
		// Target shows the level's target; its Done comes back to the pause menu
		TargetPanel target = (TargetPanel) GameHost.field(screen, "targetPanel");
		host.tap(pause.targetBtn);
		host.run(1);
		assertTrue(target.isVisible() && !pause.isVisible());
		host.tap(target.doneBtn);
		host.run(1);
		assertTrue(pause.isVisible() && !target.isVisible());

		// Restart costs 2 energy and starts the level over
		int energy = Setting.settingData.egCur;
		// Life is lowered to 40 and the time recorded, so Restart must both heal to 100 and set
		// the clock more than one second above where it stood.
		left = run.getLeftTime();
		PlayStart.set(host.game.army, "live", 40f);
		host.tap(400, 248);
		paused(false);
		assertEquals(energy - 2, Setting.settingData.egCur);
		assertEquals(100f, GameHost.field(host.game.army, "live"));
		assertTrue(screen.world3d.getGameRunningData().getLeftTime() > left + 1);
		// without 2 energy the level is not restarted: the refill dialog opens over the pause menu
		host.tap(screen.getPlayPanel().pauseBtn);
		paused(true);
		// One energy is below Restart's cost of 2.
		Setting.settingData.egCur = 1;
		host.tap(400, 248);
		paused(true);
		// Energy unchanged and the menu still paused show that Restart was refused and nothing was
		// charged.
		assertEquals(1, Setting.settingData.egCur);
		assertTrue(host.find(CTipDialog.class) != null);
		host.back();
		host.run(1);
		assertTrue(host.find(CTipDialog.class) == null && pause.isVisible());

		// Exit returns to the chapter screen
		host.tap(400, 338);
		// Loading the menu screen takes several frames, so frames are drawn until it appears or
		// two minutes of wall time pass, which turns a stuck exit into a failed assertion.
		for (long end = System.currentTimeMillis() + 120_000; !(host.game.getScreen() instanceof MenuScreen)
				&& System.currentTimeMillis() < end;)
			host.frame();
		host.run(1);
		assertTrue(host.find(ScenePanel.class) != null);
	}
}
