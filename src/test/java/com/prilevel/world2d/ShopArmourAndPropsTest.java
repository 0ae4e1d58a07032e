/*
 * Buys, equips and repairs armour and buys power-ups through the shop's own buttons, using
 * ShopWeaponTest's openShop, get and tab helpers. Buttons inside item rows are reached by
 * following private fields. Each purchase is tried first without cash, where the shop switches to
 * the money tab (type 2), then with exactly the price, so cash ending at 0 proves the amount
 * charged. Bullion starts at 999999 here.
 */
package com.prilevel.world2d;

import static com.prilevel.world2d.ShopWeaponTest.get;
import static com.prilevel.world2d.ShopWeaponTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.ShopPanel;

/**
 * Armour is unlocked early, bought, equipped and repaired; bullets, silencers and
 * medical kits are bought for cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopArmourAndPropsTest {

	/**
	 * The select panel's type is the open tab's type number.
	 */
	static int shownTab(ShopPanel shop) {
		return get(shop, "shopElementSelectPanel", "type");
	}

	@Test
	public void armourAndPowerUps() {
		GameHost host = GameHost.start();
		ShopPanel shop = ShopWeaponTest.openShop(host);
		Army army = host.game.army;
		tab(host, 1);
		// Row 1 of the armour group is armour 1.
		Object armour1 = ((Object[]) get(shop, "shopElementSelectPanel", "shopGroupArmour", "ags"))[1];

		// armour 1 (cash 2000) opens on level 3: unlocked early for 10 bullion
		host.tap((Actor) get(armour1, "buyBtn"));
		assertTrue(host.show(), host.show().contains("unlocked on Level 3"));
		host.closeDialog();
		assertEquals(999999 - 10, Setting.settingData.bullion);
		host.tap((Actor) get(armour1, "buyBtn"));
		// With no cash the buy switches to the money tab instead of buying.
		assertEquals(2, shownTab(shop));
		tab(host, 1);
		army.addMoney(2000);
		host.tap((Actor) get(armour1, "buyBtn"));
		assertTrue(army.hasOwnGoods(1, 1));
		// 2000 added, 2000 charged.
		assertEquals(0, Setting.settingData.money);
		host.tap((Actor) get(armour1, "equipBtn"));
		assertEquals(1, army.getCurEquipArmourId());

		// 15 of 30 hits taken: the repair costs 2000 x 0.5, and the shop shows it when next opened
		for (int i = 0; i < 15; i++)
			army.consumeDrability_armour();
		host.back();
		// The menu's Shop button, as in openShop; reopening the shop lets it show the new
		// durability.
		host.tap(277, 426);
		host.run(0.6f);
		tab(host, 1);
		// 30 − 15 consumed = 15.
		assertEquals("15/30", army.getArmourDuration(1));
		host.tap((Actor) get(armour1, "maintainBtn"));
		assertEquals(2, shownTab(shop));
		tab(host, 1);
		// 2000 × 15/30 = 1000, exactly the repair price.
		army.addMoney(1000);
		host.tap((Actor) get(armour1, "maintainBtn"));
		assertEquals("30/30", army.getArmourDuration(1));
		assertEquals(0, Setting.settingData.money);

		// power-ups: 50 bullets for 200, 10 silencer uses for 300, 3 medical kits for 300
		tab(host, 2);
		Object[] props = get(shop, "shopElementSelectPanel", "shopGroupPowerUp", "pgs");
		EquipmentData e = army.equipmentData;
		int bullets = e.bulletNum, silencers = e.mufflerLeftUseTimes, kits = e.lifeRecoveryNum;
		host.tap((Actor) get(props[0], "buyBtn"));
		assertEquals(2, shownTab(shop));
		assertEquals(bullets, e.bulletNum);
		tab(host, 2);
		army.addMoney(800);
		// Rows 0, 2 and 3 cost 200 + 300 + 300 = 800, which uses up the added cash; row 1 is not
		// bought.
		for (int i : new int[] { 0, 2, 3 })
			host.tap((Actor) get(props[i], "buyBtn"));
		assertEquals(bullets + 50, e.bulletNum);
		assertEquals(silencers + 10, e.mufflerLeftUseTimes);
		assertEquals(kits + 3, e.lifeRecoveryNum);
		assertEquals(0, Setting.settingData.money);
	}
}
