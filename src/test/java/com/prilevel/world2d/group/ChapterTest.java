/*
 * Checks the story chapter panel of the menu on a simulated 800 by 480 landscape screen. The test
 * starts one GameHost, creates a role in code and opens the story panel. It then pages the chapter
 * strip with the arrow buttons and with drags, and taps level cards. Every input goes through
 * host.tap or host.drag and is followed by host.run, so that scroll and panel actions finish
 * before positions or visibility are read. Panels and private fields are reached through the
 * GameHost.actor and GameHost.field helpers.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.LabelWidget;

/** Browse the chapters (arrows, swipes) and open a level's target preview; a locked card refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChapterTest {

	@Test
	public void browseChaptersAndPreviewALevel() throws InterruptedException {
		GameHost host = GameHost.start();
		host.frame();
		// The cast holds because the freshly started host shows the menu screen after its first
		// frame.
		MenuScreen menu = (MenuScreen) host.game.getScreen();
		host.game.createRole("Tester"); // RoleAndMenuTest types one on the keyboard
		menu.onRewardOver();
		host.tap(GameHost.actor(GameHost.actor(menu, "menuPanel"), "storyBtn"));
		ScenePanel scene = (ScenePanel) GameHost.actor(menu, "scenePanel");
		ChapterSelectPanel chapters = scene.chapterSelectPanel;
		Group strip = chapters.chapterGroup;
		TargetPanel target = (TargetPanel) GameHost.actor(menu, "targetPanel");
		assertTrue(scene.isVisible());
		assertEquals(0, chapters.getCurSelectedId());
		assertFalse(scene.backwardBtn.isVisible()); // no chapter before the first

		host.tap(scene.forwardBtn);
		host.run(1);
		assertEquals(1, chapters.getCurSelectedId());
		assertEquals(1, Setting.settingData.lastChapterId);
		// The strip moves one screen width per chapter, so chapter 1 on an 800-wide screen puts it
		// at x -800 and chapter 0 at 0.
		assertEquals(-800, strip.getX(), 0.1f);
		host.tap(scene.backwardBtn);
		host.run(1);
		assertEquals(0, chapters.getCurSelectedId());
		assertEquals(0, strip.getX(), 0.1f);

		host.drag(600, 240, 300, 240); // swipe left: next chapter, and no card is taken
		host.run(1);
		assertEquals(1, chapters.getCurSelectedId());
		assertEquals(-800, strip.getX(), 0.1f);
		assertFalse(target.isVisible());
		host.drag(300, 240, 600, 240);
		host.run(1);
		assertEquals(0, chapters.getCurSelectedId());
		// The 300 px drags above do page and this 100 px one does not, so the paging distance lies
		// between the two.
		host.drag(300, 240, 400, 240); // too short: it springs back
		host.run(1);
		assertEquals(0, chapters.getCurSelectedId());
		assertEquals(0, strip.getX(), 0.1f);

		// rule: a locked card (level 2 of a new role) only shakes
		Group chapter0 = (Group) strip.getChildren().get(0);
		// Index 1 of chapter 0's children is its second level, the one a new role has not
		// unlocked.
		Actor locked = GameHost.actor(chapter0.getChildren().get(1), "card");
		host.tap(locked);
		// The count is read straight after the tap and before any run, so the single queued action
		// is the one the tap added.
		assertEquals(1, locked.getActions().size);
		// Half a second lets the tapped card's action play out before checking that no preview
		// opened.
		host.run(0.5f);
		assertFalse(target.isVisible());

		host.tap(GameHost.actor(chapter0.getChildren().get(0), "card"));
		assertTrue(target.isVisible());
		assertEquals(0, host.game.levelId);
		String shown = host.show();
		// The whole rendered text is the failure message, so a missing string shows what was drawn
		// instead.
		assertTrue(shown, shown.contains("\"Wipe ALL ENEMIES out!\"") && shown.contains("\"+1500\"") && shown.contains("\"-5\""));
		// rule: a word wider than its label gets a line of its own; measuring it ends
		LabelWidget dsp = (LabelWidget) GameHost.field(target, "targetDspLabel");
		dsp.update("Wipe-ALL-ENEMIES-out-before-the-time-is-up-and-leave-no-one-standing!");
		// The measurement runs on a daemon thread with a ten second join, so a measurement that
		// never ends fails the assertion instead of hanging the run.
		Thread measure = new Thread(() -> dsp.caculateHeight(dsp.getWidth()));
		measure.setDaemon(true);
		measure.start();
		measure.join(10000);
		assertFalse(measure.isAlive());
		// One frame lays out the label with its new long text before BACK is sent.
		host.frame();
		host.back(); // BACK closes the preview and stays on the chapters
		host.run(0.5f);
		assertFalse(target.isVisible());
		assertTrue(scene.isVisible());
	}
}
