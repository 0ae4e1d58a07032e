/*
 * Walks a new player from the empty role form through the whole menu, tapping real actors through
 * GameHost so input takes the same path as on a device. It checks the name rules on the on-screen
 * keyboard, then the new role's starting stock and the reward dialog. It then checks that each
 * menu button pushes one panel onto queuePanels and BACK pops it, including a panel stacked on a
 * panel, and finally the exit question. Each step starts from the state the previous one left, so
 * the order cannot change.
 */
package com.prilevel.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.keyboard.KeyBoardPanel;
import com.prilevel.keyboard.TextBar;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.xs.common.CGroup;

/** The role is created with a name typed on the game's keyboard; the menu's panel stack and BACK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RoleAndMenuTest {
	/**
	 * Set by the test before type is called; type finds the keyboard through it.
	 */
	GameHost host;

	/** Taps the keyboard's keys: a letter, ' ' for the space bar, '<' for backspace. */
	void type(String s) {
		KeyBoardPanel kb = host.find(KeyBoardPanel.class);
		// For each character, the first child key that matches is tapped: keyType 1 for '<', or
		// keyType 0 with an equal character. A character with no matching key is skipped silently.
		for (char c : s.toCharArray())
			for (Actor key : kb.getChildren())
				if (c == '<' ? (Integer) GameHost.field(key, "keyType") == 1
						: (Integer) GameHost.field(key, "keyType") == 0 && (Character) GameHost.field(key, "character") == c) {
					host.tap(key);
					break;
				}
	}

	@Test
	public void createRoleOnKeyboardThenWalkTheMenuStack() {
		host = GameHost.start();
		host.frame(); // the menu's first frame (its camera is set up while drawing)
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		TextBar bar = (TextBar) GameHost.field(menu.createRolePanel, "textBar");
		Actor done = GameHost.actor(menu.createRolePanel, "doneBtn");

		// rule: Done on an empty name only tips; BACK does nothing here
		host.tap(done);
		assertTrue(host.show(), host.show().contains("Please input a name!"));
		host.back();
		assertNull(host.game.army);
		assertTrue(menu.createRolePanel.isVisible());
		assertFalse(menu.exitPanel.isVisible());

		type("jo kox<");
		// Lower-case taps come out capitalised per word, and '<' removed the x, so seven taps
		// leave five characters.
		assertEquals("Jo Ko", bar.getText());
		type("wwwwwwwwwwwwwwwwwwww"); // rule: keys that do not fit are refused
		assertTrue(host.show(), host.show().contains("Name is too long!"));
		String name = bar.getText();
		// The bar takes w's only until it is full, so the exact length is left open: it must keep
		// the prefix and stay under 25.
		assertTrue(name, name.startsWith("Jo Kow") && name.length() < 25);

		host.tap(done);
		Army army = host.game.army;
		assertEquals(name, army.getName());
		// A new role's starting stock: level 1, no money, 50 bullets, 5 medical kits and 10
		// silencer uses.
		assertEquals(1, army.getLevel());
		assertEquals(0, Setting.settingData.money);
		assertEquals(50, army.getLeftBulletNum());
		assertEquals(5, army.getLifeRecoveryNum());
		assertEquals(10, army.getMufflerNum());
		assertTrue(Setting.settingData.isCreateRole);
		assertTrue(host.show(), host.show().contains("Newbie Reward"));
		host.back(); // the reward dialog cannot be cancelled
		assertTrue(menu.tipDialog.isVisible());
		for (int i = 0; i < 5; i++) { // one page per reward item, the last one closes
			host.run(0.5f); // taps wait for the dialog's animation
			host.tap(GameHost.actor(menu.tipDialog, "doneBtn"));
		}
		host.run(0.5f);
		assertFalse(menu.tipDialog.isVisible());
		assertFalse(menu.createRolePanel.isVisible());
		assertTrue(menu.menuPanel.isVisible());
		// After the reward only the root menu panel is on the stack.
		assertEquals(1, menu.queuePanels.size());

		// each menu button pushes its panel, BACK pops it and shows the menu again
		String[][] pushes = { { "storyBtn", "scenePanel" }, { "settingBtn", "settingPanel" }, { "shopBtn", "shopPanel" },
				{ "achBtn", "achievementPanel" }, { "roleBtn", "rolePanel" }, { "helpBtn", "helpPanel" },
				{ "turntableBtn", "turntablePanel" }, { "limitTimeBtn", "limitTimePanel" } };
		// The button is looked up in menuPanel and the panel by its field name on MenuScreen. The
		// panel must be the top of queuePanels. After BACK and half a second for the close
		// animation, the stack is back to one.
		for (String[] p : pushes) {
			CGroup panel = (CGroup) GameHost.field(menu, p[1]);
			host.tap(GameHost.actor(menu.menuPanel, p[0]));
			assertSame(p[0], panel, menu.queuePanels.get(menu.queuePanels.size() - 1));
			assertTrue(p[0], panel.isVisible());
			host.back();
			host.run(0.5f);
			assertFalse(p[0], panel.isVisible());
			assertTrue(p[0], menu.menuPanel.isVisible());
			assertEquals(p[0], 1, menu.queuePanels.size());
		}

		// a panel over a panel: the chapter screen's store button, then BACK, then the frame's back button
		host.tap(GameHost.actor(menu.menuPanel, "storyBtn"));
		host.tap(GameHost.actor(menu.scenePanel, "storeBtn"));
		assertTrue(menu.shopPanel.isVisible());
		host.back();
		host.run(0.5f);
		assertFalse(menu.shopPanel.isVisible());
		assertTrue(menu.scenePanel.isVisible());
		// The frame's own back button is checked with no wait, unlike BACK.
		host.tap(GameHost.actor(menu.scenePanel, "backBtn"));
		assertFalse(menu.scenePanel.isVisible());
		assertTrue(menu.menuPanel.isVisible());

		// BACK on the root menu asks to exit; BACK again closes the question
		host.back();
		assertTrue(menu.exitPanel.isVisible());
		host.back();
		host.run(0.5f);
		assertFalse(menu.exitPanel.isVisible());
		assertEquals(1, menu.queuePanels.size());
		// The second BACK only dismisses the question; the activity keeps running.
		assertFalse(host.activity.isFinishing());
	}
}
