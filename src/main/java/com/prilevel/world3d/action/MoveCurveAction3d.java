/*
 * Moves a model along a point path and rounds each corner instead of turning on the spot. act()
 * runs updateTest: the first call snaps the heading to face the first point. Each later call goes
 * through move(). When the model is within a prepare distance of the current point, move() plans
 * an arc (perpareRotate), then turns and advances together over several frames (updateRotate)
 * before straight stepping resumes (updateMove). curPathIndex, isRotating and rotateTimeCount
 * carry the state between frames. updateCurve is a separate stepper that act() does not reach.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class MoveCurveAction3d  extends LinesAction3d{

	float time = 0;
	Quaternion startQ = new Quaternion();
	Quaternion endQ = new Quaternion();
	float endR = 0;
	float fristR = 0;
	float rotateTime = .5f;
	float rotateTimeCount = 0;
	float rotateDelta = 0;
	boolean beginRoate;
	Vector3 curPosition = new Vector3();
	Vector3 nextPosition = new Vector3();
	public MoveCurveAction3d() {

	}

	public MoveCurveAction3d(ArrayList<Vector3> movePath) {
		this(movePath, 1f);
	}

	public MoveCurveAction3d(ArrayList<Vector3> movePath, float velocity) {
		this.movePath = movePath;
		this.velocity = velocity;
	}

	/**
	 * Unlike the base setTarget, a null target here does not free the action to its pool.
	 */
	@Override
	public void setTarget(SPModelInstance target) {
		this.target = target;
	}

	@Override
	public void updateCurve( float delta) {
		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		if (isBegin) {
			float rotate = getRotate(curPosition, nextPosition,target.dir);
			endR = rotate;
			// Angles above 180 become negative so the turn takes the short way. Example: 270
			// becomes -90, rotateDelta -30 degrees per second, rotateTime -90/-30 = 3 seconds.
			if(endR > 180){
				endR-=360;
				rotateDelta = -1*30;
				rotateTime = -Math.abs(endR)/rotateDelta;
			}else{
				rotateDelta = 30;
				rotateTime = Math.abs(endR)/rotateDelta;
			}
			isBegin = false;
			beginRoate = true;
			rotateTimeCount = 0f;
		} else {
			if(beginRoate){
				rotateTimeCount+=delta;
				if(rotateTimeCount<rotateTime){
					targetRotate(rotateDelta*delta);
				}else{
					beginRoate =false;
				}
					// The model also creeps forward while turning. The factor 1-exp(-rotateTime)
					// makes short turns move less; a 3 second turn gives about 0.95, so 9.5*delta.
					targetTrn(10*delta*(1f-(float)Math.exp(-rotateTime)));
			}else{

				curDir.set(nextPosition).sub(curPosition);
				// A negative dot product means the point now lies behind the heading, so it counts
				// as passed.
				if (target.dir.dot(curDir) < 0) {
					if (curPathIndex < movePath.size() - 1) {
						curPathIndex++;
						isBegin = true;
					} else {
						end();
					}
				} else {
					targetTrn(20*delta);
				}
			}
		}
	}
	boolean first = true;
	@Override
	public void updateTest(float delta) {
		if(first){
			point2FirstPoint();
			first=false;
		}else{
			move(delta);
		}
	}
	private void point2FirstPoint() {
		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		float rotate = getRotate(curPosition, nextPosition, target.dir);
		targetRotate(rotate);
	}
	float pepareLength = 10;
	Vector3 nextDir = new Vector3();
	Vector3 curDir = new Vector3();
	float rotating_moveVelocity = 0;
	boolean isRotating = false;
	float moveVelocity=20;
	private void move(float delta) {
		if (!isRotating) {
			boolean needRotate = testNeedRotate(delta);
			if (needRotate) {
				perpareRotate(delta);
			}
		}
		if (isRotating) {
			updateRotate(delta);
		} else {
			updateMove(delta);
		}
	}
	private boolean testNeedRotate(float delta) {
		boolean result;
		// The last point has no following segment, so no corner is planned there.
		if (curPathIndex >= movePath.size() - 1) {
			result = false;
		} else {
			curPosition = target.transform.getTranslation(curPosition);
			nextPosition = movePath.get(curPathIndex);
			result = curPosition.dst(nextPosition) <= getPerpareLength();
		}
		return result;
	}

	/**
	 * The prepare distance grows with the size of the turn. The angle is wrapped to [-180, 180],
	 * divided so 90 degrees gives 1, bent by the parabola below and multiplied by 7. Example: 45
	 * degrees gives 0.5, then 0.75, then 5.25 units; a 180 degree reversal gives 0. The result is
	 * then capped twice, as described below.
	 */
	private float getPerpareLength() {
		float rotate = getNextRotate();
		if (rotate > 180f) {
			rotate -= 360f;
		}if (rotate <-180f) {
			rotate +=360f;
		}
		rotate = Math.abs(rotate);
		rotate /= 90;
		/**
		 * -(x-1)^2+1 角度 0-1之间 -(x-1)^2+1 2x-x^2
		 */
		rotate = -rotate*rotate+2*rotate;
		pepareLength = 7*rotate;
		
		/**
		 * 读取下一点位置，如果路径过短，准备距离应小于路径长度
		 */
		float length = getNextPointLength()-1;
		// If the next segment is shorter than 1 unit, this cap is negative, so testNeedRotate
		// never starts a corner there.
		if(pepareLength<length){
			length = pepareLength;
		}
		pepareLength = length;
		
		/**
		 * 读取目标当前点和下一点的位置，如果目标距离下个点过近，准备距离应小于该距离
		 */
		curPosition = target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		float curlength = curPosition.dst(nextPosition);
		if(pepareLength<curlength){
			curlength = pepareLength;
		}
		pepareLength = curlength;
		return pepareLength;
	}
	
	/**
	 * Needs a point after curPathIndex; callers only reach it when curPathIndex < size-1.
	 */
	private float getNextPointLength() {
		return movePath.get(curPathIndex+1).dst(movePath.get(curPathIndex));
	}

	/**
	 * Plans the arc. The angle is wrapped to the short side. Math3d gives the arc radius and
	 * length from the prepare distance. Arc speed is arc length over the turn time at 30 degrees
	 * per second, capped at moveVelocity. Turn time and rate are then worked out again from that
	 * speed, so the full angle is covered while the arc is walked. Example: 90 degrees gives 3
	 * seconds; with a 90 unit arc the speed 30 caps to 20, time becomes 4.5 and the rate 20
	 * degrees per second.
	 */
	private void perpareRotate(float delta) {
		// 获得目标下一目标点的夹角
		nextDir.set(movePath.get(curPathIndex + 1))
				.sub(movePath.get(curPathIndex)).nor();
		float rotateAngle = Math3d.getRotate_antiClockwise(target.dir, nextDir,
				Axis.axis_y);
		if (rotateAngle > 180) {
			rotateDelta = -1 * 30;
			rotateAngle -= 360;
			rotateTime = -Math.abs(rotateAngle) / rotateDelta;
		} else {
			rotateDelta = 30;
			rotateTime = Math.abs(rotateAngle) / rotateDelta;
		}
		isRotating = true;
		rotateTimeCount = 0f;
		
		float radius = Math3d.getRadiusOn2Dir(rotateAngle, getPerpareLength());
		float arcLength = Math3d.getArcLength(radius, rotateAngle);
		// 转弯过程的移动速度为弧线长度除以转弯时间，且不超过直线移动速度
		
		rotating_moveVelocity  = arcLength/rotateTime;
		rotating_moveVelocity =(rotating_moveVelocity>moveVelocity?moveVelocity:rotating_moveVelocity);
		rotateTime = arcLength/rotating_moveVelocity;
		rotateDelta = rotateAngle/rotateTime;
	}

	private float getNextRotate(){
		nextDir.set(movePath.get(curPathIndex + 1))
				.sub(movePath.get(curPathIndex)).nor();
		return Math3d.getRotate_antiClockwise(target.dir, nextDir, Axis.axis_y);
	}

	/**
	 * When the planned time has passed, the corner point counts as reached without the model
	 * touching it, and straight movement toward the next point resumes. The counter is raised
	 * after the check, so turning may run up to one frame past rotateTime.
	 */
	private void updateRotate(float delta) {
		if (rotateTimeCount < rotateTime) {
			targetRotate(rotateDelta*delta);
			targetTrn(rotating_moveVelocity*delta);
		} else {
			isRotating = false;
			curPathIndex++;
		}

		rotateTimeCount += delta;

	}

	/**
	 * The model is not re-aimed here; it keeps the heading left by the arc or by the first snap.
	 * When the point falls behind, it either ends at the last point or moves on to the next.
	 */
	private void updateMove(float delta) {
		target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		curDir.set(nextPosition).sub(curPosition);
		if (target.dir.dot(curDir) < 0) {
			if (curPathIndex == movePath.size() - 1) {
				end();
			} else {
				curPathIndex++;
			}
		} else {
			targetTrn(moveVelocity*delta);
		}
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void restart() {
		// Clearing first makes the next act() snap the heading again; the index, isBegin and
		// complete are cleared in LinesAction3d.restart.
		time =0;
		endR = 0;
		fristR = 0;
		beginRoate = false;
		first = true;
		isRotating = false;
		rotateTime = .5f;
		rotateTimeCount = 0;
		rotateDelta = 0;
		super.restart();
	}

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		// The pool reference is withheld while updateTest runs and is restored in finally, even if
		// it throws.
		Pool pool = getPool();
		setPool(null);
		try {
			updateTest(delta);
			return complete;
		} finally {
			setPool(pool);
		}
	}

}
