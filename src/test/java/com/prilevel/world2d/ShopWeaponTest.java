/*
 * Weapon purchases through the shop, plus helpers the other shop tests import. openShop brings a
 * new role to the shop. get follows private fields, page picks a button on a gun's page, and tab
 * and forward tap by position or button, then wait out the scroll. The test unlocks, buys and
 * equips guns with cash or bullion and checks the bullion tab on a shortfall. Bullion starts at
 * 999999.
 */
package com.prilevel.world2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.ShopPanel;

/** Weapons are unlocked early, bought with cash or bullion and equipped in the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopWeaponTest {

	/** Starts the game, types a name, presses Done, closes the reward and taps the menu's Shop button. */
	static ShopPanel openShop(GameHost host) {
		host.createRole();
		// The menu's Shop button at this screen size; 0.6 s lets the shop open.
		host.tap(277, 426);
		host.run(0.6f);
		return host.find(ShopPanel.class);
	}

	/** Follows a chain of fields, e.g. get(shop, "shopElementSelectPanel", "type"). */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String... names) {
		// Each name is read with GameHost.field from the previous object. The cast to T is
		// unchecked, so a wrong type fails where the result is used.
		for (String n : names)
			o = GameHost.field(o, n);
		return (T) o;
	}

	static Actor page(ShopPanel shop, int gun, String button) {
		// The wps rows are indexed by gun id; tests still page forward so the row is on screen
		// before a tap.
		Object[] wps = get(shop, "shopElementSelectPanel", "shopGroupWeapon", "wps");
		return get(wps[gun], button);
	}

	/** Taps a tab (0 weapon, 1 armour, 2 power-up, 3 money, 4 bullion from the left) and waits for its scroll. */
	static void tab(GameHost host, int left) {
		// Tabs are 100 px apart from x=183 at y=80, so tab 3 is at 483.
		host.tap(183 + 100 * left, 80);
		host.run(0.6f);
	}

	static void forward(GameHost host, ShopPanel shop) {
		host.tap(get(shop, "forwardBtn"));
		host.run(0.6f);
	}

	@Test
	public void unlockBuyAndEquipWeapons() {
		GameHost host = GameHost.start();
		ShopPanel shop = openShop(host);
		Army army = host.game.army;
		assertEquals(0, (int) get(shop, "shopElementSelectPanel", "type"));

		// gun 1 (cash 3000) opens on level 2: unlocked early for 10 bullion
		forward(host, shop);
		host.tap(page(shop, 1, "buyBtn"));
		assertTrue(host.show(), host.show().contains("unlocked on Level 2"));
		host.closeDialog();
		assertEquals(999999 - 10, Setting.settingData.bullion);
		// The early unlock costs 10 bullion and does not buy the gun.
		assertTrue(army.isUnlockGun(1));
		// no cash: the money tab opens
		host.tap(page(shop, 1, "buyBtn"));
		assertEquals(2, (int) get(shop, "shopElementSelectPanel", "type"));
		tab(host, 0);
		army.addMoney(3000);
		host.tap(page(shop, 1, "buyBtn"));
		assertTrue(army.hasOwnGoods(0, 1));
		assertEquals(0, Setting.settingData.money);
		// Reads the saved depot JSON back, so the purchase is stored as well as held in memory.
		assertTrue(new Json().fromJson(Depot.class, Setting.getDepotDataStr()).hasOwnGun(1));
		host.tap(page(shop, 1, "equipBtn"));
		assertEquals(1, army.getCurEquipGunId());
		assertTrue(page(shop, 1, "equipedBtn").isVisible());

		// gun 2 comes only from the lottery
		forward(host, shop);
		host.tap(page(shop, 2, "buyBtn"));
		assertTrue(host.show(), host.show().contains("Only available from Lottery."));
		assertFalse(army.hasOwnGoods(0, 2));

		// gun 3 (bullion 100) opens on level 4: unlocked for 20, bought for 100
		forward(host, shop);
		host.tap(page(shop, 3, "buyBtn"));
		host.closeDialog();
		host.tap(page(shop, 3, "buyBtn"));
		assertTrue(army.hasOwnGoods(0, 3));
		// 999999 − 10 − 20 − 100 = 999869.
		assertEquals(999999 - 10 - 20 - 100, Setting.settingData.bullion);
		assertTrue(page(shop, 3, "equipBtn").isVisible());

		// gun 4 costs 40 bullion to unlock early: with 30 the bullion tab opens instead
		Setting.settingData.bullion = 30;
		forward(host, shop);
		host.tap(page(shop, 4, "buyBtn"));
		host.closeDialog();
		// Confirming the unlock offer with only 30 of 40 switches to tab 4 and charges nothing.
		assertEquals(4, (int) get(shop, "shopElementSelectPanel", "type"));
		assertFalse(army.isUnlockGun(4));
		assertEquals(30, Setting.settingData.bullion);
	}
}
