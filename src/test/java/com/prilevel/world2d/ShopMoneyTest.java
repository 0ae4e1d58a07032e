/*
 * Pages the shop with arrows and swipes, switches tabs, buys cash with bullion and hands a bullion
 * pack to the billing service. The store answers unpaid, so the test checks that no bullion, toast
 * or purchase flag appears. shownTab and weaponPage read the open tab's type and the weapon page
 * from private fields.
 */
package com.prilevel.world2d;

import static com.prilevel.world2d.ShopWeaponTest.get;
import static com.prilevel.world2d.ShopWeaponTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.ShopPanel;

/**
 * The shop's tabs, arrows, swipe and back; cash bought with bullion; a
 * bullion pack goes to the billing service, which answers unpaid, and nothing is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopMoneyTest {

	static int shownTab(ShopPanel shop) {
		return get(shop, "shopElementSelectPanel", "type");
	}

	static int weaponPage(ShopPanel shop) {
		return get(shop, "shopElementSelectPanel", "shopGroupWeapon", "selectId");
	}

	@Test
	public void browseBuyCashAndAskForBullion() {
		GameHost host = GameHost.start();
		ShopPanel shop = ShopWeaponTest.openShop(host);
		assertTrue(shop.isVisible());
		assertEquals(0, shownTab(shop));
		Actor backward = get(shop, "backwardBtn");
		// On weapon page 0 the backward arrow is hidden.
		assertFalse(backward.isVisible());

		// arrows and swipes page through the guns
		ShopWeaponTest.forward(host, shop);
		assertEquals(1, weaponPage(shop));
		assertTrue(backward.isVisible());
		// A 350 px drag to the left goes forward one page, and one to the right goes back.
		host.drag(600, 200, 250, 200);
		host.run(0.6f);
		assertEquals(2, weaponPage(shop));
		host.drag(250, 200, 600, 200);
		host.run(0.6f);
		assertEquals(1, weaponPage(shop));
		host.tap(backward);
		host.run(0.6f);
		assertEquals(0, weaponPage(shop));

		// a tab switches on touch-down: power-up, armour, money
		host.down(383, 80);
		host.frame();
		// A single frame while the finger is still down is enough.
		assertEquals(1, shownTab(shop));
		host.up(383, 80);
		// Type numbers are not tab positions: position 2 is type 1, position 1 is type 3, position
		// 3 is type 2, and bullion is type 4.
		tab(host, 1);
		assertEquals(3, shownTab(shop));
		tab(host, 3);
		assertEquals(2, shownTab(shop));

		// 10 bullion buy 1000 cash
		Object[] packs = get(shop, "shopElementSelectPanel", "shopGroupMoney", "mgs");
		host.tap(get(packs[0], "buyBtn"));
		assertEquals(1000, Setting.settingData.money);
		// 10 bullion taken from 999999.
		assertEquals(999999 - 10, Setting.settingData.bullion);
		// too little bullion: the bullion tab opens instead
		Setting.settingData.bullion = 5;
		host.tap(get(packs[0], "buyBtn"));
		assertEquals(1000, Setting.settingData.money);
		assertEquals(4, shownTab(shop));

		// a bullion pack goes to the store, which answers unpaid: nothing is granted
		Object[] bullionPacks = get(shop, "shopElementSelectPanel", "shopGroupBullion", "bgs");
		host.tap(get(bullionPacks[0], "buyBtn"));
		// Handing over is checked through the store's log: a finished purchase that is null is the
		// unpaid answer.
		assertTrue(ShadowLog.getLogsForTag("DoodleStore").stream()
				.anyMatch(l -> l.msg.startsWith("Purchase finished") && l.msg.endsWith("purchase: null")));
		assertEquals(5, Setting.settingData.bullion);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(host.activity.getSharedPreferences("store", 0).getBoolean("has-purchased", false));

		// back closes the shop
		host.back();
		assertFalse(shop.isVisible());
	}
}
