/*
 * Plays one level as the player would, through a GameHost started by PlayStart, and gives the
 * tests a handle on the world. From there a test can find an enemy by id, open the scope, aim and
 * fire. The scope must be open before fire, because firing goes through the FirePanel's button.
 * Unlike LevelPlay.aim, aim makes no correction for sway.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.host.GameHost;
import com.prilevel.screen.PlayStart;
import com.prilevel.world2d.group.FirePanel;
import com.prilevel.world2d.group.PlayPanel;

/** The player in a level: starts it as the menu does, opens the scope, aims and fires through the stage. */
class Sniper {
	final GameHost host;
	final World3d world;

	/** A fresh role, then the level card's Start, and frames until play (PlayStart). */
	Sniper(int chapter, int level) {
		// The level id is chapter * 5 + level; for example, (0, 1) gives 1.
		host = PlayStart.play(chapter * 5 + level);
		world = host.game.playScreen.world3d;
	}

	/**
	 * The first current enemy with the id is returned, or null if there is none.
	 */
	Enemy enemy(int id) {
		for (Enemy e : world.instanceManager.enemyManager.curInstances)
			if (e.id == id)
				return e;
		return null;
	}

	void openScope() {
		// The 1 s after tapping lets the scope open before aiming.
		host.tap(GameHost.actor(host.find(PlayPanel.class), "openLenBtn"));
		host.run(1);
	}

	/** A touch on the scene restarts the gun's sway, then the camera turns to the point as changeCamToEnemy turns it. */
	void aim(Vector3 target) {
		// A press and release at 400,240, each followed by one frame, restarts the sway.
		host.down(400, 240);
		host.frame();
		host.up(400, 240);
		host.frame();
		world.cam3d.setToDircetion(new Vector3(target).sub(world.cam3d.cam.position));
		host.frame();
	}

	void fire() {
		host.tap(GameHost.actor(host.find(FirePanel.class), "fireBtn"));
	}
}
