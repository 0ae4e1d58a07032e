/*
 * Places a model from an InstanceInf and gives it one 10 by 10 by 10 render OBB centred on the
 * local origin; a static box computes that OBB once when built, while a non-static one refreshes
 * it on every update.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.RenderOBB;

public class Box extends SPModelInstance{

	public final static int type_collision = 0;
	public final static int type_view = 1;
	
	public final static float sizeX = 10;
	public final static float sizeY = 10;
	public final static float sizeZ = 10;
	
	boolean isStatic = true;
	boolean isViewBox = false;
	
	public int type = 0;
	
	public Box(Model model) {
		super(model);
	}

	public Box(Model model, InstanceInf ii, boolean isStatic,boolean isCenterAtOriginal) {
		super(model, ii.translation, ii.rotate, ii.scale);
		
		this.isStatic = isStatic;
		
		// (0, 5, 0) is half of sizeY on the y axis.
		if(!isCenterAtOriginal)
			original.set(0, 5, 0);
				
		initMatrix4();
		
		breakDown = false;
		
		renderObb = new ObjectRenderOBB(this);

		renderObb.init(new Vector3(0,0,0), new Vector3(sizeX,sizeY,sizeZ),new Vector3(), null);
		
		renderObb.debug(debugInstances);
		
		renderObbs.add(renderObb);
		
		// Static boxes get their only OBB update here, because update skips them.
		if(this.isStatic) renderObb.update();
	}

	@Override
	public void update(float delta) {
		if(!isStatic){
			for(RenderOBB renderObb:renderObbs){
				renderObb.update();
			}
		}
	}
	
	
	@Override
	public void reset() {
		super.reset();
	}
	
}
