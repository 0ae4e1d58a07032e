/*
 * Editor view that shows one model at a time with its box helpers, under a camera orbiting
 * Axis.original at distance r. showEditorModel loads or fetches a model into curShowEMI from a
 * cache keyed by name, and addObb attaches boxes to it. Each render updates the camera, advances
 * the model and its boxes, then draws them. A touch-down casts a pick ray against the boxes and
 * publishes the hit, and dragging turns the camera around the origin.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;
import com.xs.common.CGame;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dModelView extends World3d{

	PerspectiveCamera cam;
	CoordinateAxis coordinateAxis;
	
	public EditorModelInstance curShowEMI;//当前显示的EditorModelInstance	
	
	
	/**
	 * Vertical field of view, in degrees, for the perspective camera.
	 */
	float first_AngleView = 40;
	
	Vector3 cam_Position = new Vector3();
	
	ArrayList<ModelInstance> instances = new ArrayList<ModelInstance>();
	
	ModelBatch modelBatch = new ModelBatch();
	BoundingBox aabb = new BoundingBox();
	
	
	 //key是ModelInstance 的name,每次curShowEMI的变化，都会从这个东西里面取出对应的EditorModelInstance
	HashMap<String, EditorModelInstance> managerShowEMIs = new HashMap<String, EditorModelInstance>();
	
	
	//-------------pick intersec----
	
	Vector3 touchDownPosition = new Vector3();
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();
    /**
     * Scratch vectors reused by caculateCam on every drag.
     */
    Vector3 dir = new Vector3();
    Vector3 u = new Vector3();
    Vector3 projection = new Vector3();
    Vector3 tmpV = new Vector3();
    /**
     * Orbit radius: the camera starts at (0,0,20) and caculateCam keeps it 20 units from the
     * origin; it also divides the drag length when that is turned into an angle.
     */
    float r = 20;
	
	public World3dModelView(ArmySniperGame game)
	{
		this.game = game;
		init();
	}
	public void init()
	{
		init_cam();
		coordinateAixs = new CoordinateAxis(cam,Axis.original,1);
	}
	public void init_cam()
	{
		cam_Position.set(0,0,r);
		// The viewport comes from the screen size at creation; near and far clip planes are 1 and
		// 1000.
		cam = new PerspectiveCamera(first_AngleView,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		cam.position.set(cam_Position);
		cam.near = 1;
		cam.far = 1000;
		cam.update();
	}
	//------------------EditorModelInstance相关的代码----------------------------
	
	public void showEditorModel(String instanceName)
	{
		
		// On a miss, addModelInstance sets curShowEMI as a side effect, and that is what gets
		// cached. If the type is not 1 or 3, curShowEMI stays null and null is stored, so the
		// lookup misses again next time.
		curShowEMI = managerShowEMIs.get(instanceName);
		if(curShowEMI == null)
		{
			addModelInstance(instanceName);
			managerShowEMIs.put(instanceName, curShowEMI);
		}
	}
	
	public void addObb()
	{
		if(curShowEMI!=null)
		{
		 ArrayList<EditorModelInstance> emis = 	curShowEMI.obbEditorInstances;
		 if(emis == null)
		 {
			 emis = new ArrayList<EditorModelInstance>();
			 curShowEMI.obbEditorInstances = emis;
		 }
			// Boxes are named by list position, so the third one added is obb2; each new box is
			// selected at once.
			String obbName = "obb"+emis.size();
			EditorModelInstance emi = EditorModelInstance.getBoxEditorInstance(obbName,new Vector3(1,1,1), true);
			emis.add(emi);
			handlePickInstance(emi);
		}
	}

	public boolean addModelInstance(String modelPath_alias)
	{
		// The alias plus _tex names the texture, both are resolved through Alias, and the alias
		// itself picks the instance type.
		String deflautTexturePath_alias = modelPath_alias+"_tex";
		String modelPath = Alias.getName(modelPath_alias);
		String texturePath = Alias.getName(deflautTexturePath_alias);
		String typeName = modelPath_alias;
		int instanceType = InstanceType.getType(typeName);
		switch(instanceType)
		{
		// Only types 1 and 3 build an instance; any other type leaves curShowEMI unchanged yet
		// still returns true.
		case 1:
		case 3:
			Model model = Resource3d.getModel(modelPath, true);
			Texture tex = Resource3d.getTexture(texturePath);
			ModelInstance instance = new ModelInstance(model);
			instance.materials.get(0).set(TextureAttribute.createDiffuse(tex),new BlendingAttribute());
		//算出bbox
			BoundingBox boundingBox = new BoundingBox();
			instance.calculateBoundingBox(boundingBox);
			// The pick box comes from the model bounds: min (-1,0,-2) and max (1,4,2) give size
			// (2,4,4) and center (0,2,0).
			Vector3 whd = new Vector3().set(boundingBox.max).sub(boundingBox.min);
			Vector3 center = new Vector3().set(boundingBox.max).add(boundingBox.min).scl(0.5f);
			PickBox pickBox = new PickBox(center,whd);
			curShowEMI = new EditorModelInstance(modelPath_alias, instance, pickBox);
			System.out.println("center"+"="+center+"whd"+"="+whd);
			 break;
		}
		return true;
	}
	 private void drawEditorModel()
	 {
		 if(curShowEMI!=null)
		 {
			//画当前EditorModelInstance 
			 curShowEMI.draw(modelBatch);
			 // Boxes are drawn after the model within the same batch pass.
			 ArrayList<EditorModelInstance> emis = curShowEMI.obbEditorInstances;
			 if(emis!=null)
			 for(EditorModelInstance emi:emis)
			 {
				 emi.draw(modelBatch);
			 }
		 }
	 }
	 private void update(float delta)
	 {
		 if(curShowEMI!=null)
		 {
			 curShowEMI.update(delta);
			 ArrayList<EditorModelInstance> emis = curShowEMI.obbEditorInstances;
			 if(emis!=null)
			 for(EditorModelInstance emi:emis)
			 {
				 emi.update(delta);
			 }
		 }
	 }
	//------------draw,update,render, input相关的代码---------------
	
	private void draw()
	{
		GLCommon gl = Gdx.gl;
		// Depth testing and culling are on only for the model pass and are switched off again
		// before the axes are drawn.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		modelBatch.begin(cam);
		drawEditorModel();
		modelBatch.end();
	    gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		coordinateAixs.draw(modelBatch);
	}
	public void render(float delta)
	{
		// Order per frame: camera matrices, then instance updates, then drawing.
		cam.update();
		update(delta);
		draw();
	}
	@Override
	public void touchdown(Vector3 position) {
		// Sets the drag baseline, so the first drag measures from the touch-down point.
		touchDownPosition.set(position);
		lastDragPosition.set(position);
		pickCast(touchDownPosition.x,touchDownPosition.y);
	}
	@Override
	public void touchdrage(Vector3 position) {
		// The delta is taken against the previous event, so each drag event turns the camera only
		// by its own motion.
		touchDragDistance.set(position).sub(lastDragPosition);
		caculateCam(touchDragDistance.x,touchDragDistance.y);
		lastDragPosition.set(position);
	}
	@Override
	public void touchup(Vector3 position) {
	}
	
	
	 public void caculateCam(float dx,float dy)
	  {
		
	        // dir is the unit vector from the origin to the camera, u is the sideways axis from up
	        // crossed with dir, and projection blends up and u by the drag amounts.
	        dir.set(cam.position).sub(Axis.original);
	        dir.nor();
	        // cam.up.nor() normalizes the camera's own up vector in place.
	        u.set(cam.up.nor()).crs(dir);
	        u.nor();
	        
	        projection.set(cam.up).scl(dy).add(tmpV.set(u).scl(dx));
	        
	    	float len = projection.len();
	        
	        
	        // Angle in radians: a drag of dx 40, dy 0 gives len 40 and x = -40/20/20 = -0.1.
	        float x = -len/r/20;
	        
	        projection.nor();
	        
	    	 // Turns dir by x toward the drag direction, then renormalizes and scales by r, so the
	    	 // camera stays on the sphere of radius 20 around the origin.
	    	 tmpV.set(dir).scl(MathUtils.cos(x)).add(new Vector3().set(projection).scl(MathUtils.sin(x)));
	    	Vector3  newPosition = new Vector3().set(Axis.original).add((tmpV).nor().scl(r));
	    	 
	    	cam.position.set(newPosition);
	    	// The camera faces the origin, and up is rebuilt from u crossed with the new direction
	    	// so it stays perpendicular to the view after each turn.
	    	cam.direction.set(Axis.original).sub(cam.position);
	    	
	       cam.up.set(u).crs(cam.direction).nor();
	        cam.update();
	  }
	
//---------以下是pick 相关的---------------------

		  public void pickCast(float x,float y)
		  {
			  //把x，y放入相机ray
			 // x and y are stage coordinates (800x480, y up); unproject flips y by the screen height.
			 Ray ray = cam.getPickRay(x,Gdx.graphics.getHeight()-y,0,0,CGame.fullScreenWidth,CGame.fullScreenHeight);
			 if(curShowEMI!=null)
			 {
				 if(curShowEMI.obbEditorInstances!=null)
					 for(EditorModelInstance emi:curShowEMI.obbEditorInstances)
					 {
						 // Every box the ray hits is selected in list order, so with overlapping
						 // boxes the last one hit ends up as ArmySniperGame.editorInstance.
						 if(emi.pickBox.isPick(ray))
						 {
							 handlePickInstance(emi);
						 }
						 
					 }
			 }
		  }
		  public void handlePickInstance(EditorModelInstance emi)
		  {
			   // The static selection is set before editor_uploadMatrix4 is called.
			   emi.setPick(2);
			   ArmySniperGame.editorInstance = emi;
			   game.editor_uploadMatrix4();
		  }
		  @Override
		 public	Camera getCamera()
		 {
			// Returns the orbit camera used for drawing and pick rays.
			return cam;
		 }

}
