/*
 * Moves a model from point to point in straight lines. At each new point it turns on the spot to
 * face it in a single frame. It then translates velocity*delta along its heading each frame until
 * the point is reached exactly or falls behind the heading. After that it moves to the next point,
 * or ends at the last one.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Axis;

public class MoveLinesAction3d  extends LinesAction3d{

	Vector3 curPosition = new Vector3();
	Vector3 nextPosition = new Vector3();
	Vector3 curDir = new Vector3();
	public MoveLinesAction3d(){
		
	}
	
	@Override
	public void update(float delta) {

		target.transform.getTranslation(curPosition);
		nextPosition = movePath.get(curPathIndex);
		if(curPosition.equals(nextPosition)){
			onNext();
		}else if(isBegin){
			float rotate = getRotate(curPosition,nextPosition,target.dir);
			target.dir.rotate(Axis.axis_y, rotate);
			target.transform.rotate(Axis.axis_y, rotate);
			isBegin = false;
		}else{
			curDir.set(nextPosition).sub(curPosition);
			if(target.dir.dot(curDir)<0){
				onNext();
			}else{
				float distance = delta*velocity;
				target.transform.trn(	distance*target.dir.x,
										distance*target.dir.y,
										distance*target.dir.z);
			}
		}
	}
	
	private void onNext(){
		if(curPathIndex<movePath.size()-1){
			curPathIndex++;
			isBegin = true;
			
		}else{
			end();
		}
	}

	@Override
	public boolean act(float delta) {
		if (complete) return true;
		// While update runs the pool reference is null, so a base setTarget(null) made during the
		// step does not free this action; finally restores it.
		Pool pool = getPool();
		setPool(null);
		try {
			update(delta);
			return complete;
		} finally {
			setPool(pool);
		}
	}
	
}
