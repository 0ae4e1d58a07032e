/*
 * Walks the game's editor calls from start to end under Robolectric and prints what happens. It
 * sets editor mode before the host starts, creates a role, registers itself as the EditorListener
 * and shows the level editor. It then adds, picks, moves and deletes instances, saves a level,
 * clears it and reloads it. Finally it switches to the model viewer and resets the settings. The
 * host.frame() calls between groups of steps let the game act on them and render.
 */
package com.prilevel.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.world3d.editor.EditorListener;

/**
 * The level editor's part, as an outside editor drives the game's editor calls (README); it
 * listens to the game as that editor's EditorListener. Run with: mvn -B -q test -Dtest=EditorExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EditorExample implements EditorListener {

	@Test
	public void edit() {
		ArmySniperGame.isEditor = true; // before the play screen is built: it then builds the editor views
		GameHost host = GameHost.start();
		ArmySniperGame game = host.game;
		game.createRole("Editor"); // the play screen needs a role; a fresh install has none
		game.setEditorListener(this);
		game.setRunMode(ArmySniperGame.runMode_levelEditorView);
		game.setScreen(game.getPlayScreen());
		host.frame();
		System.out.println("level editor shown; new level: " + game.editor_newLevel());
		game.addSceneInstance("s1_bg_L", "s1_bg_L_tex");
		game.addModelInstance("car01", "car01_tex");
		game.addModelInstance("box", null);
		// Picks and deletes name instances by model name plus _0, the first of each model added
		// above.
		game.editor_pickInstance("car01_0");
		// As the listener, handlePickMatrix4 below applies only the translation part, here (5, 0,
		// -20).
		game.editor_handlePickMatrix4(new Matrix4().setToTranslation(5, 0, -20), new Vector3(5, 0, -20));
		game.editor_deleteInstance("box_0", false);
		System.out.println("deleted box_0");
		host.frame();
		// The file lands under the local data/level directory, and that path is printed next to
		// the result.
		System.out.println("saved my_level: " + game.saveEditorLevel("my_level") + " -> "
				+ Gdx.files.local("data/level/my_level").file());
		// Clearing with a new level before loading shows that the load restores the saved
		// instances, listed below by alias and translation.
		System.out.println("new level: " + game.editor_newLevel());
		System.out.println("loaded my_level: " + game.loadEditorLevel("my_level") + ", editing " + game.getCurEditorLevel());
		for (InstanceInf ii : game.editor_getLevel().instanceInfs)
			System.out.println("  instance " + ii.modelPath_alias + " at " + ii.translation);
		host.frame();
		game.setRunMode(ArmySniperGame.runMode_modelView);
		game.editor_showModelView("car01");
		System.out.println("model viewer shows car01");
		game.editor_ModelView_addObb();
		host.frame();
		game.reset();
		System.out.println("reset: saved settings back to defaults, role created: "
				+ Setting.settingData.isCreateRole);
	}

	/** The outside editor moves the picked instance to the place it was given. */
	public void handlePickMatrix4(Matrix4 matrix, Vector3 translation) {
		// Only the translation is applied; the matrix argument is not used.
		System.out.println("move " + ArmySniperGame.editorInstance.name + " to " + translation);
		ArmySniperGame.editorInstance.translation(translation);
	}

	/**
	 * Reports where the picked instance is and changes nothing.
	 */
	public void uploadMatrix4() {
		System.out.println("picked " + ArmySniperGame.editorInstance.name + " at "
				+ ArmySniperGame.editorInstance.translation);
	}

	/**
	 * Only logs the name it is given.
	 */
	public void addModelInstance(String name) {
		System.out.println("model instance added: " + name);
	}

	public void addSceneInstance(String name) {
		System.out.println("scene instance added: " + name);
	}
}
