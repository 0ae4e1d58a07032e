/*
 * A scene model that builds its render OBBs from a fixed table. Each entry has six comma-separated
 * numbers, read as centre x, y, z followed by width, height and depth, with zero rotation. update
 * only refreshes these OBBs.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.ObjectRenderOBB;

public class Mood extends SPModelInstance{
	
	static String [] ObbInfs = new String[]{
		"28.592,0.862,9.837,5.026,1.752,2.090",
		"35.667,0.862,11.627,2.090,1.752,5.026"
	};

	public Mood(Model model) {
		super(model);
		createObbs();
	}
	
	private void createObbs(){
		Vector3 center = new Vector3();
		Vector3 whd = new Vector3();
		Vector3 rotate = new Vector3();
		String [] data = null;
		// Each entry gets a new ObjectRenderOBB, which is stored in renderObb, registers its debug
		// instances and is added to renderObbs.
		for(int i = 0; i<ObbInfs.length; i++){
			data = ObbInfs[i].split(",");
			center.set(Float.parseFloat(data[0]), Float.parseFloat(data[1]), Float.parseFloat(data[2]));
			whd.set(Float.parseFloat(data[3]), Float.parseFloat(data[4]), Float.parseFloat(data[5]));
			rotate.set(0, 0, 0);
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(center, whd, rotate, null);
			renderObb.debug(debugInstances);
			renderObbs.add(renderObb);
		}
	}
	
	@Override
	public void update(float delta) {
		update_renderObb();
	}
	
}
