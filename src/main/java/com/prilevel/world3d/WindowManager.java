/*
 * Places up to two window models for the current scene, animates them between two poses and
 * ray-tests them. addWindow must run first, because it stores sceneId and builds the instances,
 * and every later call switches on that id. Only scene 1 gets a bottom window. reset snaps the
 * windows back to the pose recorded when they were built, clear drops them, and update and draw
 * forward each frame to whichever instances exist.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.engine.NodeEx;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Print;
import com.prilevel.world3d.action.Actions3d;

public class WindowManager {

	/**
	 * Scene number set by addWindow; it picks the models, the texture and which animation branch
	 * runs.
	 */
	int sceneId;
	SPModelInstance window_top;
	SPModelInstance window_bottom;
	
	/**
	 * Translations recorded by initInstance and reused by reset to put each window back in place.
	 */
	Vector3 topPos = new Vector3();
	Vector3 bottomPos = new Vector3();
	
	/**
	 * Scene 1 start and end positions: each half shifts 0.27 in z between them, and the bottom
	 * also rises 0.081 in y.
	 */
	Vector3 w1_bottom_start = new Vector3(0, 42.565f, 126.009f);
	Vector3 w1_bottom_end = new Vector3(0, 42.646f, 125.739f);
	Vector3 w1_top_start = new Vector3(0, 44.211f, 126.009f);
	Vector3 w1_top_end = new Vector3(0, 44.211f, 125.739f);
	
	Vector3 w2_pos = new Vector3(0.083f, 30.547f, 53.957f);
	/**
	 * Scene 2 is animated by scale rather than position: y goes between 1 and 0.93 while x and z
	 * stay at 1.
	 */
	Vector3 w2_scale_start = new Vector3(1,1,1);
	Vector3 w2_scale_end = new Vector3(1,0.93f,1);
	
	Vector3 w3_pos = new Vector3(-4.167f, 24.286f, 64.054f);
	Vector3 w4_pos = new Vector3(11.299f, 24.928f, 130.263f);
	Vector3 w5_pos = new Vector3(0f, 44.332f, 119.791f);
	Vector3 w6_pos = new Vector3(8.952f, 46.729f, 104.324f);
	
	/**
	 * Scratch vertices handed to the ray test, reused on every checkCollision call.
	 */
	public Vector3 v0 = new Vector3();
	public Vector3 v1 = new Vector3();
	public Vector3 v2 = new Vector3();
	
	public void clear()
	{
		window_top = null;
		window_bottom = null;
	}
	
	public void reset()
	{
		// clearActions stops any running animation first, so it cannot move the window after the
		// snap; scene 2's top is restored at the 0.93 y scale it got in addWindow, every other
		// window at unit scale.
		if(window_top!=null)
		{
			window_top.clearActions();
			if(sceneId == 2)
			{
				window_top.transform.idt().translate(topPos).scale(w2_scale_end.x, w2_scale_end.y, w2_scale_end.z);
			}
			else
			{
				window_top.transform.idt().translate(topPos).scale(1, 1, 1);
			}
		}
		if(window_bottom!=null)
		{
			window_bottom.clearActions();
			window_bottom.transform.idt().translate(bottomPos).scale(1, 1, 1);
		}
	}
	private void initInstance(String top_modelPath,String bottom_modelPath,Vector3 top_pos,Vector3 bottom_pos)
	{
		// Scenes 6 and 5 reuse the textures of scenes 1 and 4: for scene 6 the alias looked up is
		// window01_tex, for scene 5 window04_tex.
		int textureId = sceneId;
		if(textureId == 6)textureId = 1;
		if(textureId == 5)textureId = 4;
		// A null path skips that slot, which is how scenes 2 to 6 get only a top window.
		if(top_modelPath!=null)
		{
			window_top = new Window(Resource3d.getModel(top_modelPath,true));
			// Only the first material's diffuse texture is replaced.
			window_top.materials.get(0).set
			(TextureAttribute.createDiffuse(Resource3d.getTexture(Alias.getName("window0"+textureId+"_tex"))));
			window_top.transform.idt().translate(top_pos);
			window_top.setBreakDown(false);
			
			topPos.set(top_pos);
			
		}
		
		if(bottom_modelPath!=null)
		{
			window_bottom = new Window(Resource3d.getModel(bottom_modelPath,true));
			window_bottom.materials.get(0).set
			(TextureAttribute.createDiffuse(Resource3d.getTexture(Alias.getName("window0"+textureId+"_tex"))));
			window_bottom.transform.idt().translate(bottom_pos);
			window_bottom.setBreakDown(false);
			
			
			bottomPos.set(bottom_pos);
		}
		
	}
	/**
	 * Prints each existing window's node information between start and end markers.
	 */
	public void pritnNode()
	{
		if(window_top!=null)
		{
			Print.println("top", "-------start--------");
			window_top.printNodeInf();
			Print.println("top", "-------end--------");
		}
		if(window_bottom!=null)
		{
			Print.println("bottom", "-------start--------");
			window_bottom.printNodeInf();
			Print.println("bottom", "-------end--------");
		}
	}
	public void addWindow(int sceneId)
	{
		this.sceneId = sceneId;
		// Ids outside 1 to 6 match no case and build no windows.
		switch(this.sceneId)
		{
		case 1:
			// Scene 1 windows are built at their end positions, the same pose onOpenLen2Squat
			// animates toward.
			initInstance("data/model/props_window_b.obj","data/model/props_window_a.obj",w1_top_end,w1_bottom_end);
			break;
		case 2:
			initInstance("data/model/props_window2.obj", null, w2_pos, null);
			// initInstance only translates, so scene 2's top is given its 0.93 y scale here,
			// matching what reset restores.
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_end.x, w2_scale_end.y, w2_scale_end.z);
			break;
		case 3:
			initInstance("data/model/props_window3.obj", null, w3_pos, null);
			break;
		case 4:
			initInstance("data/model/props_window4.obj", null, w4_pos, null);
			break;
		case 5:
			initInstance("data/model/props_window5.obj", null, w5_pos, null);
			break;
		case 6:
			initInstance("data/model/props_window6.obj", null, w6_pos, null);
			break;
		}
	}
	public void update(float attackMillis)
	{
		if(window_top!=null)window_top.update(attackMillis);
		if(window_bottom!=null)window_bottom.update(attackMillis);
	}
	public void draw(ModelBatch batch)
	{
		if(window_top!=null)batch.render(window_top);
		if(window_bottom!=null)batch.render(window_bottom);
	}
	public void onOpenLen2Squat()
	{
		// Only scenes 1 and 2 animate. Each first snaps to its start pose so the 0.4 s action
		// always runs in full from a known point. Scene 1 needs both windows and scene 2 the top
		// one, since they are used without null checks.
		switch(sceneId)
		{
		case 1:
			window_bottom.transform.idt().translate(w1_bottom_start);
			window_bottom.addAction3d(Actions3d.moveTo(w1_bottom_end, 0.4f, Interpolation.linear));
			window_top.transform.idt().translate(w1_top_start);
			window_top.addAction3d(Actions3d.moveTo(w1_top_end, 0.4f, Interpolation.linear));
			break;
		case 2:
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_start.x, w2_scale_start.y, w2_scale_start.z);
			window_top.addAction3d(Actions3d.scaleTo(w2_scale_end, 0.4f, Interpolation.linear));
			break;
		}
	}
	public void onSquat2OpenLen()
	{
		// Reverse of onOpenLen2Squat: snaps to the end pose, then animates back to the start pose
		// over 0.4 s.
		switch(sceneId)
		{
		case 1:
			window_bottom.transform.idt().translate(w1_bottom_end);
			window_bottom.addAction3d(Actions3d.moveTo(w1_bottom_start, 0.4f, Interpolation.linear));

			window_top.transform.idt().translate(w1_top_end);
			window_top.addAction3d(Actions3d.moveTo(w1_top_start, 0.4f, Interpolation.linear));
			
			break;
		case 2:
			window_top.transform.idt().translate(w2_pos).scale(w2_scale_end.x, w2_scale_end.y, w2_scale_end.z);
			window_top.addAction3d(Actions3d.scaleTo(w2_scale_start, 0.4f, Interpolation.linear));
			break;
		}
	}
	/**
	 * Returns the first window whose node1 mesh the ray hits and writes the hit point into
	 * intersect. The bottom is tested first, so a ray crossing both returns the bottom; null comes
	 * back when nothing is hit or no window exists.
	 */
	public SPModelInstance checkCollision(Ray ray,Vector3 intersect)
	{
		if(window_bottom!=null)
		{
			Node node = window_bottom.getNode("node1");
			if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2, window_bottom.transform))
			{
				Print.println("window bottom", "hit");
				return window_bottom;
			}
		}
		if(window_top!=null)
		{
			Node node = window_top.getNode("node1");
			if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2, window_top.transform))
			{
				Print.println("window top", "hit");
				return window_top;
			}
		}
		return null;
	}
}
