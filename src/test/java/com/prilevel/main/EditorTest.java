/*
 * Drives the level editor through the game's own methods rather than through taps. It builds a
 * level with one scene and two models, moves one model, deletes the other, saves, clears and loads
 * the level back. It then checks the saved file, the level data and the instances the editor
 * shows, and finally adds an OBB in the model view.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.host.GameHost;
import com.prilevel.level.Level;
import com.prilevel.world3d.editor.EditorModelInstance;

/** The level editor API saves a level to local storage and loads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EditorTest {

	@Test
	@SuppressWarnings("unchecked")
	public void savedLevelLoadsBackWithTheSameInstances() {
		// The editor flag is a static field and must be set before start builds the game.
		ArmySniperGame.isEditor = true;
		GameHost host = GameHost.start();
		ArmySniperGame game = host.game;
		game.createRole("Editor");
		game.setRunMode(ArmySniperGame.runMode_levelEditorView);
		game.setScreen(game.getPlayScreen());
		host.frame();
		assertTrue(game.editor_newLevel());
		assertTrue(game.addSceneInstance("s1_bg_L", "s1_bg_L_tex"));
		game.addModelInstance("car01", "car01_tex");
		game.addModelInstance("box", null);
		// The names picked and deleted are the ones the two adds above produced; the moved car
		// must keep its translation through save and load.
		game.editor_pickInstance("car01_0");
		ArmySniperGame.editorInstance.translation(new Vector3(5, 0, -20));
		game.editor_deleteInstance("box_0", false);
		assertTrue(game.saveEditorLevel("edited"));
		assertTrue(Gdx.files.local("data/level/edited").exists());
		// Starting a new level before loading makes sure the checks below see loaded data rather
		// than what was still in memory.
		assertTrue(game.editor_newLevel());

		assertTrue(game.loadEditorLevel("edited"));
		host.frame();
		assertEquals("edited", game.getCurEditorLevel());
		Level lv = game.editor_getLevel();
		assertEquals("s1_bg_L", lv.sceneInfs.get(0).modelPath_alias);
		assertEquals(1, lv.instanceInfs.size());
		// editorInstances is private, so it is read by reflection; box_0 was deleted, so only the
		// car should be shown.
		ArrayList<EditorModelInstance> shown = (ArrayList<EditorModelInstance>) GameHost.field(game.getPlayScreen().world3dEditorView, "editorInstances");
		assertEquals(1, shown.size());
		assertEquals("car01_0", shown.get(0).name);
		assertEquals(new Vector3(5, 0, -20), shown.get(0).modelInstance.transform.getTranslation(new Vector3()));

		game.setRunMode(ArmySniperGame.runMode_modelView);
		game.editor_showModelView("car01");
		game.editor_ModelView_addObb();
		host.frame();
		assertEquals("obb0", ArmySniperGame.editorInstance.name);
	}
}
