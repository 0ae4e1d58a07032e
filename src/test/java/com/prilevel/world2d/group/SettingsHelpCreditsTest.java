/*
 * Covers the menu's settings panel, its credits page and the help panel. Music is checked on the
 * menu track's private player, and sound is checked through the time the audio queue last started
 * a sound, read by reflection. lastSoundStart draws frames until the queue has drained, so the
 * value it returns no longer changes by itself. The sound-off check compares two such readings
 * taken around a tap, and the sound-on check later compares against the same baseline.
 */
package com.prilevel.world2d.group;

import static com.prilevel.host.GameHost.actor;
import static com.prilevel.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prilevel.host.GameHost;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.xs.common.CButton;

/** Music and sound on/off, credits and help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsHelpCreditsTest {

	/** When the game last handed a queued sound to its player, once the queue (2 long, one each 100 ms) is empty. */
	static long lastSoundStart(GameHost host) throws Exception {
		// Each wait of 110 ms is longer than the 100 ms spacing of the queue, and three of them
		// drain both queued slots before the field is read.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(110);
			host.frame();
		}
		// soundStartTime is static, so getLong takes null as its receiver.
		java.lang.reflect.Field f = AudioProcess.class.getDeclaredField("soundStartTime");
		f.setAccessible(true);
		return f.getLong(null);
	}

	@Test
	public void settingsCreditsAndHelp() throws Exception {
		GameHost host = GameHost.start();
		host.createRole();
		MenuPanel menu = ((MenuScreen) host.game.getScreen()).getMenuPanel();
		// The first music asset is the one the menu plays, as the check that follows shows.
		Music menuMusic = (Music) field(AudioProcess.musicAssets.get(0), "music");
		assertTrue(menuMusic.isPlaying());

		// music off pauses the menu music, on plays it again
		host.tap((CButton) field(menu, "settingBtn"));
		SettingPanel panel = host.find(SettingPanel.class);
		SettingGroup settings = (SettingGroup) field(panel, "settingGroup");
		// The actor named musicOn turns music off when tapped, and musicOff turns it back on.
		host.tap(actor(settings, "musicOn"));
		assertFalse(Setting.settingData.musicOn);
		assertFalse(menuMusic.isPlaying());
		host.tap(actor(settings, "musicOff"));
		assertTrue(Setting.settingData.musicOn);
		assertTrue(menuMusic.isPlaying());

		// sound off: the button sound of the next tap (Credits) is dropped
		host.tap(actor(settings, "soundOn"));
		assertFalse(Setting.settingData.soundOn);
		// The baseline is taken after the queue has drained, so a sound queued before sound was
		// switched off cannot change it later.
		long silent = lastSoundStart(host);
		// Tapping every child whose class is exactly CButton reaches the Credits button;
		// subclasses are not tapped.
		for (Actor a : settings.getChildren())
			if (a.getClass() == CButton.class)
				host.tap(a);
		// An unchanged start time means the button sound was never handed to the player.
		assertEquals(silent, lastSoundStart(host));
		// credits replace the settings page; back pops the whole panel
		assertTrue(actor(panel, "creditGroup").isVisible());
		assertFalse(settings.isVisible());
		assertTrue(host.show().contains("Engineer"));
		host.back();
		host.run(0.3f);
		assertFalse(panel.isVisible());

		// opening again shows the settings page; sound on: the close button's sound is played
		host.tap((CButton) field(menu, "settingBtn"));
		assertTrue(settings.isVisible());
		assertFalse(actor(panel, "creditGroup").isVisible());
		host.tap(actor(settings, "soundOff"));
		assertTrue(Setting.settingData.soundOn);
		host.tap((CButton) field(panel, "closeBtn"));
		// The baseline was taken with sound off, so a later start time shows the close button's
		// sound was played.
		assertNotEquals(silent, lastSoundStart(host));
		host.run(0.3f);
		assertFalse(panel.isVisible());

		// help opens at the top, scrolls, closes, and opens at the top again
		host.tap((CButton) field(menu, "helpBtn"));
		HelpPanel help = host.find(HelpPanel.class);
		ScrollPane scroll = (ScrollPane) field(help, "scrollPanel");
		// A scroll of 0 is the top of the help text.
		assertEquals(0, scroll.getScrollY(), 0.01f);
		// Dragging up by 250 px scrolls the text down.
		host.drag(400, 400, 400, 150);
		assertTrue(scroll.getScrollY() > 0);
		host.tap((CButton) field(help, "closeBtn"));
		host.run(0.5f);
		assertFalse(help.isVisible());
		host.tap((CButton) field(menu, "helpBtn"));
		assertTrue(help.isVisible());
		// Reopening starts at the top again, although the pane had been scrolled.
		assertEquals(0, scroll.getScrollY(), 0.01f);
	}
}
