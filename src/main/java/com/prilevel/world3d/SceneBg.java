/*
 * Holds up to three background model instances for the current scene (left, right and props),
 * builds them from scene entries, renders whichever exist, and hit-tests a ray against them.
 * addInstance must run before checkCollision, since it creates the instances and copies the scene
 * id that picks the collision case. Each case first tests one outer node and, only if that hits,
 * tries the listed inner nodes in order. The vectors v0, v1 and v2 are scratch space shared by
 * every test.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.engine.NodeEx;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;

public class SceneBg {
	
	/**
	 * Filled by entries whose alias contains bg_L, or plain bg for scenes with a single
	 * background; null until then and after clear.
	 */
	SPModelInstance bgLeft;
	
	SPModelInstance bgRight;
	
	SPModelInstance props;
	
	int id = 2; //默认值，addInstance时从level中获取
	
	/**
	 * Scratch vectors passed to every NodeEx ray test in checkCollision, so no test allocates its
	 * own.
	 */
	public Vector3 v0 = new Vector3();
	public Vector3 v1 = new Vector3();
	public Vector3 v2 = new Vector3();
	
	//左侧
	String [] lBg_2 = {"L_01", "L_02", "L_03", "L_04"};
	//右侧
	String [] rBg_2 = {"R_01", "R_02", "R_03", "R_04"};
	
	/**
	 * Node names tried for scene 3 after its outer node s3_bg_07; the loops read index i-1
	 * starting at i = 1, so every entry is tried in order.
	 */
	String [] bg_3 = {"s3_bg_01", "s3_bg_02", "s3_bg_03", "s3_bg_04", "s3_bg_05", "s3_bg_06"};
	String [] bg_4 = {"bg_01", "bg_02", "bg_03", "bg_04"};
	String [] bg_5 = {"bg_01", "bg_02", "bg_03", "bg_04"};
	
	/**
	 * Scene 6 node lists; the outer nodes L_7 and R_7 are not in them.
	 */
	String [] lBg_6 = {"L_1", "L_2", "L_3", "L_4", "L_5", "L_6"};
	String [] rBg_6 = {"R_1", "R_2", "R_3", "R_4", "R_5", "R_6"};
	
	public SceneBg(){
		
	}
	
	/**
	 * Drops all three instances so draw and checkCollision skip them until addInstance fills them
	 * again; id keeps its last value.
	 */
	public void clear(){
		bgLeft = null;
		bgRight = null;
		props = null;
	}
	
	public void reset(){
		
	}
	
	
	/**
	 * Each call handles one scene entry and replaces the instance of the same kind, so the last
	 * entry of a kind wins.
	 */
	public void addInstance(SceneInf si, Level level){
		id = level.sceneId;

		String modelName = Alias.getName(si.modelPath_alias);
		String texName = Alias.getName(si.texturePath_alias);
		Model model = Resource3d.getModel(modelName, true);
		Texture tex = Resource3d.getTexture(texName);
		// The bg_L and bg_R tests must come before the plain bg test, because any alias containing
		// bg_L or bg_R also contains bg; a bg_R path would otherwise land in bgLeft.
		if(si.modelPath_alias.contains("bg_L")){
			bgLeft = new SPModelInstance(model);
			// Assumes the model has at least one material, whose diffuse texture is replaced by
			// the scene's texture.
			bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(tex));
			bgLeft.setBreakDown(false);
		}else if(si.modelPath_alias.contains("bg_R")){
			bgRight = new SPModelInstance(model);
			bgRight.materials.get(0).set(TextureAttribute.createDiffuse(tex));
			bgRight.setBreakDown(false);
		}else if(si.modelPath_alias.contains("bg")){ //有些scene没有bgleft和bgright，而是bg
			bgLeft = new SPModelInstance(model);
			bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(tex));
			bgLeft.setBreakDown(false);
		}else{
			// An alias without bg becomes props, which gets no setBreakDown call and is never
			// hit-tested.
			props = new SPModelInstance(model);
			props.materials.get(0).set(TextureAttribute.createDiffuse(tex));
		}
	}
	
	public void restart(){
		
	}
	
	public void draw(ModelBatch modelBatch){
		if(bgLeft != null)
			modelBatch.render(bgLeft);
		if(bgRight != null)
			modelBatch.render(bgRight);
		if(props != null)
			modelBatch.render(props);
	}
	
	
	/**
	 * 检测碰撞
	 * @param ray 射线
	 * @param intersect 碰撞交汇点
	 * @return 被击中的背景对象，未击中时为null
	 */
	public SPModelInstance checkCollision(Ray ray, Vector3 intersect){
		//intersect通过checkCollisionRayAndVertex函数自动获取数据
		
		Node node;
		// The scene id picks the node names; ids outside 1 to 6 match no case and return null. The
		// left instance is tested before the right, so a ray passing through both returns bgLeft.
		switch(id){
		case 1:
			if(bgLeft != null){
				node = bgLeft.getNode("L_04");
				// Once L_04 is hit, bgLeft is returned whichever inner node matches; the inner
				// tests stop at the first match, so the last node tested is the hit one, or L_03
				// when none hit.
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2)){
					node = bgLeft.getNode("L_01");
					if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
						return bgLeft;
					}else{
						node = bgLeft.getNode("L_02");
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}else{
							node = bgLeft.getNode("L_03");
							if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
								return bgLeft;
							}else{
								return bgLeft;
							}
						}
					}
				}
			}
			
			// Reached only when bgLeft is null or its outer node missed.
			if(bgRight != null){
				node = bgRight.getNode("R_04");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2)){
					node = bgRight.getNode("R_01");
					if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2)){
						return bgRight;
					}else{
						node = bgRight.getNode("R_02");
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2)){
							return bgRight;
						}else{
							node = bgRight.getNode("R_03");
							if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0, v1, v2)){
								return bgRight;
							}else{
								return bgRight;
							}
						}
					}
				}
			}
			break;
		case 2:
			if(bgLeft != null){
				node = bgLeft.getNode("L_05");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					// i runs from 1 to 4 and reads lBg_2[i-1], so L_01 to L_04 are tried. A miss
					// on all four still returns bgLeft, because the outer node L_05 was hit.
					for(int i=1;i<5;i++){
						node = bgLeft.getNode(lBg_2[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			
			if(bgRight != null){
				node = bgRight.getNode("R_05");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<5;i++){
						node = bgRight.getNode(rBg_2[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgRight;
						}
					}
					return bgRight;
				}
			}
			break;
		case 3:
			// Scenes 3, 4 and 5 keep their single background in bgLeft, so bgRight is not
			// consulted.
			if(bgLeft != null){
				node = bgLeft.getNode("s3_bg_07");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<7;i++){
						node = bgLeft.getNode(bg_3[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			break;
		case 4:
			if(bgLeft != null){
				node = bgLeft.getNode("bg_05");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<5;i++){
						node = bgLeft.getNode(bg_4[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			break;
		case 5:
			if(bgLeft != null){
				node = bgLeft.getNode("bg_05");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<5;i++){
						node = bgLeft.getNode(bg_5[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			break;
		case 6:
			if(bgLeft != null){
				node = bgLeft.getNode("L_7");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<7;i++){
						node = bgLeft.getNode(lBg_6[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgLeft;
						}
					}
					return bgLeft;
				}
			}
			if(bgRight != null){
				node = bgRight.getNode("R_7");
				if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
					for(int i=1;i<7;i++){
						node = bgRight.getNode(rBg_6[i-1]);
						if(NodeEx.checkCollisionRayAndVertex(node, ray, intersect, v0,v1,v2)){
							return bgRight;
						}
					}
					return bgRight;
				}
			}
			break;
		}
		// Reached when no outer node was hit or the needed instance is null.
		return null;
	}
	
	
	

}
