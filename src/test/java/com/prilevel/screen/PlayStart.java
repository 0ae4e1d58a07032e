/*
 * Drives a fresh host into a chosen level the way a player reaches it, for tests that need a
 * running level. play creates the role, sets the tutorial flag, points the menu at the level and
 * runs the same start as the level card. It then steps frames until play begins, plus half a
 * second more. set forces a field's value so a check can start from a given state.
 */
package com.prilevel.screen;

import java.lang.reflect.Field;

import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;

/**
 * Into a level as the game gets there: a role named on the keyboard, Done, the reward dialog
 * closed, then what the level card's Start runs (MenuScreen.startGame), and frames until play.
 */
public class PlayStart {

	public static GameHost play(int levelId) {
		return play(levelId, false);
	}

	/** tutorialOver: as after level 0's tutorial, where that level plays as any other but never fails on health. */
	public static GameHost play(int levelId, boolean tutorialOver) {
		GameHost host = GameHost.start();
		host.createRole();
		Setting.settingData.playTutorialOver = tutorialOver;
		MenuScreen menu = host.game.menuScreen;
		// Levels come five to a chapter, so level 7 gives chapter 1, slot 2.
		menu.chapterId = levelId / 5;
		menu.chapter_levelId = levelId % 5;
		host.game.levelId = levelId;
		// Chapter, slot and levelId are all set before startGame, which starts from them.
		menu.startGame();
		host.untilPlaying();
		host.run(0.5f);
		return host;
	}

	/** Sets a field of any visibility (state a job starts from). */
	public static void set(Object target, String name, Object value) {
		// Walks from the runtime class up through its superclasses, so a private field declared in
		// a parent is still found. The first class that declares the name wins. If none does, the
		// loop ends and the IllegalArgumentException names the field.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		throw new IllegalArgumentException(name);
	}
}
