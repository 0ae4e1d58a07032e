/*
 * Enemy bounding box that, on each update, transforms its box by the owning instance's current
 * transform and then derives per-axis scale from the new box extent divided by the stored original
 * extent.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world3d.SPModelInstance;

public class EnemyRenderAABB extends RenderAABB {
	
	Vector3 whd= new Vector3();
	Vector3 whd_old= new Vector3();

	public EnemyRenderAABB(RenderAABB rbb, SPModelInstance belongInstance) {
		super(rbb, belongInstance);
	}

	public EnemyRenderAABB(SPModelInstance belongInstance) {
		super(belongInstance);
	}
	
	@Override
	public void update(){
		
		tempMatrix4.set(belongInstance.transform).scale(1, 1, 1);
			
		mulMatrix(tempMatrix4);
		
		whd.set(max).sub(min);
		whd_old.set(oldInf.max).sub(oldInf.min);
		// For example, an original width of 2 that now measures 3 gives scale.x 1.5; in debug mode
		// the debug box is moved to the centre and scaled to match.
		scale.set(whd.x/whd_old.x, whd.y/whd_old.y, whd.z/whd_old.z);
		//叠加Enemy伸缩变形后的matrix变化
		if(ArmySniperGame.isDebug){
			if(debugRenderInstance!=null){
				debugRenderInstance.transform.setToTranslationAndScaling(getCenter(), scale);
			}
		}
	}
	
	public static EnemyRenderAABB applayModelInstance(RenderAABB rbb, SPModelInstance belongInstance) {
		EnemyRenderAABB r = new EnemyRenderAABB(rbb, belongInstance);
		
		return r;
	}
}
