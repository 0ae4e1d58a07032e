/*
 * Checks the lottery turntable and the limit-time package from the menu of a new role. Bullion and
 * the free-spin flag are set directly in Setting.settingData, so each purchase can be tested at
 * one below and exactly at its price. shopType reports which page of the shop opened when the
 * price was not met. The steps share one panel and one role, and the expected counts are taken
 * just before each purchase.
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
import com.prilevel.world2d.Army;
import com.xs.common.CButton;

/** The lottery turntable and the limit-time package offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TurntableAndOfferTest {

	/**
	 * Reads the private type of the shop's selection panel; this test expects 4 for the bullion
	 * page.
	 */
	static int shopType(GameHost host) {
		return (Integer) field(field(host.find(ShopPanel.class), "shopElementSelectPanel"), "type");
	}

	@Test
	public void lotteryAndLimitTimeOffer() {
		GameHost host = GameHost.start();
		host.createRole();
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		Army army = host.game.army;
		int bullion = Setting.settingData.bullion;

		// a free spin (as the daily bonus grants it): the first one lands on slot 5, 15 bullion, saved
		Setting.settingData.canTurntabelPlay = true;
		host.tap((CButton) field(menu.getMenuPanel(), "turntableBtn"));
		TurntablePanel panel = host.find(TurntablePanel.class);
		CButton again = (CButton) field(panel, "slideAgainBtn");
		assertFalse(again.isVisible());
		host.tap((CButton) field(panel, "playBtn"));
		// The flag is cleared as soon as the spin starts, so a second spin needs "Again".
		assertFalse(Setting.settingData.canTurntabelPlay);
		host.back();
		assertTrue("BACK is blocked while the wheel turns", panel.isVisible());
		// Eight seconds let the wheel stop and the reward dialog open.
		host.run(8);
		assertTrue(host.show().contains("Lottery Reward"));
		assertEquals(5, field(field(panel, "turntable"), "id"));
		assertEquals(bullion + 15, Setting.settingData.bullion);
		// Reads the settings as stored in the "sniper" shared preferences, which shows the reward
		// was written at once and not only held in memory.
		String saved = (String) host.activity.getSharedPreferences("sniper", 0).getAll().get("settingData");
		assertTrue(saved, saved.contains("bullion: " + (bullion + 15)));
		host.closeDialog();

		// "Again" needs 10 bullion: with 9 the bullion store opens and nothing is spent
		assertTrue(again.isVisible());
		// 9 is one below the 10 that "Again" costs.
		Setting.settingData.bullion = 9;
		host.tap(again);
		assertEquals(4, shopType(host));
		assertEquals(9, Setting.settingData.bullion);
		host.back();
		// with enough it costs 10 and offers the play button once more
		Setting.settingData.bullion = bullion;
		host.tap(again);
		assertEquals(bullion - 10, Setting.settingData.bullion);
		assertTrue(Setting.settingData.canTurntabelPlay);
		assertTrue(((CButton) field(panel, "playBtn")).isVisible());
		host.back();

		// limit-time offer: shown in the first 48 h; too little bullion opens the store
		LimitTimeBtn offer = host.find(LimitTimeBtn.class);
		// "47:" is the countdown in hours, just under the 48 h window since the role was created.
		assertTrue(host.show(), host.show().contains("\"47:"));
		host.tap(offer);
		LimitTimePanel offerPanel = host.find(LimitTimePanel.class);
		CButton buy = (CButton) field(offerPanel, "buyBtn");
		// 49 is one below the package price of 50.
		Setting.settingData.bullion = 49;
		host.tap(buy);
		assertEquals(4, shopType(host));
		assertEquals(49, Setting.settingData.bullion);
		// Goods kind 0 number 2 is the gun of the package, and kind 1 number 1 below is its
		// armour.
		assertFalse(army.hasOwnGoods(0, 2));
		host.back();
		// with 50 bullion: gun 2, armour 1, 20 silencer uses, 200 bullets, 10 medical kits
		Setting.settingData.bullion = 50;
		// The counts are taken before buying, so each must grow by exactly its package amount.
		int muffler = army.getMufflerNum(), bullets = army.getLeftBulletNum(), kits = army.getLifeRecoveryNum();
		host.tap(buy);
		// 50 - 50 leaves 0.
		assertEquals(0, Setting.settingData.bullion);
		assertTrue(army.hasOwnGoods(0, 2) && army.hasOwnGoods(1, 1));
		assertEquals(muffler + 20, army.getMufflerNum());
		assertEquals(bullets + 200, army.getLeftBulletNum());
		assertEquals(kits + 10, army.getLifeRecoveryNum());
		assertTrue(Setting.settingData.limitTimeOver);
		assertTrue(host.show().contains("Limit-time Package"));
		host.closeDialog();
		// one purchase only: the offer button has gone
		assertFalse(offer.isVisible());
		assertFalse(offerPanel.isVisible());
	}
}
