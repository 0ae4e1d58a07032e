/*
 * Checks engine members through game code that uses them. It reads an enemy's hit-box centres from
 * the bones, lets the sights mark the enemy, and times the attack clip's shot. It compares where
 * that shot comes from with the centre of the view, and shows that a restart cancels a pending
 * shot. Each part uses the same enemy and camera, and the attack parts rely on the earlier runs
 * having let the previous clip end. The last part adds a view box in code and tests sight segments
 * against it directly.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.world2d.widget.AttackedDirction;

/**
 * The modified engine's members through the game code that calls them: bone transforms (hit boxes, mark),
 * the attack clip's time event and reset(), the central half of the view, and the segment test of view boxes.
 * Ray picking of the ground and of the window is walked in KillAndRewardTest and SceneryTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EngineMembersTest {

	@Test
	public void bonesTimeEventCentreOfViewAndViewBoxes() {
		Sniper s = new Sniper(0, 1);
		Enemy e = s.enemy(1);
		// renderObbs entry 0 is the head box and entry 1 the body box; c is a box centre.
		Vector3 foot = e.getPosition(), head = e.renderObbs.get(0).c, chest = e.renderObbs.get(1).c;
		// Standing: the head box (neck bone) 3.8 up, a unit above the body box (chest bone), both over the feet.
		assertEquals(3.78f, head.y - foot.y, 0.1f);
		assertEquals(1.0f, head.y - chest.y, 0.1f);
		// The y component is scaled to 0, so only the horizontal distance from the feet is
		// measured.
		assertEquals(0, new Vector3(head).sub(foot).scl(1, 0, 1).len(), 0.3f);
		// A second in the sights marks the enemy; the mark floats over the neck bone.
		s.aim(chest);
		// 1.2 s is a little more than the second the sights need to mark.
		s.host.run(1.2f);
		Mark mark = s.world.markManager.marks.get(0);
		assertEquals(e, mark.target);
		// The y values are stored as floats, so the later comparisons use the standing heights.
		float markStanding = mark.transform.getTranslation(new Vector3()).y, headStanding = head.y;
		assertTrue(markStanding > headStanding);

		// The attack clip rises from cover: its shot is reported once, at 0.4 s, from the middle of the view
		// (no arrow), and it ends crouched again, the head box and the mark lowered with the bones.
		int fires = s.world.gunFireManager.gunFires.size();
		e.attackType = Enemy.attackType_up;
		e.attack();
		// After 0.3 s the 0.4 s event has not fired; after 0.5 s in all it has fired once.
		s.host.run(0.3f);
		assertEquals(fires, s.world.gunFireManager.gunFires.size());
		s.host.run(0.2f);
		assertEquals(fires + 1, s.world.gunFireManager.gunFires.size());
		assertEquals(Enemy.location_midle, e.location);
		assertNull(s.host.find(AttackedDirction.class));
		// 1.2 s more brings no second shot, so the event fires once per clip.
		s.host.run(1.2f);
		assertEquals(fires + 1, s.world.gunFireManager.gunFires.size());
		assertTrue(headStanding - e.renderObbs.get(0).c.y > 0.5f);
		assertTrue(markStanding - mark.transform.getTranslation(new Vector3()).y > 0.5f);

		// Turned 12 degrees away the enemy is still in view but outside its central half: the arrow shows.
		Vector3 eye = s.world.cam3d.cam.position;
		// The aim point is the chest rotated 12 degrees about the vertical axis through the eye.
		s.aim(new Vector3(chest).sub(eye).rotate(Vector3.Y, 12).add(eye));
		e.attack();
		s.host.run(0.5f);
		assertEquals(Enemy.location_right, e.location);
		assertTrue(s.world.cam3d.cam.frustum.pointInFrustum(e.getCenterPosition()));
		assertNotNull(s.host.find(AttackedDirction.class));

		// A restart resets the clip before its time: that shot never comes.
		s.host.run(1.5f);
		e.attack();
		// The restart comes 0.2 s into the clip, before its 0.4 s event.
		s.host.run(0.2f);
		s.world.restart();
		s.host.run(1);
		assertTrue(s.world.gunFireManager.gunFires.isEmpty());
		assertNull(e.gunFire);

		// A view box (boxType 1) hides what lies behind it: only a sight line that reaches it is blocked.
		InstanceInf inf = new InstanceInf();
		inf.boxType = Box.type_view;
		inf.translation = new Vector3(0, 0, -50);
		inf.rotate = new Vector3();
		inf.scale = new Vector3(1, 1, 1);
		SceneObjectManager scene = s.world.instanceManager.sceneObjectManager;
		// From (0, 5, 0) the segments ending at z -100 and z -50 reach the box at z -50; the one
		// ending at z -40 stops short of it, and the one ending at x 20 passes beside it.
		scene.addBox(Resource3d.getBoxModel(10, 10, 10), inf);
		Vector3 from = new Vector3(0, 5, 0);
		assertTrue(scene.isIntersectViewBox(from, new Vector3(0, 5, -100), new Vector3()));
		assertTrue(scene.isIntersectViewBox(from, new Vector3(0, 5, -50), new Vector3()));
		assertFalse(scene.isIntersectViewBox(from, new Vector3(0, 5, -40), new Vector3()));
		assertFalse(scene.isIntersectViewBox(from, new Vector3(20, 5, -100), new Vector3()));
	}
}
