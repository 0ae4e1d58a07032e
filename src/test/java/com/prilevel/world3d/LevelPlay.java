/*
 * Gives the play tests one running game with a created role and the tutorials marked done, then
 * the moves they repeat. Those moves are clearing tip dialogs, starting a level from the menu,
 * leaving through a result panel, aiming and shooting, and letting enemies kill the player. A
 * caller starts a level with start before calling hit, kill, nearMissAlerts or die, since those
 * read the live World3d and enemy lists. aim corrects for the sight's sway so that shots land
 * where intended.
 */
package com.prilevel.world3d;

import java.util.Random;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.host.GameHost;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.group.CTipDialog;

/**
 * What the play tests share: one game start with a role, a level started from its target panel,
 * shots at enemies and enemy fire at the player.
 */
class LevelPlay {
	/**
	 * Each LevelPlay starts its own GameHost, and every helper drives that host.
	 */
	final GameHost host = GameHost.start();
	final ArmySniperGame game = host.game;

	LevelPlay() {
		Setting.settingData.playTutorialOver = true; // the play, menu and shop tutorials are TutorialTest's
		Setting.settingData.menuTutorialOver = true;
		Setting.settingData.shopTutorialOver = true;
		// Creating the role may raise a tip dialog, so it is closed before any test step runs.
		game.menuScreen.createRoleOver("Tester");
		closeDialog();
	}

	World3d world() {
		return game.playScreen.world3d;
	}

	EnemyManager enemies() {
		return world().instanceManager.enemyManager;
	}

	/** Taps the visible tip dialog's cancel button (done where it has none) until it is gone. */
	void closeDialog() {
		CTipDialog d = (CTipDialog) GameHost.field(game.getScreen(), "tipDialog");
		// The loop stops after 20 taps of 0.5 s each, at most 10 s of game time, so a dialog that
		// never closes ends the loop.
		for (int i = 0; i < 20 && d.isVisible(); i++) {
			tap(d, !GameHost.actor(d, "cancleBtn").isVisible() ? "doneBtn" : "cancleBtn");
			host.run(0.5f);
		}
	}

	void tap(Object owner, String button) {
		host.tap(GameHost.actor(owner, button));
	}

	/** Opens the level's target panel as its card does, and taps Start (energy is EnergyTest's: a full bar each time). */
	void tapStart(int levelId) {
		closeDialog();
		// 25 energy is the full bar, so the Start tap never fails for lack of energy.
		Setting.settingData.egCur = 25;
		// The level id is split into chapter and card; for example, 53 gives chapter 10, card 3.
		game.menuScreen.showTarget(levelId / 5, levelId % 5);
		host.run(0.3f);
		tap(GameHost.field(game.menuScreen, "targetPanel"), "startBtn");
	}

	void start(int levelId) {
		tapStart(levelId);
		host.untilPlaying();
	}

	/** Taps the result panel's button (after its animation and dialogs) and waits for the chapter screen. */
	void exit(Object panel, String button) {
		// The 4 s let the panel's animation and any dialogs appear before they are closed and the
		// button is tapped.
		host.run(4);
		closeDialog();
		tap(panel, button);
		// Frames run until the menu screen is showing, with a 60 s wall-clock limit.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
				&& game.getScreen() != game.menuScreen;)
			host.frame();
		host.run(1);
	}

	/** Shots at the enemy's head (or chest) until it falls; then frames until it is counted. */
	void kill(Enemy e, boolean head) {
		// Up to 20 shots are fired while the enemy lives, then 2 s pass so its fall plays and the
		// kill is counted for the goal.
		for (int i = 0; i < 20 && e.isLive(); i++)
			hit(e, head, 0);
		host.run(2);
	}

	/** One shot at the enemy's head (or chest) box, or that far beside it; true if it took damage. */
	boolean hit(Enemy e, boolean head, float aside) {
		// The life is recorded before the shot, so the return value compares it with the life
		// afterwards.
		float live = e.live;
		aim(e.getCenterPosition());
		host.run(0.1f); // in view, its hit boxes follow its pose
		// The shot goes at every box on the neck bone for a head shot, or on the chest bone
		// otherwise.
		for (RenderOBB box : e.renderObbs)
			if (box.boneId.equals(head ? "neck" : "chest"))
				shoot(new Vector3(world().cam3d.cam.direction).crs(Vector3.Y).nor().scl(aside).add(box.c));
		return e.live < live;
	}

	/** A shot just past the enemy's head with the game's random draws at 0.5; true if it alerted the enemy. */
	boolean nearMissAlerts(Enemy e) {
		Random random = MathUtils.random;
		// The game's random source is replaced by one whose nextFloat always returns 0.5, then
		// restored once the shot is done.
		MathUtils.random = new Random() {
			@Override
			public float nextFloat() {
				return 0.5f;
			}
		};
		hit(e, true, 0.6f);
		MathUtils.random = random;
		return e.isAlertState();
	}

	/** Turns the view onto the point, taking out the sight's sway frame by frame as a steady hand would. */
	void aim(Vector3 at) {
		Cam3d c = world().cam3d;
		Vector3 to = new Vector3(at);
		// Each round turns the camera, lets one frame apply the sway, then moves the aim point by
		// the miss it measures. If the sight fell 0.2 to one side of the point, the next round
		// aims 0.2 to the other side.
		for (int i = 0; i < 4; i++) {
			c.setToDircetion(new Vector3(to).sub(c.cam.position));
			host.frame();
			to.add(at).sub(new Vector3(c.cam.direction).scl(c.cam.position.dst(at)).add(c.cam.position));
		}
	}

	void shoot(Vector3 at) {
		aim(at);
		// The 0.3 s after firing let the shot and its effects resolve before the next step.
		game.playScreen.fire();
		host.run(0.3f);
	}

	/** Enemy shots at the player, through World3d.attacked as an enemy's fire calls it, until life is gone. */
	void die() {
		// The first prepared enemy is passed as the shooter up to 1000 times, then 0.5 s lets the
		// failure panel show.
		for (int i = 0; i < 1000 && game.army.getLivePercent() > 0; i++)
			world().attacked(enemies().prepareAllInstances.get(0));
		host.run(0.5f);
	}
}
