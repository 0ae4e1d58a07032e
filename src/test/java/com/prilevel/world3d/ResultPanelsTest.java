/*
 * Plays level 1, a mode-0 wipe-out, through one LevelPlay and checks both result panels. A win is
 * checked for its stars, payout, experience, unlock and saved settings, plus the star rule on
 * made-up statistics. The test then retries, loses on time and on life, and exits to the chapter
 * screen. The same VictoryPanel and FailedPanel objects are read across every retry, and each
 * retry's energy cost is checked against the value just before it.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.VictoryPanel;

/** A wipe-out level (mode 0): won by shots, lost on time and on life. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResultPanelsTest {

	@Test
	public void winAndLoseALevel() {
		LevelPlay p = new LevelPlay();
		Army army = p.game.army;
		VictoryPanel victory = (VictoryPanel) GameHost.field(p.game.playScreen, "victoryPanel");
		FailedPanel failed = (FailedPanel) GameHost.field(p.game.playScreen, "failedPanel");

		// The level counts as won only once all 4 enemies have fallen.
		p.start(1);
		assertEquals(0, p.game.level.levelMode);
		int money = Setting.settingData.money;
		// These are baselines taken before the win, so the rewards can be measured as a
		// difference.
		int exp = army.getExp(), lv = army.getLevel();
		// A copy is iterated because kills can change curInstances during the loop.
		for (Enemy e : new ArrayList<Enemy>(p.enemies().curInstances))
			p.kill(e, false);
		assertTrue(victory.isVisible());
		// play_state 4 follows a win, 3 follows a loss and 1 means playing.
		assertEquals(4, p.game.play_state);
		GameRunningData run = p.world().getGameRunningData();
		assertEquals(4, run.getKillEnemyNum());
		p.host.run(5); // stars (3: over 20% of the time left), then money, exp and the next level
		assertEquals(3, Setting.settingData.stars[1]);
		// The saved money grows by the money earned in the level plus 250.
		assertEquals(money + run.getMoney() + 250, Setting.settingData.money);
		// Either the level rises or the experience does, because a level-up may leave less
		// experience than before.
		assertTrue(army.getLevel() > lv || army.getExp() > exp);
		assertEquals(2, Setting.settingData.unLockMinLevelId);
		// The settings are read back through libGDX Json from the "sniper" preferences, which
		// proves the result was saved and not only held in memory.
		SettingData saved = new Json().fromJson(SettingData.class,
				p.host.activity.getSharedPreferences("sniper", 0).getString("settingData", ""));
		assertEquals(Setting.settingData.stars[1], saved.stars[1]);
		assertEquals(2, saved.unLockMinLevelId);
		// rule: 9 hits in 10 shots earn 2 stars, with little time left and no head shot
		run.reset();
		// The statistics are made up by hand: 9 hits from 10 shots is 90%, and 5 s left of 95 + 5
		// = 100 s is 5%, under the 20% that gave 3 stars.
		for (int i = 0; i < 10; i++)
			run.onceShot();
		for (int i = 0; i < 9; i++)
			run.hitEnemy();
		run.setCostTime(95);
		run.setLeftTime(5);
		// computerStarsNum works from the run data alone, so the made-up figures decide the stars.
		victory.computerStarsNum();
		assertEquals(2, GameHost.field(victory, "starNum"));

		// Retry (5) after a win costs 5 energy and plays the level again
		int eg = Setting.settingData.egCur;
		// A retry from the victory panel takes 5 energy.
		p.tap(victory, "retryBtn5");
		assertEquals(eg - 5, Setting.settingData.egCur);
		assertEquals(1, p.game.play_state);
		assertEquals(0, p.world().getGameRunningData().getKillEnemyNum());

		// Time out: the failure panel says so and offers a better weapon
		p.host.run(p.game.level.timeLimit + 2);
		assertTrue(failed.isVisible());
		assertEquals(3, p.game.play_state);
		assertTrue(result(failed, GameRunningData.failedCode_timeOut).isVisible());
		assertTrue(p.host.show(), p.host.show().contains("Your Weapon seems to be underpowered"));
		p.closeDialog();

		// Retry after a loss costs 2 energy; without them the panel stays
		p.host.run(4);
		int full = Setting.settingData.egCur;
		// 1 energy is below the retry cost of 2, so the tap does nothing. The bar is then
		// refilled, and the dialog the refused tap raised is closed before tapping again.
		Setting.settingData.egCur = 1;
		p.tap(failed, "retryBtn");
		assertTrue(failed.isVisible());
		Setting.settingData.egCur = full;
		p.closeDialog();
		p.tap(failed, "retryBtn");
		assertEquals(full - 2, Setting.settingData.egCur);
		assertEquals(1, p.game.play_state);

		// Death: the failure panel says so and offers armour
		p.die();
		assertTrue(failed.isVisible());
		assertTrue(result(failed, GameRunningData.failedCode_die).isVisible());
		// Only the result for the latest failure shows; the earlier time-out result is hidden
		// again.
		assertFalse(result(failed, GameRunningData.failedCode_timeOut).isVisible());
		assertTrue(p.host.show(), p.host.show().contains("Body Armor"));
		p.closeDialog();

		// Exit goes back to the chapter screen
		p.exit(failed, "exitBtn");
		assertTrue(GameHost.actor(p.game.menuScreen, "scenePanel").isVisible());
	}

	/**
	 * failedResult holds one actor per failure code, indexed by GameRunningData's failedCode
	 * values.
	 */
	static Actor result(FailedPanel failed, int code) {
		return ((Actor[]) GameHost.field(failed, "failedResult"))[code];
	}
}
