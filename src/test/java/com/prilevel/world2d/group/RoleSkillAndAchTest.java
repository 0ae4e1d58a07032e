/*
 * Drives the character panel and the achievement panel on the menu of a freshly created role.
 * Money is set directly in Setting.settingData, so the costs of the skill upgrades can be traced
 * exactly. The upgrades made in the first half are what make achievement 12 claimable in the
 * second half, so the two halves must run in this order. Private buttons and widgets are read
 * through the statically imported field helper.
 */
package com.prilevel.world2d.group;

import static com.prilevel.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.xs.common.CButton;

/** The character panel (skill upgrades) and the achievements (progress, pop-up, claim). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RoleSkillAndAchTest {

	/**
	 * Sums bullets, silencer charges and medical kits, so a reward box that grants any of them
	 * shows up as an increase.
	 */
	static int goods(Army army) {
		return army.getLeftBulletNum() + army.getMufflerNum() + army.getLifeRecoveryNum();
	}

	@Test
	public void characterSkillsAndAchievementRewards() {
		GameHost host = GameHost.start();
		host.createRole();
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		Army army = host.game.army;
		host.tap((CButton) field(menu.getMenuPanel(), "roleBtn"));
		RolePanel role = host.find(RolePanel.class);
		String shown = host.show();
		// The whole rendered text is the failure message, so a missing label shows what was drawn.
		assertTrue(shown, shown.contains("\"Q\"") && shown.contains("\"60.0\"") && shown.contains("\"0/10\""));
		assertTrue(shown, shown.contains("\"Add breath hold time[s]\"") && shown.contains("\"400\""));

		// not enough money (a new role has none): the panel hides and the money store opens
		CButton[] upgrade = (CButton[]) field(role, "skillUpgradeBtn");
		host.tap(upgrade[0]);
		assertFalse(role.isVisible());
		// Type 2 is the money page of the shop's selection panel.
		assertEquals(2, field(field(host.find(ShopPanel.class), "shopElementSelectPanel"), "type"));
		assertEquals(0, army.getSkillLevel(10));
		host.back();
		assertTrue(role.isVisible());

		// breath hold up to the max level (400+800+1500+2500+4000), fill magazine once (400)
		Setting.settingData.money = 20000;
		for (int i = 0; i < 5; i++)
			host.tap(upgrade[0]);
		host.tap(upgrade[1]);
		// Skill 10 is behind upgrade[0] and skill 11 behind upgrade[1].
		assertEquals(5, army.getSkillLevel(10));
		assertEquals(1, army.getSkillLevel(11));
		assertEquals(10400, Setting.settingData.money);
		assertTrue(host.show().contains("\"MAX\""));
		// two upgrades unlocked "Skill Master" (achievement 12): the pop-up says so
		assertTrue(host.show().contains("New Achievement: Skill Master"));
		// A sixth tap at the top level only shows the message: money stays at 10400.
		host.tap(upgrade[0]);
		assertTrue(host.show().contains("\"Is max Level!\""));
		assertEquals(10400, Setting.settingData.money);

		// achievements: the panel opens at the claimable row; claim level 1 (1 box, 1000 cash)
		host.back();
		host.tap((CButton) field(menu.getMenuPanel(), "achBtn"));
		Achievement ach = host.game.achManager.getAch(12);
		// Row 12 of the achievement widgets is the row of achievement 12.
		AchievementWidget row = ((AchievementWidget[]) field(field(host.find(AchievementPanel.class), "achGroup"), "achWidgets"))[12];
		CButton claim = (CButton) field(row, "getBonusBtn");
		int before = goods(army);
		host.tap(claim);
		assertTrue(host.show().contains("Achievement Reward"));
		// Level 1 adds 1000: 10400 + 1000 = 11400.
		assertEquals(11400, Setting.settingData.money);
		assertTrue(goods(army) > before);
		assertEquals(1, ach.getLevel());
		host.closeDialog();
		// 6 upgrades also reach level 2's target of 5: claim it (2 boxes, 2000 cash)
		host.tap(claim);
		host.closeDialog();
		assertEquals(2, ach.getLevel());
		// Level 2 adds 2000: 11400 + 2000 = 13400.
		assertEquals(13400, Setting.settingData.money);
		// level 3 needs 10: not claimable, the button is gone and a tap there grants nothing
		assertFalse(claim.isVisible());
		// A tap on the hidden button leaves level and money as they were.
		host.tap(claim);
		assertEquals(2, ach.getLevel());
		assertEquals(13400, Setting.settingData.money);
	}
}
