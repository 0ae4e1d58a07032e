/*
 * Plays the endless, silence and power-challenge modes in turn on one LevelPlay, checking how each
 * is entered, won or advanced, and lost. Endless is checked for its role-level lock, free entry,
 * stage advance and death-only end. Silence is checked for its silencer requirement, night alert
 * odds, head-shot win and loss on being discovered. Power challenge is checked for its one enemy
 * at a time, its arrow, and the fact that only time fails it. Each part exits to the menu before
 * the next, and role level and silencer counts carry over between parts.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.host.GameHost;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.PlayGunPanel;
import com.prilevel.world2d.group.VictoryPanel;
import com.prilevel.world2d.widget.EnemyPositionDirection;

/** The endless, silence and power-challenge modes, each won or advanced and lost by the game's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SpecialModesTest {

	@Test
	public void endlessSilenceAndPowerChallenge() {
		LevelPlay p = new LevelPlay();
		Army army = p.game.army;
		VictoryPanel victory = (VictoryPanel) GameHost.field(p.game.playScreen, "victoryPanel");
		FailedPanel failed = (FailedPanel) GameHost.field(p.game.playScreen, "failedPanel");

		// Endless: locked below role level 5
		Object menu = p.game.menuScreen.getMenuPanel();
		// The endless button does nothing at role level below 5 except show the unlock message.
		p.tap(menu, "endlessBtn");
		assertTrue(p.host.show(), p.host.show().contains("Unlock on Level 5"));
		assertFalse(p.game.getScreen() == p.game.playScreen);
		// The experience of the first four levels takes the role from level 1 to 5.
		army.addExp(DataStr.lv_exp[0] + DataStr.lv_exp[1] + DataStr.lv_exp[2] + DataStr.lv_exp[3]);
		army.upgradeLv(); // set up: the experience of role level 5
		assertEquals(5, army.getLevel());
		int eg = Setting.settingData.egCur;
		p.tap(menu, "endlessBtn");
		p.host.untilPlaying();
		assertEquals(4, p.game.level.levelMode);
		// Entering endless mode leaves energy unchanged.
		assertEquals(eg, Setting.settingData.egCur);
		assertFalse(p.game.isNight());
		// ten kills bring the next stage, with stronger enemies
		for (int i = 0; i < 40 && ArmySniperGame.endlessNextNum == 0; i++)
			if (!p.enemies().curInstances.isEmpty())
				p.kill(p.enemies().curInstances.get(0), true);
		// The loop above kills the first current enemy with head shots, up to 40 times, until
		// endlessNextNum becomes 1; it skips a round when no enemy is out.
		p.host.untilPlaying();
		assertEquals(1, ArmySniperGame.endlessNextNum);
		// The next stage's enemies have lv above 0.
		assertTrue(p.enemies().curInstances.get(0).lv > 0);
		assertTrue(p.world().getLeftTime() > 0); // the clock counts up
		// it ends only on death, with the hold time; retrying is free
		p.die();
		assertTrue(failed.isVisible());
		assertTrue(GameHost.actor(failed, "endlessTitle").isVisible());
		assertTrue(Setting.settingData.endlessHoldTime > 0);
		p.host.run(4);
		p.closeDialog();
		// Retrying endless is free and starts mode 4 again.
		p.tap(failed, "retryEndlessBtn");
		p.host.untilPlaying();
		assertEquals(4, p.game.level.levelMode);
		assertEquals(eg, Setting.settingData.egCur);
		p.die();
		p.exit(failed, "exitBtn");

		// Silence (level 50): no start with fewer than 5 silencer uses
		army.addMufflerUseTimes(4 - army.getMufflerNum());
		// The muffler count was just set to 4, one short of the 5 the level needs.
		p.tapStart(50);
		p.host.run(1);
		assertFalse(p.game.getScreen() == p.game.playScreen);
		// The refused start leaves the 25 energy tapStart set.
		assertEquals(25, Setting.settingData.egCur);
		assertTrue(p.host.show(), p.host.show().contains("SILENCER is required"));
		p.closeDialog();
		// 6 more silencer uses bring the count to 10.
		army.addMufflerUseTimes(6);
		p.start(50);
		assertEquals(6, p.game.level.levelMode);
		p.host.tap(p.host.find(PlayGunPanel.class)); // the silence tutorial: tap the silencer on
		assertTrue(army.isEquipMufflerValid());
		assertTrue(p.game.isNight()); // at night a shot past an enemy alerts him less often
		// With the draws fixed at 0.5, the near miss does not alert at night, while StoryModesTest
		// shows the same miss alerting by day.
		assertFalse(p.nearMissAlerts(p.enemies().curInstances.get(0)));
		// silent head shots that kill win
		while (!p.enemies().curInstances.isEmpty() && p.game.play_state == 1)
			p.kill(p.enemies().curInstances.get(0), true);
		// The loop above ran until no enemy was left or play_state left 1.
		assertTrue(victory.isVisible());
		assertTrue(Setting.settingData.playSilenceTutorialOver);
		// a loud shot gets the player discovered
		p.host.run(5);
		// The rating or tip dialogs close first, then the retry costs 5 energy.
		p.closeDialog();
		p.tap(victory, "retryBtn5");
		// The same panel tap turns the silencer back off.
		p.host.tap(p.host.find(PlayGunPanel.class)); // silencer off
		assertFalse(army.isEquipMufflerValid());
		// The shot goes 20 units above the enemy's centre and misses him, but without the silencer
		// it is loud.
		p.shoot(p.enemies().curInstances.get(0).getCenterPosition().add(0, 20, 0));
		p.host.run(5);
		assertTrue(failed.isVisible());
		assertTrue(ResultPanelsTest.result(failed, GameRunningData.failedCode_discover).isVisible());

		// Power challenge (level 53): one enemy at a time, its position shown by an arrow
		p.exit(failed, "exitBtn");
		// Exiting to the menu came first, so start can tap the level card.
		p.start(53);
		assertEquals(7, p.game.level.levelMode);
		EnemyPositionDirection arrow = p.host.find(EnemyPositionDirection.class);
		// No enemy is out yet, but the arrow already points at the waiting powerChallengeEnemy.
		assertTrue(p.enemies().curInstances.isEmpty());
		assertSame(p.enemies().powerChallengeEnemy, GameHost.field(arrow, "enemy"));
		// 2.6 s passes the 2.5 s point at which he comes out.
		p.host.run(2.6f);
		assertEquals(1, p.enemies().curInstances.size());
		assertSame(p.enemies().powerChallengeEnemy, p.enemies().curInstances.get(0));
		// Each round checks that at most one enemy is out, then waits 1 s if none is out or kills
		// him with head shots, for up to 10 rounds.
		for (int i = 0; i < 10 && p.game.play_state == 1; i++) {
			assertTrue(p.enemies().curInstances.size() <= 1);
			if (p.enemies().curInstances.isEmpty())
				p.host.run(1);
			else
				p.kill(p.enemies().curInstances.get(0), true);
		}
		assertTrue(victory.isVisible());
		// life never fails it; time does
		p.host.run(5);
		p.closeDialog();
		p.tap(victory, "retryBtn5");
		p.die();
		// Dying leaves play_state at 1, so the game is still playing.
		assertEquals(1, p.game.play_state);
		p.host.run(p.game.level.timeLimit + 2);
		assertTrue(failed.isVisible());
		assertTrue(ResultPanelsTest.result(failed, GameRunningData.failedCode_timeOut).isVisible());
	}
}
