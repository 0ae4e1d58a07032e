/*
 * A libGDX ModelInstance that keeps its transform as separate translation, Euler rotation and
 * scale fields, rebuilds the matrix from them, and runs a list of Action3d targets each frame.
 * Oriented boxes parsed from strings give ray and segment hit tests, with the first box acting as
 * a coarse gate before the finer ones. As a Poolable, reset() drops actions, rebuilds the matrix
 * and resets the shadow. Nodes can be hidden by id so their parts are skipped when collecting
 * renderables.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.engine.Matrix4Ex;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.Print;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Action3d;

import java.util.ArrayList;
import java.util.HashMap;

public class SPModelInstance extends ModelInstance implements Pool.Poolable {
	Action3d action3d;
	public Vector3 translation = new Vector3();
	/**
	 * Euler angles in degrees; initMatrix4 passes y as yaw, x as pitch and z as roll.
	 */
	public Vector3 rotate = new Vector3();
	public Vector3 scale = new Vector3(1, 1, 1);
	// 物体模型的正向朝向
	public Vector3 dir = new Vector3(0, 0, 1);
	// 物体模型本身原始的朝向
	public Vector3 originalDir = new Vector3(0, 0, 1);
	/**
	 * Local offset applied last in initMatrix4, so it is scaled and rotated together with the
	 * model.
	 */
	public Vector3 original = new Vector3();
	Quaternion q = new Quaternion();

	// 是否使用物理反弹
	boolean breakDown = true;
	// 包围盒大小的数据
	public Vector3 whd_AABB = new Vector3();

	// 是否死去，或者已经摧毁
	public boolean isDied = false;

	/**
	 * Actions run by act(); each gets this instance as target when added and loses it when
	 * finished or cleared.
	 */
	final Array<Action3d> actions3d = new Array<Action3d>(0);

	// 是否静态物体
	boolean isStatic = true;

	public ArrayList<ModelInstance> debugInstances = new ArrayList<ModelInstance>();

	public ArrayList<RenderAABB> renderAabbs = new ArrayList<RenderAABB>();
	public ArrayList<RenderOBB> renderObbs = new ArrayList<RenderOBB>();

	// 当前变换的平移、旋转和缩放
	public Vector3 cur_translation = new Vector3();
	public Quaternion cur_rotate = new Quaternion();
	public Vector3 cur_scale = new Vector3(1, 1, 1);

	public SPModelInstance(Model model) {
		super(model);
	}

	public SPModelInstance(Model model, Vector3 translation, Vector3 rotate,
			Vector3 scale, Vector3 dir, boolean isCopyMesh) {
		super(model);
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		this.originalDir.set(dir);
		initMatrix4();

	}

	public SPModelInstance(Model model, Vector3 translation, Vector3 rotate,
			Vector3 scale) {
		super(model);
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		initMatrix4();

	}

	public SPModelInstance(Model model, boolean isCopyMesh) {
		super(model);
	}

	public Shadow shadow;

	public void setShadow(Shadow shadow) {
		this.shadow = shadow;
	}

	public Shadow getShadow() {
		return shadow;
	}

	public void clear() {
		debugInstances.clear();
		renderAabbs.clear();
		// cach_renderBoudingBoxs is static, so this empties the cache for every instance.
		cach_renderBoudingBoxs.clear();
		clearActions();
	}

	public void clearActions() {
		for (int i = actions3d.size - 1; i >= 0; i--) {
			actions3d.get(i).setTarget(null);
		}
		actions3d.clear();
	}

	public SPModelInstance(Model model, Vector3 translation, boolean isCopyMesh) {
		this(model, isCopyMesh);
		// Only the matrix moves; the translation field stays zero, so a later initMatrix4 or
		// reset() drops this offset.
		this.transform.translate(translation);
	}

	public void setMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale,
			Vector3 dir) {
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		this.originalDir.set(dir);
		initMatrix4();

	}

	public void initMatrix4() {
		q.idt();
		tempM.idt();

		// Builds T·R·S·T(original), so a local point p lands at translation + R(S(p + original)).
		// With no rotation, scale 2, original (0,1,0) and translation (5,0,0), the local origin
		// ends at (5,2,0). dir is then originalDir turned by the matrix and normalised.
		tempM.translate(translation);

		q.setEulerAngles(rotate.y, rotate.x, rotate.z);
		tempM.rotate(q);
		tempM.scale(scale.x, scale.y, scale.z);
		tempM.translate(original);

		// 设置模型的变换矩阵
		transform.set(tempM);

		// 设置模型当前的朝向
		dir.set(this.originalDir).rot(this.transform).nor();

	}

	// 用当前的平移、旋转和缩放重建变换矩阵
	public void initCurTransform() {
		q.idt();
		// Matrix4.set with translation, quaternion and scale builds T·R·S directly, so the
		// original offset and the Euler fields play no part here.
		tempM.set(cur_translation, cur_rotate, cur_scale);

		transform.set(tempM);

		dir.set(this.originalDir).rot(this.transform).nor();
	}

	// 从变换矩阵中读取当前的平移、旋转和缩放
	public void getCurTransformInf() {
		// Reads the cur_ fields back from the matrix; call it before editing them, then call
		// initCurTransform() to write them back.
		cur_translation = transform.getTranslation(cur_translation);
		transform.getRotation(cur_rotate);
		cur_scale = Matrix4Ex.getScale_new(transform, cur_scale);
	}

	public void printCurTransInf() {
		System.out.println("cur_t=" + cur_translation + " cur_r=" + cur_rotate
				+ " cur_s=" + cur_scale);
	}

	// temp
	Matrix4 tempM = new Matrix4();

	Vector3 centerPosition = new Vector3();

	Vector3 topPosition = new Vector3();

	Vector3 bottomPosition = new Vector3();

	public void update(float delta) {
		// The single action3d is driven separately from the actions3d list and is dropped only by
		// removeAction().
		if(action3d!=null)
		action3d.update(delta);

		act(delta);

	}

	/**
	 * Updates the modelInstance with the given delta time
	 * 
	 * @param delta
	 *            the time passed in seconds
	 */
	public void act(float delta) {

		for (int i = 0; i < actions3d.size; i++) {
			Action3d action = actions3d.get(i);
			// An action returning true is finished and removed. i-- keeps the action that slides
			// into index i from being skipped, and the size check guards against a list that
			// shrank during act().
			if (action.act(delta) && i < actions3d.size) {
				actions3d.removeIndex(i);
				action.setTarget(null);
				i--;
			}
		}
	}

	public void update_renderObb() {
		for (int i = 0; i < renderObbs.size(); i++) {
			renderObbs.get(i).update();
		}
	}

	public void drawDebug(ModelBatch modelbatch) {
		modelbatch.render(debugInstances);
	}

	public void onBreakDown(final World3d world3d, final Army army,
			final CollisionRecord record, float delta) {

		world3d.defalutOnBreakDown(record, delta);

	}

	public void setBreakDown(boolean breakDown) {
		this.breakDown = breakDown;
	}

	public boolean isBreakDown() {
		return breakDown;
	}

	// 获得中心点位置
	public Vector3 getCenterPosition() {
		// The center comes from the first AABB, else the first OBB, else the matrix translation.
		// The shared field is returned, so the next call overwrites what a caller holds.
		if (renderAabbs.size() > 0) {
			centerPosition.set(renderAabbs.get(0).getCenter());
		} else if (renderObbs.size() > 0) {
			centerPosition.set(renderObbs.get(0).c);
		} else {
			this.transform.getTranslation(centerPosition);
		}
		return centerPosition;
	}

	// 获得顶部的位置
	public Vector3 getTopPosition() {
		return topPosition;
	}

	// 获得底部的位置
	public Vector3 getBottomPosition() {
		return bottomPosition;
	}

	public void removeAction() {
		action3d=null;
	}
	
	public void addAction3d(Action3d action) {
		action.setTarget(this);
		actions3d.add(action);
	}

	@Override
	public void reset() {
		clearActions();
		// Rebuilds from translation, rotate and scale, replacing any direct matrix edits or cur_
		// values.
		initMatrix4();
		if (shadow != null) {
			shadow.reset();
		}
	}
	
	public boolean checkIntersect(Ray ray,Vector3 intersectPos){
		
		if(renderObbs.size()<1)
			return false;
		
		RenderOBB bigObb = renderObbs.get(0);
		
		// The first box is a coarse gate: the rest are tried only after it is hit, and the first
		// inner box hit in list order wins, not the nearest one.
		if(bigObb.intersectRay(ray, intersectPos)){

			if(renderObbs.size()==1)
				return true;
			
			for(int i=1;i<renderObbs.size();i++){
				if(renderObbs.get(i).intersectRay(ray, intersectPos))
					return true;
			}
		}
		
		return false;
		
	}
	
	public boolean checkIntersect_nearset(Ray ray,Vector3 intersectPos){
		
		if(renderObbs.size()<1)
			return false;
		
		RenderOBB bigObb = renderObbs.get(0);
		
		if(bigObb.intersectRay(ray, intersectPos)){

			if(renderObbs.size()==1)
				return true;
			
			Vector3 nearsetPos=null;
			float dst=-1;
			// Each test overwrites intersectPos, so the best hit so far is copied; hits at 4 and
			// 2.5 from the ray origin leave the 2.5 point.
			for(int i=1;i<renderObbs.size();i++){
				if(renderObbs.get(i).intersectRay(ray, intersectPos)){
					if(nearsetPos==null){
						dst=ray.origin.dst(intersectPos);
						nearsetPos=new Vector3(intersectPos);
					}else{
						if(ray.origin.dst(intersectPos)<dst){
							dst=ray.origin.dst(intersectPos);
							nearsetPos=new Vector3(intersectPos);
						}
					}
				}
			}
			if(nearsetPos!=null){
				intersectPos.set(nearsetPos);
				return true;
			}
		}
		
		return false;
		
	}
	
	public boolean checkIntersectLineSegement(Vector3 position,Vector3 endPosition,Vector3 intersectPos){
		
		if(renderObbs.size()<1)
			return false;
		
		System.out.println("check big obb");
		RenderOBB bigObb = renderObbs.get(0);
		
		// Only the first box is tested for a segment; the finer boxes are not consulted.
		if(bigObb.intersectLineSegement(position, endPosition, intersectPos)){
			return true;
			
			
		}
		
		return false;
		
	}

	public void createObbs(String[] infs) {
		Vector3 center = new Vector3();
		Vector3 whd = new Vector3();
		Vector3 rotate = new Vector3();

		for (int i = 0; i < infs.length; i++) {

			// Each string holds nine comma-separated floats: center xyz, rotation xyz, then width,
			// height and depth. Fewer fields throw ArrayIndexOutOfBoundsException, and non-numbers
			// throw NumberFormatException.
			String data[] = infs[i].split(",");

			center.set(Float.parseFloat(data[0]), Float.parseFloat(data[1]),
					Float.parseFloat(data[2]));
			rotate.set(Float.parseFloat(data[3]), Float.parseFloat(data[4]),
					Float.parseFloat(data[5]));
			whd.set(Float.parseFloat(data[6]), Float.parseFloat(data[7]),
					Float.parseFloat(data[8]));
			if (i == 0) {
				whd_AABB.set(whd);
			}
			// The first box's full size is kept in whd_AABB, while the matrix takes half extents,
			// so "0,1,0,0,90,0,2,4,2" gives half extents (1,2,1).
			whd.scl(0.5f);
			Matrix4 bindMatrix4 = Math3d.generateMatrix4(center, rotate, whd);
			// renderObb ends up pointing at the last box created.
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(bindMatrix4);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);

			// Static objects place their boxes once here; other objects need update_renderObb()
			// after moving.
			if (isStatic) {

				renderObb.update();
			}
		}
		
	}

	public RenderAABB renderAabb;
	public RenderOBB renderObb;

	// 用于缓存aabb包围框
	public static HashMap<String, RenderAABB> cach_renderBoudingBoxs = new HashMap<String, RenderAABB>();

	// ids of the nodes hidden by setNodeVisible; their parts are left out of getRenderables
	final Array<String> hiddenNodes = new Array<String>();

	public void setNodeVisible(String nodeId, boolean visible) {
		// Removing first keeps at most one entry per id, so hiding a node twice and then showing
		// it once makes it visible.
		hiddenNodes.removeValue(nodeId, false);
		if (!visible)
			hiddenNodes.add(nodeId);
	}

	@Override
	protected void getRenderables(Node node, Array<Renderable> renderables, Pool<Renderable> pool) {
		// The base method recurses into children through this override, so a hidden node hides its
		// whole subtree.
		if (!hiddenNodes.contains(node.id, false))
			super.getRenderables(node, renderables, pool);
	}

	// The instance shares the model's meshes (no per-instance copies are made), so there is nothing to free.
	public void disposeCopyMesh() {
	}

	public void printNodeInf() {
		for (Node node : nodes)
			printNodeInf(node, "");
	}

	void printNodeInf(Node node, String indent) {
		Print.println("node", indent + node.id);
		for (Node child : node.children)
			printNodeInf(child, indent + "  ");
	}
}
