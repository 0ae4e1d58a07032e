/*
 * Loads the game once with standard out captured, then checks that nothing was reported missing
 * and that every sound, music, texture and model loaded. It also checks that the data tables
 * agree: shop goods against atlas regions and gun property rows, bullion packs against the
 * activity's store arrays, and the enemy model against the materials, nodes, bones, animations and
 * per-type data that Enemy names.
 */
package com.prilevel.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.prilevel.host.GameHost;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.Chapter;
import com.prilevel.world2d.group.ChapterGroup;
import com.prilevel.world3d.Enemy;

/**
 * The loading step finds every file and region, and the data tables read by their parsers agree:
 * the goods ids of ShopData are the ones the atlases, the store and the property tables use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AssetsTest {

	@Test
	public void loadingFindsEveryAssetAndTheTablesMatchThem() {
		// Output is swapped only around start and restored in finally, so a failing start still
		// leaves standard out working for the report.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		GameHost host;
		try {
			host = GameHost.start();
		} finally {
			System.setOut(out);
		}
		// Both screens are built at loading end; Resource2d logs each name it cannot find.
		assertNotNull(host.game.playScreen);
		String missing = "";
		// Every captured line containing is null counts as missing, and all such lines are joined
		// so one failure lists every name.
		for (String line : log.toString().split("\n"))
			if (line.contains("is null"))
				missing += line + "\n";
		assertEquals("", missing);
		for (SoundAsset s : AudioProcess.soundAssets)
			assertNotNull(s.name, s.sound);
		for (MusicAsset m : AudioProcess.musicAssets)
			assertNotNull(m.name, m.music);
		// The combined count is fixed, so adding or dropping an asset in either list fails here
		// even when each asset loads.
		assertEquals(30 + 4, AudioProcess.soundAssets.size() + AudioProcess.musicAssets.size());
		for (TextureAsset t : Resource3d.commonTexAssets)
			assertNotNull(t.name, t.getTexture());
		assertNotNull(Resource3d.gunFireLightModel);
		assertNotNull(Resource3d.shotModel);

		// The store's price and pack-count arrays are private fields of the activity.
		goodsTables(host.game.shopData, (float[]) GameHost.field(host.activity, "SKU_PRICE"), (int[]) GameHost.field(host.activity, "SKU_NUM"));
		enemyModelAndTypes(Resource3d.getModelFromModelAssets("data/model/enemy01.g3db"));
	}

	void goodsTables(ShopData shop, float[] skuPrice, int[] skuNum) {
		assertEquals(ShopData.gunPorpertyData.length, ShopData.gunNum);
		assertEquals(5, ShopData.armourNum);
		ArrayList<CGoods> all = new ArrayList<CGoods>();
		// The five goods lists and the gun parts are checked together; gun parts need an icon but
		// are skipped in the region-name check.
		for (ArrayList<CGoods> list : new ArrayList[] { shop.weaponGoods, shop.armourGoods, shop.propsGoods, shop.moneyGoods, shop.bullionGoods })
			all.addAll(list);
		all.addAll(shop.gunParts);
		// Every row got its icon from the shop groups built at loading end, and the id-built names resolve.
		for (CGoods g : all) {
			assertNotNull(g.getType() + "/" + g.getId(), g.getIcon());
			if (g.getType() != ShopData.goodsType_gunPart)
				assertNotNull(g.getType() + "/" + g.getId(), Resource2d.getGoodsTextureRegion(g.getType(), g.getId()));
		}
		for (int i = 0; i < ShopData.gunNum; i++) {
			Gun gun = (Gun) shop.weaponGoods.get(i);
			// weaponGoods must hold guns 0 to gunNum-1 at their own index, because the table rows
			// and region names are keyed by id.
			assertEquals("weapon rows are in id order", i, gun.getId());
			for (String name : new String[] { "sp/gunName", "main/lineH", "main/lineV", "main/gun_icon" })
				assertNotNull(name + i, Resource2d.getTextureRegion(name + i));
			// Row 4*id+p of gunDatas is property p of gun id: levels 0..4, then the upgrade costs.
			for (int p = 0; p < 4; p++) {
				// For example, gun 2's property 1 is row 9, whose columns 0, 4 and 5 hold the
				// current value, the maximum and the next upgrade cost.
				String[] row = DataStr.gunDatas[4 * i + p].split(",");
				assertEquals(Float.parseFloat(row[0]), gun.getPropertyCurValue(p), 0);
				assertEquals(Float.parseFloat(row[4]), gun.getPropertyMaxValue(p), 0);
				assertEquals(Float.parseFloat(row[5]), gun.getPropertyNextUpgradeMoney(p), 0);
				assertTrue(gun.getPropertyCurValue(p) > 0 && gun.getPropertyMaxValue(p) <= ShopData.gunPorpertyDataMax[p]);
			}
		}
		assertEquals(ShopData.priceType_assemble, shop.getGoods(ShopData.goodsType_weapon, ShopData.assembleGunId).getPriceType());
		for (int p = 0; p < ShopData.assembleGunPartNum; p++)
			assertNotNull(shop.getGoods(ShopData.goodsType_gunPart, ShopData.assembleGunId, p));
		for (int type : new int[] { ShopData.goodsType_props_bullet, ShopData.goodsType_props_muffler, ShopData.goodsType_props_lifeRecovery })
			assertNotNull(shop.getGoods(type, 0));
		// The bullion packs the shop shows are the ones the store sells and grants.
		assertEquals(skuNum.length, shop.bullionGoods.size());
		for (CGoods b : shop.bullionGoods) {
			// Each pack's id indexes the store arrays, so pack 0 must cost skuPrice[0] and give
			// skuNum[0].
			assertEquals(skuPrice[b.getId()], b.getPrice(), 0);
			assertEquals(skuNum[b.getId()], b.getNum(), 0);
		}
	}

	void enemyModelAndTypes(Model model) {
		ModelInstance enemy01 = new ModelInstance(model);
		for (String m : new String[] { Enemy.body_mtl, Enemy.head_mtl, Enemy.arm_mtl, Enemy.leg_mtl, Enemy.gun_mtl, Enemy.bag_mtl, Enemy.hat_mtl })
			assertNotNull(m, enemy01.getMaterial(m));
		for (String n : new String[] { Enemy.gun_node, Enemy.bag_node, Enemy.hat_node, Enemy.helmet_node })
			assertNotNull(n, enemy01.getNode(n));
		ArrayList<String> bones = new ArrayList<String>();
		// The bones are the keys of the inverse bind transforms of the body node's first part,
		// which are the bones that part is skinned to.
		for (Node bone : enemy01.getNode(Enemy.body_node).parts.get(0).invBoneBindTransforms.keys())
			bones.add(bone.id);
		for (String b : "hip neck chest L_leg R_leg L_knee R_knee L_arm R_arm L_elbow R_elbow".split(" "))
			assertTrue(b, bones.contains(b));
		for (String a : new String[] { Enemy.animation_Walk, Enemy.animation_Hold, Enemy.animation_Run, Enemy.animation_FallDown,
				Enemy.animation_FallBack, Enemy.animation_FallForward, Enemy.animation_TakeCover, Enemy.animation_attack_left,
				Enemy.animation_attack_right, Enemy.animation_attack_up, Enemy.animation_attack_down, Enemy.animation_down_cover,
				Enemy.animation_hurt, Enemy.animation_hurt_walk, Enemy.animation_attention })
			assertNotNull(a, model.getAnimation(a));
		// Every enemy type (4 common, then the bosses) is dressed from the textures loaded at startup
		// and has base data up to the highest enemy level: the last story level, or endless mode's cap.
		assertEquals(4 + DataStr.bossName.length, DataStr.baseDatas.length);
		for (int type = 0; type < DataStr.baseDatas.length; type++) {
			Enemy e = new Enemy(model, 0, true, null);
			e.type = type;
			e.initTexure();
			for (String m : new String[] { Enemy.head_mtl, Enemy.body_mtl, Enemy.arm_mtl, Enemy.leg_mtl })
				assertNotNull(type + m, ((TextureAttribute) e.getMaterial(m).get(TextureAttribute.Diffuse)).textureDescription.texture);
			// The last story level counted from 0 is chapters times levels minus one: with 5
			// chapters of 10 levels it is 49, unless maxEnemyLv is larger. lvFactor must have a
			// row for that index.
			e.lv = Math.max(ChapterGroup.maxChapterNum * Chapter.maxLevelNum - 1, ArmySniperGame.maxEnemyLv);
			e.initBaseData();
			// The bounty is column 7 of the type's base data times column 7 of the level factor,
			// within 1.
			assertEquals(DataStr.baseDatas[type][7] * DataStr.lvFactor[e.lv][7], e.getBounsMoney(), 1);
			// Only types 4 and up, the bosses, carry a name.
			assertEquals(type >= 4, e.getName().length() > 0);
		}
		assertTrue("enemy textures were all loaded at startup", Resource3d.texAssets.isEmpty());
	}
}
