/*
 * Models an oriented box as a center c, three unit axes u and half-extents e, each paired with an
 * o_ copy holding the untransformed values that the transform methods rebuild from.
 * intersectOBBOBB runs a separating-axis test between two boxes. intersectRay and
 * intersectLineSegement move the query into box-local coordinates, test it against the aabb field
 * sized to ±e, then map the hit back to world space. The mul and mul_Matrix4 variants recompute
 * the axes from o_u each time, so repeated calls do not accumulate rotation. aabb, tempVec,
 * direction and position are scratch objects shared by every call on the same instance.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.engine.BoundingBoxEx;
import com.prilevel.engine.Matrix4Ex;

public class OBB {

	/**
	 * Current world-space axes. The intersection methods treat them as orthonormal, so the
	 * transpose serves as the inverse rotation; the mul methods renormalize them.
	 */
	public Vector3[] u = new Vector3[3];
	public Vector3[] o_u = new Vector3[3];	//u的原始值，旋转时根据这个计算新的u

	/**
	 * Added to every |R| entry in intersectOBBOBB so that near-parallel edges, whose cross-product
	 * axis is nearly zero, do not produce a false separation.
	 */
	float EPSILON = 0.000001f;
	
	// 局部坐标系下的轴对齐包围盒，用于射线和线段检测
	BoundingBoxEx aabb = new BoundingBoxEx();

	/**
	 * Starts with half-extents of 1 and the center at the origin; the o_ fields copy these
	 * starting values.
	 */
	public OBB() {
		u[0] = new Vector3(Axis.axis_x);
		u[1] = new Vector3(Axis.axis_y);
		u[2] = new Vector3(Axis.axis_z);
		
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);

		e = new Vector3(1.0f, 1.0f, 1.0f);
		o_e = new Vector3(e);
		c = new Vector3();
		o_c = new Vector3(c);
		
	}
	public Vector3 e;			// Positive halfwidth extents of OBB along each axis
	public Vector3 o_e;			//用来保存e的初始值
	public Vector3 c;			// Center point of OBB

	public Vector3 o_c;			//用来保存c的初始值
	
	/**
	 * The copy is rebuilt from o_c and o_e with world-aligned axes, so the current rotation,
	 * center and scale are not carried over until a transform is applied to it.
	 */
	public OBB copy(){
		OBB copyOBB=new OBB();
		copyOBB.initOBB(new Vector3(o_c), new Vector3(o_e));
		return copyOBB;
	}
	/**
	 * c and e keep the caller's vector objects rather than copies, so later writes to c or e by
	 * mul_Matrix4 or setScale change those objects. o_c and o_e receive the values by copy.
	 */
	public void initOBB(Vector3 c_position, Vector3 e_length) {
		c = c_position;
		e = e_length;
		u[0] = new Vector3(1.0f, 0.0f, 0.0f);
		u[1] = new Vector3(0.0f, 1.0f, 0.0f);
		u[2] = new Vector3(0.0f, 0.0f, 1.0f);
		o_c.set(c_position);
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);
		o_e.set(e_length);
	}
	@Override
	public String toString(){
		return "c="+c.toString()+" e="+e.toString()+" u[0]="+u[0].toString()+" u[1]="+u[1].toString()+" u[2]="+u[2].toString();
	}

	/**
	 * Uses only a and b, not this. Returns 0 at the first of 15 candidate axes where the projected
	 * center distance exceeds the sum of the two projected radii, and 1 if none separates.
	 * Example: two world-aligned boxes with e=(1,1,1) whose centers are 3 apart on x give t.x=3,
	 * ra=1 and rb≈1; 3 > 2, so the result is 0.
	 */
	public int intersectOBBOBB(OBB a, OBB b) {
		int ret = 1;
		// Compute rotation matrix expressing b's coordinate frame in a's
		// coordinate frame
		Vector3 R[] = new Vector3[3];
		Vector3 AbsR[] = new Vector3[3];
		Vector3 t;
		Vector3 temp = new Vector3();
		// Compute rotation matrix
		for (int i = 0; i < 3; i++) {
			R[i] = new Vector3();
			// R[i] component j is a.u[i]·b.u[j], so each row is one of a's axes expressed against
			// b's axes.
			R[i].x = temp.set(a.u[i]).dot(b.u[0]);
			R[i].y = temp.set(a.u[i]).dot(b.u[1]);
			R[i].z = temp.set(a.u[i]).dot(b.u[2]);
		}

		// Compute common subexpressions. Add in an epsilon term to
		// counteract arithmetic errors when two edges are parallel and
		// their cross product is(near)null
		for (int i = 0; i < 3; i++) {
			AbsR[i] = new Vector3();
			AbsR[i].x = Math.abs(R[i].x) + EPSILON;
			AbsR[i].y = Math.abs(R[i].y) + EPSILON;
			AbsR[i].z = Math.abs(R[i].z) + EPSILON;
		}
		// Test axes L= A0, L= A1, L= A2
		float ra, rb;
		t = new Vector3();
		// t is the center offset expressed in a's frame, so t.x, t.y and t.z are its projections
		// on a.u[0..2].
		t.set(b.c).sub(a.c);
		t.set(temp.set(t).dot(a.u[0]), temp.set(t).dot(a.u[1]),
				temp.set(t).dot(a.u[2]));
		{
	int i=0;
		ra = a.e.x;
		// b's radius along a.u[0] is the sum of b's extents weighted by |R[0][j]|.
		rb = temp.set(b.e).dot(AbsR[0]);
		
		System.out.println("i="+i++ +" t.x="+t.x+" ra="+ra+"rb="+rb);
		
		 if (Math.abs(t.x) > ra + rb){
			return 0;
			}
		ra = a.e.y;
		rb = temp.set(b.e).dot(AbsR[1]);
		System.out.println("i="+i++ +" t.y="+t.y+" ra="+ra+"rb="+rb);
		
		if (Math.abs(t.y) > ra + rb) {
			return 0;}
		ra = a.e.z;
		rb = temp.set(b.e).dot(AbsR[2]);
		System.out.println("i="+i++ +" t.z="+t.z+" ra="+ra+"rb="+rb);
		
		if (Math.abs(t.z) > ra + rb) {
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axes L= B0, L= B1, L= B2
		ra = temp.set(a.e).dot(AbsR[0].x, AbsR[1].x, AbsR[2].x);
		rb = b.e.x;
		if (Math.abs(temp.set(t).dot(R[0].x, R[1].x, R[2].x)) > ra + rb){
			return 0;}

		System.out.println("i="+i++);
		
		ra = temp.set(a.e).dot(AbsR[0].y, AbsR[1].y, AbsR[2].y);
		rb = b.e.y;
		if (Math.abs(temp.set(t).dot(R[0].y, R[1].y, R[2].y)) > ra + rb){
			return 0;}

		System.out.println("i="+i++);
		ra = temp.set(a.e).dot(AbsR[0].z, AbsR[1].z, AbsR[2].z);
		rb = b.e.z;
		if (Math.abs(temp.set(t).dot(R[0].z, R[1].z, R[2].z)) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		// Test axis L= A0 x B0
		ra = a.e.y * AbsR[2].x + a.e.z * AbsR[1].x;
		rb = b.e.y * AbsR[0].z + b.e.z * AbsR[0].y;
		if (Math.abs(t.z * R[1].x - t.y * R[2].x) > ra + rb)
		{
			return 0;}
		
		System.out.println("i="+i++);
		// Test axis L= A0 x B1
		ra = a.e.y * AbsR[2].y + a.e.z * AbsR[1].y;
		rb = b.e.x * AbsR[0].z + b.e.z * AbsR[0].x;
		if (Math.abs(t.z * R[1].y - t.y * R[2].y) > ra + rb){
			return 0;}

		System.out.println("i="+i++);
		
		// Test axis L= A0 x B2
		ra = a.e.y * AbsR[2].z + a.e.z * AbsR[1].z;
		rb = b.e.x * AbsR[0].y + b.e.y * AbsR[0].x;
		if (Math.abs(t.z * R[1].z - t.y * R[2].z) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A1 x B0

		ra = a.e.x * AbsR[2].x + a.e.z * AbsR[0].x;
		rb = b.e.y * AbsR[1].z + b.e.z * AbsR[1].y;
		if (Math.abs(t.x * R[2].x - t.z * R[0].x) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A1 x B1
		ra = a.e.x * AbsR[2].y + a.e.z * AbsR[0].y;
		rb = b.e.x * AbsR[1].z + b.e.z * AbsR[1].x;
		if (Math.abs(t.x * R[2].y - t.z * R[0].y) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A1 x B2
		ra = a.e.x * AbsR[2].z + a.e.z * AbsR[0].z;
		rb = b.e.x * AbsR[1].y + b.e.y * AbsR[1].x;
		if (Math.abs(t.x * R[2].z - t.z * R[0].z) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A2 x B0
		ra = a.e.x * AbsR[1].x + a.e.y * AbsR[0].x;
		rb = b.e.y * AbsR[2].z + b.e.z * AbsR[2].y;
		if (Math.abs(t.y * R[0].x - t.x * R[1].x) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A2 x B1
		ra = a.e.x * AbsR[1].y + a.e.y * AbsR[0].y;
		rb = b.e.x * AbsR[2].z + b.e.z * AbsR[2].x;
		if (Math.abs(t.y * R[0].y - t.x * R[1].y) > ra + rb){
			return 0;}
		
		System.out.println("i="+i++);
		
		// Test axis L= A2 x B2
		ra = a.e.x * AbsR[1].z + a.e.y * AbsR[0].z;
		rb = b.e.x * AbsR[2].y + b.e.y * AbsR[2].x;
		if (Math.abs(t.y * R[0].z - t.x * R[1].z) > ra + rb){
			return 0;}
		
		// Since no separating axis is found, the OBBs must be intersecting
		}
		return ret;
	}
	/**
	 * Returns the local-space ±e box left by the last ray or segment query, not a world-space
	 * bound; its limits are written only by those two methods.
	 */
	public BoundingBox getCurBoundingBox() {
		return aabb;
	}

	Vector3 direction = new Vector3(), position = new Vector3();
	Vector3 tempVec = new Vector3();
	/**
	 * Dotting the ray's direction and origin-minus-c with each axis converts them to box-local
	 * coordinates. intersectPosition is then mapped back to world space whether or not a hit was
	 * found.
	 */
	public boolean intersectRay (Ray ray, Vector3 intersectPosition) {
		direction.set(tempVec.set(u[0]).dot(ray.direction), tempVec.set(u[1]).dot(ray.direction), tempVec.set(u[2]).dot(ray.direction));

		position.set(ray.origin);
		position.sub(c);
		position.set(tempVec.set(u[0]).dot(position), tempVec.set(u[1]).dot(position),tempVec.set(u[2]).dot(position));
	
		aabb.max.set(e.x, e.y, e.z);
		aabb.min.set(-e.x, -e.y, -e.z);
		boolean isInterset = aabb.intersectRay(position, direction, intersectPosition);
		
		// local-to-world: u[0]*x + u[1]*y + u[2]*z, then c is added. With world axes and
		// c=(5,0,0), a local hit (1,0,0) becomes (6,0,0).
		tempVec.set( u[0].x*intersectPosition.x+ u[1].x*intersectPosition.y +u[2].x*intersectPosition.z,
						u[0].y*intersectPosition.x+ u[1].y*intersectPosition.y +u[2].y*intersectPosition.z,
								u[0].z*intersectPosition.x+ u[1].z*intersectPosition.y +u[2].z*intersectPosition.z );
		intersectPosition.set(tempVec).add(c);
		return isInterset;		
	}
	/**
	 * position and endPosition are overwritten in place with their box-local coordinates.
	 */
	public boolean intersectLineSegement (Vector3 position, Vector3 endPosition, Vector3 intersectPosition) {

		position.sub(c);
		position.set(tempVec.set(u[0]).dot(position), tempVec.set(u[1]).dot(position),tempVec.set(u[2]).dot(position));
		endPosition.sub(c);
		endPosition.set(tempVec.set(u[0]).dot(endPosition), tempVec.set(u[1]).dot(endPosition),tempVec.set(u[2]).dot(endPosition));
		aabb.max.set(e.x, e.y, e.z);
		aabb.min.set(-e.x, -e.y, -e.z);
		boolean isInterset = aabb.intersectLineSegment(position, endPosition, intersectPosition);
		
		tempVec.set( u[0].x*intersectPosition.x+ u[1].x*intersectPosition.y +u[2].x*intersectPosition.z,
						u[0].y*intersectPosition.x+ u[1].y*intersectPosition.y +u[2].y*intersectPosition.z,
								u[0].z*intersectPosition.x+ u[1].z*intersectPosition.y +u[2].z*intersectPosition.z );
		intersectPosition.set(tempVec).add(c);
		return isInterset;		
	}

	/**
	 * Scales the original extents, so repeated calls do not compound. Example: o_e=(1,2,1) with
	 * scale (2,2,2) gives e=(2,4,2).
	 */
	public void setScale(Vector3 scale){
		e.set(o_e).scl(scale);

	}
	Quaternion quaternion = new Quaternion();
	Vector3 scale = new Vector3();
	Vector3 translation=new Vector3();
	/**
	 * Multiplies the current e, so calls compound: two calls with 2 make e four times larger.
	 */
	public void setScale(float scale) {
		this.scale.scl(scale);
		e.scl(scale);
	}
	/**
	 * Sets the center to the matrix translation, not to a transformed o_c, and leaves e unchanged.
	 */
	public void mul(Matrix4 matrix){
		matrix.getRotation(quaternion);
		matrix.getTranslation(translation);
		
		
		c.set(translation);
		// rot applies the matrix's full 3x3 part, including scale, so the nor() calls below
		// restore unit axes.
		u[0].set(o_u[0]).rot(matrix);
		u[1].set(o_u[1]).rot(matrix);
		u[2].set(o_u[2]).rot(matrix);
	
		u[0].nor();
		u[1].nor();
		u[2].nor();

	}
	public void mul_Matrix4(Matrix4 matrix) {
		matrix.getRotation(quaternion);
		matrix.getTranslation(translation);
		// e becomes o_e scaled by the value Matrix4Ex.getScale_new writes into scale.
		Matrix4Ex.getScale_new(matrix, scale);

		e.set(o_e).scl(scale);

		c.set(this.translation);
		u[0].set(o_u[0]).rot(matrix).nor();
		u[1].set(o_u[1]).rot(matrix).nor();
		u[2].set(o_u[2]).rot(matrix).nor();

	}
	/**
	 * Same as the single-argument version, except that e is scaled by scl; the scale read from the
	 * matrix does not reach e.
	 */
	public void mul_Matrix4(Matrix4 matrix,Vector3 scl) {
		matrix.getRotation(quaternion);
		matrix.getTranslation(translation);
		Matrix4Ex.getScale_new(matrix, scale);

		e.set(o_e).scl(scl);

		c.set(this.translation);
		u[0].set(o_u[0]).rot(matrix);
		u[1].set(o_u[1]).rot(matrix);
		u[2].set(o_u[2]).rot(matrix);

		u[0].nor();
		u[1].nor();
		u[2].nor();

	}
}
