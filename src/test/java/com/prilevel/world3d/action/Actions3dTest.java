/*
 * Drives Actions3d on a bare SPModelInstance with fixed 1/8 s updates and checks positions and
 * Runnable calls at exact times, with no game running. The first test chains a move, a delay and a
 * run, then shows the pooled moveTo returned again and replayed from its start with new settings.
 * The second test shows a curve through points in a line carrying on past the last one. Both tests
 * share the box and the runs counter.
 */
package com.prilevel.world3d.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;
import java.util.ArrayList;
import java.util.Arrays;

/** The 3D actions as the game chains them on its instances (GunFireManager, Car, WindowManager). */
public class Actions3dTest {
	/**
	 * The instance wraps an empty Model, so only its transform and actions matter.
	 */
	final SPModelInstance box = new SPModelInstance(new Model());
	int runs;

	/** Frames of 1/8 s, a step that adds up without rounding. */
	Vector3 step(int frames) {
		for (int i = 0; i < frames; i++)
			box.update(0.125f);
		return box.transform.getTranslation(new Vector3());
	}

	@Test
	public void sequenceMovesThenWaitsThenRunsAndPooledActionsPlayAgain() {
		box.transform.setToTranslation(1.1f, 0.3f, -2.7f);
		Vector3 end = new Vector3(3.3f, -2.9f, 7.1f);
		// The move to end takes 0.5 s, which is 4 frames.
		MoveToAction3d move = Actions3d.moveTo(end, 0.5f, Interpolation.sine);
		box.addAction3d(Actions3d.sequence(move, Actions3d.delay(0.5f), Actions3d.run(new Runnable() {
			public void run() {
				runs++;
			}
		})));
		// After 2 frames, 0.25 s, the box is partway between start and end.
		Vector3 half = step(2);
		assertNotEquals(end, half);
		assertNotEquals(new Vector3(1.1f, 0.3f, -2.7f), half);
		// The last frame of the move lands on the end value itself, not on an interpolated one.
		assertEquals(end, step(2));
		assertEquals(0, runs);
		// 7 frames, 0.875 s, sit inside the delay that ends at 1.0 s; 9 frames, 1.125 s, pass it.
		step(3);
		assertEquals("the runnable waits for the delay", 0, runs);
		step(2);
		assertEquals(1, runs);
		step(8);
		assertEquals("it runs once", 1, runs);
		// step(0) only reads the position.
		assertEquals(end, step(0));

		// The finished sequence went back to its pool with its children: the next moveTo is the
		// same object, and it plays again from its start with the new settings.
		MoveToAction3d again = Actions3d.moveTo(new Vector3(3.3f, 1.1f, 7.1f), 1, Interpolation.linear);
		assertSame(move, again);
		box.addAction3d(again);
		// Moving from y -2.9 to 1.1 over 1 s linearly, 4 frames give -2.9 + 0.5 * 4.0 = -0.9 and 8
		// frames give 1.1 exactly.
		assertEquals(-0.9f, step(4).y, 1e-5f);
		assertEquals(1.1f, step(4).y, 0f);
	}

	@Test
	public void aCarsCurveRunsOnThroughPointsInLine() {
		// The points lie on the z axis, 5 units apart.
		ArrayList<Vector3> path = new ArrayList<Vector3>(Arrays.asList(new Vector3(0, 0, 4), new Vector3(0, 0, 9), new Vector3(0, 0, 14)));
		box.addAction3d(Actions3d.sequence(Actions3d.moveCurve(path, 30), Actions3d.run(() -> runs++)));
		// After 12 frames, 1.5 s, moveCurve with the argument 30 has gone past z 14, the last
		// point, and the run that follows has fired once.
		assertTrue(step(12).z > 14);
		assertEquals(1, runs);
	}
}
