/*
 * A breakable scene instance that starts intact and, when broken, hands the collision record and
 * knock-back scale to the world's window handler.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.util.CollisionRecord;
import com.prilevel.world2d.Army;

public class Window extends SPModelInstance {

	public Window(Model model) {
		super(model);
		breakDown = false;
	}
	public void onBreakDown(World3d world,Army army,CollisionRecord cr,float knockBackScale)
	{
		world.windowOnBreakDown(cr,knockBackScale);
	}
}
