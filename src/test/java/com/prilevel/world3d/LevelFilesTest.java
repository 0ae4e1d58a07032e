/*
 * Lists every level file the game should have and checks that the asset directory holds exactly
 * those. It then plays each one through menu2Play and checks its mode, scene, enemies and goal.
 * Each level ends by checking that a shot can damage the first current enemy. Story ids come first
 * and the three endless maps follow, so the index alone tells which kind of level is loading.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.level.LevelInf;

/**
 * Every level file (the 70 story levels under the names MenuScreen.getLevelName gives, and the
 * endless maps 0_1..0_3) loads through ArmySniperGame.menu2Play: World3d.perpare, the loading
 * screen, then World3d.load, with the enemies its mode needs, in reach of a shot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelFilesTest {

	@Test
	public void everyLevelFileLoadsAndPlays() {
		LevelPlay p = new LevelPlay();
		LevelInf inf = p.game.levelInf;
		List<String> names = new ArrayList<String>();
		// A story id becomes chapter_card_scene_mode; for example, id 7 gives 2_3_ followed by its
		// scene and mode ids.
		for (int id = 0; id < inf.datas.length; id++)
			names.add((id / 5 + 1) + "_" + (id % 5 + 1) + "_" + inf.getSceneId(id) + "_" + inf.getModeId(id));
		names.addAll(Arrays.asList("0_1", "0_2", "0_3"));
		// The path is relative to the working directory, and gen.py is dropped because it is not a
		// level. Set equality fails on a missing file and on an extra one.
		TreeSet<String> files = new TreeSet<String>(Arrays.asList(new File("src/main/assets/data/level").list()));
		files.remove("gen.py");
		assertEquals(files, new TreeSet<String>(names));

		for (int id = 0; id < names.size(); id++) {
			String name = names.get(id);
			boolean story = id < inf.datas.length;
			// Story levels load with gameMode 0 and their own id; an endless map loads with
			// gameMode 1 and levelId -1.
			p.game.gameMode = story ? 0 : 1;
			p.game.levelId = story ? id : -1;
			p.game.menu2Play(name);
			p.host.untilPlaying();
			assertEquals(name, 1, p.game.play_state);
			int mode = p.game.level.levelMode;
			// An endless map always loads as mode 4.
			assertEquals(name, story ? inf.getModeId(id) : 4, mode);
			if (story)
				assertEquals(name, inf.getSceneId(id), p.game.level.sceneId);
			assertTrue(name, p.world().sceneBg.bgLeft != null);
			EnemyManager em = p.enemies();
			List<Enemy> all = new ArrayList<Enemy>(em.curInstances);
			all.addAll(em.delayEnemys);
			assertTrue(name, all.size() > 0);
			// Modes 1 and 2 start unmet and need a particular enemy. Modes 3 to 5 are always met.
			// Any other mode needs at least targetKillNum enemies, so a mode-0 level with a target
			// of 4 passes with 4 enemies.
			boolean goal = mode == 1 || mode == 2 ? false : mode > 2 && mode < 6 || all.size() >= p.game.level.targetKillNum;
			// In mode 1 the boss must have the level's boss id, and in mode 2 a specified enemy
			// must be present.
			for (Enemy e : all)
				goal |= mode == 1 ? e.isBoss() && e.getIdInBossType() == inf.getBossId(id) : mode == 2 && e.isSpecified();
			assertTrue(name + " has what its goal needs", goal);
			p.host.run(mode == 7 ? 3 : 0.5f); // a power-challenge enemy comes out 2.5 s in
			boolean hit = false;
			// Up to five shots are fired at the first current enemy; curInstances must not be
			// empty here, which is why mode 7 waits 3 s.
			for (int i = 0; i < 5 && !hit; i++)
				hit = p.hit(em.curInstances.get(0), false, 0);
			assertTrue(name + ": a shot reaches its enemies", hit);
		}
	}
}
