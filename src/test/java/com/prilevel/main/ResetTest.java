/*
 * Saves a game that has a role and changed money, calls reset, then reads the stored settingData
 * back as JSON to check that defaults were written over it.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.utils.Json;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;

/** reset() rewrites the saved settingData with defaults and drops the role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResetTest {

	@Test
	public void resetRewritesSavedSettingsWithDefaults() {
		GameHost host = GameHost.start();
		host.game.createRole("Player");
		Setting.settingData.money = 12345;
		// pause writes the prefs, so the isCreateRole check reads a real save.
		host.pause();
		assertTrue(saved().isCreateRole);

		host.game.reset();
		assertNull(host.game.army);
		SettingData s = saved();
		assertFalse(s.isCreateRole);
		assertEquals(0, s.money);
		// This is the same egCur value StartTest expects on a fresh install.
		assertEquals(25, s.egCur);
	}

	static SettingData saved() {
		// Parses the JSON stored under the key settingData, using an empty string when the key is
		// absent.
		return new Json().fromJson(SettingData.class, Setting.mPreferences.getString("settingData", ""));
	}
}
