/*
 * Upgrades gun 0's stability through the info panel, checking the strict cash rule, the level
 * costs and the max-level tip. It then shows that an unowned gun cannot be upgraded and that gun 6
 * is assembled only once all five golden parts are owned. Shop pages are reached with
 * ShopWeaponTest's forward, and buttons by following fields.
 */
package com.prilevel.world2d;

import static com.prilevel.world2d.ShopWeaponTest.get;
import static com.prilevel.world2d.ShopWeaponTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.ShopPanel;

/** A weapon's property is upgraded for cash; five golden parts assemble gun 6. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopGunUpgradeTest {

	@Test
	public void upgradePropertyAndAssembleGun() {
		GameHost host = GameHost.start();
		ShopPanel shop = ShopWeaponTest.openShop(host);
		Army army = host.game.army;
		GunData gun0 = army.getGunData(0);
		Object[] rows = get(page(shop, 0, "gunInfPanel"), "gunProperty");
		Actor upgrade = get(page(shop, 0, "gunInfPanel"), "upgradeBtn");

		// row 0 is stability, whose first level costs 200; cash must be strictly above the cost
		host.tap((Actor) rows[0]);
		// Cash of 0 and then exactly 200 both fail and switch to the money tab, so the check is
		// strictly above the cost.
		for (int cash : new int[] { 0, 200 }) {
			army.addMoney(cash);
			host.tap(upgrade);
			assertEquals(2, (int) get(shop, "shopElementSelectPanel", "type"));
			assertEquals(0, gun0.level_stability);
			ShopWeaponTest.tab(host, 0);
		}
		// 201 in total; the upgrade takes 200 and leaves 1.
		army.addMoney(1);
		host.tap(upgrade);
		assertEquals(1, gun0.level_stability);
		assertEquals(1, Setting.settingData.money);
		// Levels 2 to 4 cost 400, 700 and 1000, so the three taps leave the 1 again.
		army.addMoney(400 + 700 + 1000);
		for (int i = 0; i < 3; i++)
			host.tap(upgrade);
		assertEquals(4, gun0.level_stability);
		assertEquals(0, gun0.level_power);
		assertEquals(1, Setting.settingData.money);
		// At level 4 the property is maxed; a further tap only tips.
		host.tap(upgrade);
		assertTrue(host.show(), host.show().contains("Is max Level!"));
		// Lets the tip clear before the next tap.
		host.run(2);

		ShopWeaponTest.forward(host, shop);
		// Gun 1 is not owned, so it cannot be upgraded.
		host.tap((Actor) get(page(shop, 1, "gunInfPanel"), "upgradeBtn"));
		assertTrue(host.show(), host.show().contains("Need buy the gun first!"));

		// gun 6: parts come as the rewards give them; four distinct parts are not enough
		for (int i = 0; i < 5; i++)
			ShopWeaponTest.forward(host, shop);
		// Part 0 comes twice, so five grants cover only parts 0 to 3; only the fourth argument
		// varies between them.
		int[] parts = { 0, 0, 1, 2, 3 };
		for (int part : parts)
			army.addGoodsNum(50, 6, part, 5, 0);
		host.tap(page(shop, 6, "buyBtn"));
		assertTrue(host.show(), host.show().contains("collecting the Golden Parts"));
		assertFalse(army.hasOwnGoods(0, 6));
		// Part 4 completes the set.
		army.addGoodsNum(50, 6, 4, 5, 0);
		host.tap(page(shop, 6, "buyBtn"));
		assertTrue(host.show(), host.show().contains("The Excalibur Assembled"));
		assertTrue(army.hasOwnGoods(0, 6));
		assertTrue(page(shop, 6, "equipBtn").isVisible());
	}
}
