package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.host.GameHost;
import com.prilevel.resource.Setting;

/** The story screen's chapter carousel (SelectScrollPanel): a long drag turns the page, a short one snaps back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChapterSelectTest {

	@Test
	public void dragPastTheThresholdTurnsThePageAndAShortDragSnapsBack() {
		GameHost host = GameHost.start();
		// A role is made through the menu (a letter, done, the newbie reward), then the story screen opened.
		host.createRole();
		Object screen = host.game.getScreen();
		host.tap((Actor) GameHost.field(GameHost.field(screen, "menuPanel"), "storyBtn"));
		host.run(1);

		ChapterSelectPanel chapters = host.find(ChapterSelectPanel.class);
		ScenePanel scene = (ScenePanel) GameHost.field(chapters, "scenePanel");
		Actor pages = chapters.selectGroup;
		assertEquals(0, chapters.getCurSelectedId());
		assertFalse(scene.backwardBtn.isVisible());
		host.drag(600, 245, 300, 245);
		host.run(0.6f);
		assertEquals(1, chapters.getCurSelectedId());
		assertEquals(1, Setting.settingData.lastChapterId);
		assertEquals(chapters.getX_by_selectId(), pages.getX(), 0);
		assertEquals(-800, pages.getX(), 0);
		assertTrue(scene.backwardBtn.isVisible());

		host.drag(300, 245, 420, 245);
		assertNotEquals(-800, pages.getX(), 1);
		host.run(0.6f);
		assertEquals(1, chapters.getCurSelectedId());
		assertEquals(1, Setting.settingData.lastChapterId);
		assertEquals(-800, pages.getX(), 0);
	}
}
