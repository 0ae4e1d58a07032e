/*
 * Plays the story levels for modes 1, 2, 3 and 5 in turn on one LevelPlay, checking each win and
 * each loss. Each part wins first, then retries through retry to lose, then exits so start can tap
 * the next card. Night tinting is read from the play screen's addV field. The bonus card's lock is
 * checked by advancing the main looper an hour and tapping the card, found by searching the stage.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.group.Card;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.PlayGunPanel;
import com.prilevel.world2d.group.VictoryPanel;

/**
 * The story objectives of modes 1, 2, 3 and 5, each won and lost by the game's rules, and
 * the bonus level's one-hour card lock; a night level's green tint, and by day a near miss
 * alerting at odds that night does not (SpecialModesTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoryModesTest {
	/**
	 * These fields are shared with the retry helpers.
	 */
	LevelPlay p;
	VictoryPanel victory;
	FailedPanel failed;

	@Test
	public void storyObjectivesAndBonusLevels() {
		p = new LevelPlay();
		victory = (VictoryPanel) GameHost.field(p.game.playScreen, "victoryPanel");
		failed = (FailedPanel) GameHost.field(p.game.playScreen, "failedPanel");

		// Mode 1, strike: the boss comes out once others are down, and his death wins
		p.start(2);
		// The boss is held back as the first delayed enemy.
		Enemy boss = p.enemies().delayEnemys.get(0);
		assertEquals(p.game.levelInf.getBossId(2), boss.getIdInBossType());
		// Chest shots kill the first current enemy until the boss is out or no enemy is left.
		while (!p.enemies().curInstances.contains(boss) && !p.enemies().curInstances.isEmpty())
			p.kill(p.enemies().curInstances.get(0), false);
		// The level is not won until the boss dies.
		assertFalse(victory.isVisible());
		p.kill(boss, false);
		assertTrue(victory.isVisible());
		// ... and the player's death loses
		retryAndDie();

		// Mode 2, assassinate: killing the fleeing target wins; his reaching the run end loses
		p.exit(failed, "exitBtn");
		p.start(3);
		Enemy target = null;
		// The target is the last current enemy with isSpecified.
		for (Enemy e : p.enemies().curInstances)
			if (e.isSpecified())
				target = e;
		p.kill(target, false);
		assertTrue(victory.isVisible());
		retry();
		// The same panel tap toggles the silencer in SpecialModesTest too.
		p.host.tap(p.host.find(PlayGunPanel.class)); // silencer on: by day, a shot past him alerts him at even odds
		assertTrue(p.nearMissAlerts(target));
		// The 30 s give the alerted target time to reach the end of his run.
		p.host.run(30);
		assertTrue(failed.isVisible());
		assertTrue(ResultPanelsTest.result(failed, GameRunningData.failedCode_targetRunned).isVisible());

		// Mode 3, survive, on a night level: lasting the time wins, death loses
		p.exit(failed, "exitBtn");
		// Outside a night level addV is exactly 0.
		assertEquals(0f, (Float) GameHost.field(p.game.playScreen, "addV"), 0f); // no tint by day
		p.start(9);
		assertTrue(p.game.isNight());
		p.host.run(0.5f);
		assertNotEquals(0f, (Float) GameHost.field(p.game.playScreen, "addV"), 0f); // the green tint scrolls
		// The loop runs in 1 s steps until play_state leaves 1, using a medical kit whenever life
		// is below half.
		while (p.game.play_state == 1) { // the medical kits keep the player alive meanwhile
			if (p.game.army.getLivePercent() < 0.5f)
				p.tap(p.game.playScreen.getPlayPanel(), "medicalBtn");
			p.host.run(1);
		}
		assertTrue(victory.isVisible());
		retryAndDie();

		// Mode 5, bonus: starting it locks its card for an hour; life never fails; lasting the time wins
		p.exit(failed, "exitBtn");
		p.start(4);
		// Starting the bonus level sets its first lock flag.
		assertTrue(Setting.settingData.startCountBounsTimes[0]);
		p.die();
		assertEquals(1, p.game.play_state);
		// Lasting exactly the time limit wins.
		p.host.run(p.game.level.timeLimit);
		assertTrue(victory.isVisible());
		assertFalse(GameHost.actor(victory, "retryBtn5").isVisible());
		p.exit(victory, "nextBtn");
		p.closeDialog();
		// If the upgrade tip's OK led to the menu, the test goes back to the story screen first.
		if (p.game.menuScreen.getMenuPanel().isVisible()) { // the upgrade-skill tip's OK went to the menu
			p.tap(p.game.menuScreen.getMenuPanel(), "storyBtn");
			p.host.run(1);
		}
		Actor targetPanel = GameHost.actor(p.game.menuScreen, "targetPanel");
		// The card is searched for afresh in the visible stage; while it is locked, tapping it
		// does not open the target panel.
		p.host.tap(card(p.host.stage().getRoot(), 5));
		assertFalse(targetPanel.isVisible());
		// Robolectric's main looper moves an hour ahead, running the tasks due in that time, and
		// one frame follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		p.host.run(1);
		assertFalse(Setting.settingData.startCountBounsTimes[0]);
		p.host.tap(card(p.host.stage().getRoot(), 5));
		assertTrue(targetPanel.isVisible());
	}

	void retry() {
		// The 5 s let the victory panel finish; retrying then costs 5 energy.
		p.host.run(5);
		p.closeDialog(); // level 2 asks for a rating
		p.tap(victory, "retryBtn5");
		assertEquals(1, p.game.play_state);
	}

	void retryAndDie() {
		retry();
		p.die();
		assertTrue(failed.isVisible());
		assertTrue(ResultPanelsTest.result(failed, GameRunningData.failedCode_die).isVisible());
		p.closeDialog();
	}

	/**
	 * The search is depth first over visible actors only, skipping hidden subtrees, and returns
	 * the first Card whose lvId matches.
	 */
	static Card card(Actor a, int lvId) {
		if (!a.isVisible())
			return null;
		if (a instanceof Card && (Integer) GameHost.field(a, "lvId") == lvId)
			return (Card) a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (card(c, lvId) != null)
					return card(c, lvId);
		return null;
	}
}
