/*
 * Static builders for Action3d instances. Each builder takes an instance from the libGDX Pools
 * registry for its exact class, records that pool on the action, then sets its parameters.
 * sequence and parallel put child actions into a container in argument order; the fixed-arity
 * overloads pass no varargs array. A returned action may be a recycled one, because libGDX pools
 * call reset() when an object is freed and hand the same object out again from obtain().
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;

public class Actions3d {
	/**
	 * Pools.get keeps one pool per class and creates a reflection-based pool on first use, so T
	 * needs a no-argument constructor. setPool is what later lets the action free itself back into
	 * this same pool.
	 */
	public static <T extends Action3d> T Action3d(Class<T> type) {
		@SuppressWarnings("unchecked")
		Pool<T> pool = Pools.get(type);
		T action = pool.obtain();
		action.setPool(pool);
		return action;
	}

	/**
	 * MoveToAction3d keeps the position vector by reference and reads it on each update, so
	 * changing the caller's vector while the move runs changes where it ends.
	 */
	static public MoveToAction3d moveTo (Vector3 position, float duration, Interpolation interpolation) {
		MoveToAction3d action = Action3d(MoveToAction3d.class);
		action.setPosition(position);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/**
	 * The vector is turned into a quaternion at once, read as y, x, z Euler angles; later changes
	 * to it have no effect.
	 */
	static public RotateToAction3d rotateTo (Vector3 rotation, float duration, Interpolation interpolation) {
		RotateToAction3d action = Action3d(RotateToAction3d.class);
		action.setRotation(rotation);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	/**
	 * The scale is copied into the action's own vector, so the caller may reuse theirs.
	 */
	static public ScaleToAction3d scaleTo (Vector3 scale, float duration, Interpolation interpolation) {
		ScaleToAction3d action = Action3d(ScaleToAction3d.class);
		action.setScale(scale);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	static public RunnableAction3d run (Runnable runnable) {
		RunnableAction3d action = Action3d(RunnableAction3d.class);
		action.setRunnable(runnable);
		return action;
	}
	/**
	 * The path list is kept by reference, not copied. Each frame MoveLinesAction3d steps
	 * velocity*delta along the model's heading.
	 */
	static public MoveLinesAction3d moveLines(ArrayList<Vector3> linePath,float velocity){
		MoveLinesAction3d action= Action3d(MoveLinesAction3d.class);
		action.setLinePath(linePath, velocity);
		return action;
	}
	/**
	 * The velocity is stored on the action, but the curve motion reached from act() steps with the
	 * separate moveVelocity field.
	 */
	static public MoveCurveAction3d  moveCurve(ArrayList<Vector3> linePath,float velocity){
		MoveCurveAction3d action= Action3d(MoveCurveAction3d.class);
		action.setLinePath(linePath, velocity);
		return action;
	}
	/**
	 * Children are added in argument order; the same order holds for all fixed-arity overloads
	 * below.
	 */
	static public SequenceAction3d sequence (Action3d action1, Action3d action2) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}

	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}

	/**
	 * Called with no arguments, this gives the same empty sequence as sequence().
	 */
	static public SequenceAction3d sequence (Action3d... actions) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		for (int i = 0, n = actions.length; i < n; i++)
			action.addAction(actions[i]);
		return action;
	}

	static public SequenceAction3d sequence () {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);

		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}

	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4, Action3d action5) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}

	/**
	 * Called with no arguments, this gives the same empty container as parallel().
	 */
	static public ParallelAction3d parallel (Action3d... actions) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		for (int i = 0, n = actions.length; i < n; i++)
			action.addAction(actions[i]);

		return action;
	}

	static public ParallelAction3d parallel () {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		return action;
	}
	static public DelayAction3d delay (float duration) {
		DelayAction3d action = Action3d(DelayAction3d.class);
		action.setDuration(duration);
		return action;
	}

	/**
	 * The duration is set before the wrapped action is attached.
	 */
	static public DelayAction3d delay (float duration, Action3d delayedAction) {
		DelayAction3d action = Action3d(DelayAction3d.class);
		action.setDuration(duration);
		action.setAction3d(delayedAction);
		return action;
	}
}
