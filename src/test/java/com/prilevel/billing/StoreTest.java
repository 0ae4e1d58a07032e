/*
 * Boots the game under Robolectric and checks two flows: the login time that switches
 * Setting.online on, and the bullion purchase. After a role is created, pack 0 is bought with no
 * test purchase, then twice with purchases that Store refuses, and finally pack 1 with one it
 * accepts. A refused purchase never changes bullion or the store preference flag; the accepted one
 * adds bullion, sets adFree and sets the flag.
 */
package com.prilevel.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;

/**
 * The outside services: the server time that makes the game online, and the bullion
 * purchase, which the store stand-in answers unpaid unless the test pays, and which Store's
 * order check still refuses when the order id is not a real one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreTest {
	GameHost host;

	@Test
	public void serverTimeAndBullionPurchases() {
		// before and the later clock read bound lastLoginTime, so it must have been set during
		// this run and not read from stored data.
		long before = System.currentTimeMillis();
		host = GameHost.start();
		// DoodleActivity starts offline; the server-time answer arrives through the main looper.
		assertTrue(Setting.online);
		assertTrue(Setting.lastLoginTime >= before && Setting.lastLoginTime <= System.currentTimeMillis());

		host.game.createRole("W");
		int bullion = Setting.settingData.bullion;
		buy(0);
		// With no test purchase set, the request ends with no bullion change and no toast at all.
		assertEquals("not paid", bullion, Setting.settingData.bullion);
		assertEquals(0, ShadowToast.shownToastCount());

		// This purchase is refused with a toast; the next one is refused as well, and bullion
		// stays unchanged after both.
		IabHelper.setTestPurchase(new Purchase("1299976316905", "sku_199", "sku_199"));
		buy(0);
		assertEquals("game hacker detected!", ShadowToast.getTextOfLatestToast());
		assertEquals(bullion, Setting.settingData.bullion);
		IabHelper.setTestPurchase(new Purchase("12345678901234567890.1234567890123456", "sku_199", "sku_199"));
		buy(0);
		assertEquals(bullion, Setting.settingData.bullion);
		assertFalse(host.activity.getSharedPreferences("store", 0).getBoolean("has-purchased", false));

		// The same flow with an order id of the right form is granted: 130 bullion, and no more ads.
		Setting.settingData.adFree = false;
		IabHelper.setTestPurchase(new Purchase("12999763169054705758.1234567890123456", "sku_499", "sku_499"));
		buy(1);
		assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
		// Pack 1 is the 4.99 row of bullionGoodsData, which is worth 130 bullion.
		assertEquals(bullion + 130, Setting.settingData.bullion);
		assertTrue(Setting.settingData.adFree);
		assertTrue(host.activity.getSharedPreferences("store", 0).getBoolean("has-purchased", false));
	}

	/** The shop's request: the activity posts it to the store's handler, answered on the next frame. */
	void buy(int pack) {
		host.game.requestBuyBullion(pack, 0);
		host.frame();
	}
}
