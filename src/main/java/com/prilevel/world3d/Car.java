/*
 * Defines a vehicle model instance that carries a set of oriented collision boxes and can follow a
 * looping move path. Box layouts come from fixed string tables chosen by type. Each box is bound
 * to the car and refreshed once if the car is static, or every frame in update() if it moves. A
 * move path runs as a sequence: a curve at speed 30, a random 5 to 10 second pause, then
 * CarMoveEnd, which restores the starting transform and queues the path again. reset() requeues
 * the path too.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Actions3d;

import java.util.ArrayList;

public class Car extends SPModelInstance {
	final public static int DirStatic = 0;
	final public static int DirLeft = 1;
	final public static int DirRight = 2;
	/**
	 * Defaults to DirStatic; only the constructor that takes movedir changes it.
	 */
	public int moveDir = DirStatic;
	
	ArrayList<Vector3> movePath = new ArrayList<Vector3>();
	
	public Car(Model model) { super(model); 
		createObbs();
	}
	public Car(Model model,Vector3 translation, Vector3 scale, Vector3 rotate, boolean isCopyMesh) {
		super(model,translation,scale,rotate,new Vector3(0,0,-1),isCopyMesh);
	}
	public Car(Model model,Vector3 translation, Vector3 scale, Vector3 rotate, boolean isCopyMesh, int movedir) {
		super(model,translation,scale,rotate,new Vector3(0,0,-1),isCopyMesh);
		moveDir = movedir;
	}

	public Car(Model model, InstanceInf inf, int type) {
		super(model,inf.translation,inf.rotate,inf.scale,new Vector3(0,0,-1),false);
		if(inf.movePath.size()>0){
			// A copy is kept so reset() and CarMoveEnd can requeue the same points. isStatic is
			// cleared before createObbs() so the boxes are not fixed in their starting place.
			movePath = new ArrayList<Vector3>(inf.movePath);
			setMovePath(inf.movePath);
			isStatic=false;
		}
		
		// Set before createObbs() because type selects the box table. Car(Model) builds its boxes
		// with the default type_car.
		this.type = type;
		createObbs();
		
		breakDown = false;
	}
	
	public Car(Model model,String name) { super(model);}
	
	private float getRandomDelayTime(){
		// Integer overload of MathUtils.random, so the delay is a whole number of seconds from 5
		// to 10 inclusive.
		return MathUtils.random(5,10);
	}

	Runnable moveEndRunnable = new CarMoveEnd(this);
	
	public void setMovePath(ArrayList<Vector3> movePath){
		addAction3d(Actions3d.sequence(Actions3d.moveCurve(movePath, 30),Actions3d.delay(getRandomDelayTime()),Actions3d.run(moveEndRunnable)));
	}

	//----------其他调整项目------
	public static final int type_car = 0;
	public static final int type_taix = 1;
	int type = type_car;
	
	// OBB data per entry: center x,y,z, rotation x,y,z, width,height,depth
	static String[] ObbInfs_car = new String[]{
	"0.0,1.8171124,-0.67283607,0,0,0,4.753928,3.634225,11.982023",
	"0.0,1.088,-0.567,0.0,0.0,0.0,3.929,1.987,10.486",
	"0.0,2.826,0.268,0.0,0.0,0.0,3.499,1.257,2.824",
	"0.0,2.239,2.915,19.052,0.0,0.0,3.499,1.485,3.137",
	"0.0,2.216,-2.148,-23.289,0.0,0.0,3.499,1.488,2.842",
	};
	
	static String[] ObbInfs_taix = new String[]{
	"0.0,1.8487976,-0.6728360,0,0,0,4.753928,3.634225,11.982023",
	"0.0,1.132,-0.49,0.0,0.0,0.0,3.929,1.796,11.395",
	"0.0,2.623,0.574,0.0,0.0,0.0,3.499,1.257,3.001",
	"0.0,2.033,2.379,39.461,0.0,0.0,3.499,1.485,2.002",
	"0.0,1.964,-1.342,-30.367,0.0,0.0,3.499,1.796,2.028",
	};
	private void createObbs() {
		Vector3 center = new Vector3();
		Vector3 whd = new Vector3();
		Vector3 rotate = new Vector3();
		String[] infs = null;
		switch(type){
		case type_car:
			infs = ObbInfs_car;
			break;
		case type_taix:
			infs = ObbInfs_taix;
			break;
		}
		// A type matching neither table leaves infs null and fails here.
		for(int i=0;i<infs.length;i++)
		{
			String[] data  = infs[i].split(",");
			center.set(Float.parseFloat(data[0]),Float.parseFloat(data[1]),Float.parseFloat(data[2]));
			rotate.set(Float.parseFloat(data[3]),Float.parseFloat(data[4]),Float.parseFloat(data[5]));
			whd.set(Float.parseFloat(data[6]),Float.parseFloat(data[7]),Float.parseFloat(data[8]));
			// Halved to give half-extents, so a 4.75-wide box spans ±2.38 around its center.
			whd.scl(0.5f);
			Matrix4 bindMatrix4 = Math3d.generateMatrix4(center,rotate,whd);
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(bindMatrix4);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
			if(isStatic) renderObb.update();
		}
	}
	
	@Override
	public void update(float delta){
		super.update(delta);
		if(!isStatic) for(int i=0;i<renderObbs.size();i++) renderObbs.get(i).update();
	}
	
	@Override
	public void onBreakDown(World3d world3d, Army army,CollisionRecord record, float delta) {
		super.onBreakDown(world3d, army, record, delta);
		AudioProcess.playSound("data/audio/hitmetal.ogg", 1f);
	}
	
	@Override
	public void reset() {
		super.reset();
		if(movePath.size()>0) setMovePath(movePath);
	}

}
