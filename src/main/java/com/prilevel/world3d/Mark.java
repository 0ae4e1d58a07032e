/*
 * A textured quad marker that floats above a target and turns to face the camera. getModel builds
 * the quad as a 2x2 square with alpha blending. Each frame, update rebuilds the transform: it
 * places the quad above the enemy's neck bone while the enemy is alive, or above its origin
 * otherwise, rotates it toward the viewer, and scales it by s. The texture depends on danger level
 * and boss flag, and it is swapped only when the level changes.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.engine.NodeEx;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;

public class Mark extends ModelInstance implements Pool.Poolable {
	
	float s = 0.4f;
	Vector3 position, dir, scale;
	SPModelInstance target;
	boolean isEnemy = false;
	int enemyDangerLv = 0;
	
	Vector3 rotateAxis = new Vector3();
	Vector3 tmpV = new Vector3();
	Matrix4 tmpMatrix4= new Matrix4();
	
	@Override
	public void reset() {
		isEnemy = false;
		enemyDangerLv = 0;
	}
	
	public Mark(Model model) {
		super(model);
	}
	
	public Mark(Model model, SPModelInstance target) {
		super(model);
		setTarget(target);
	}

	/**
	 * Allocates fresh vectors on every call. dir starts along the z axis, which is the quad's
	 * facing direction, and the scale is s = 0.4 on all axes. For an Enemy target, it also records
	 * the level and sets the initial texture.
	 */
	public void setTarget(SPModelInstance target) {
		this.position = new Vector3();
		this.dir = new Vector3(Axis.axis_z);
		this.scale = new Vector3(s,s,s);
		this.target = target; 
		if(target instanceof Enemy){
			isEnemy = true;
			enemyDangerLv = ((Enemy) target).getDangerLv();
			setEnemyMarkTexture(enemyDangerLv, ((Enemy) target).isBoss());
		}
	}
	
	public void update(float delta, Vector3 camDir){
		
		// The axis is dir crossed with the reversed camera direction, and the angle is measured
		// from dir to that reversed direction about the axis, so the quad's front ends up facing
		// the camera.
		rotateAxis.set(dir).crs(tmpV.set(camDir).scl(-1)); 
		float a = Math3d.getRotate_antiClockwise(dir, tmpV.set(camDir).scl(-1), rotateAxis);
		this.transform.idt();
		Enemy enemy = (Enemy) target;
		if(enemy.isLive()){
			Node node = enemy.getNode("body_mesh");
			if(node != null){
				Matrix4 headBone = NodeEx.getBoneTransforms(node, "neck");
				// Combines the target's world transform with the neck bone transform, then raises
				// the result by the AABB height whd_AABB.y. The mark sits a further s*2 = 0.8
				// above that.
				tmpMatrix4.set(target.transform).mul(headBone).translate(0, target.whd_AABB.y, 0);
				this.transform.translate(tmpMatrix4.getTranslation(position).add(0, s*2, 0));
			}
		}else{
			// Without a live target, the mark sits above the model origin by the AABB height plus
			// 0.8.
			this.transform.translate(target.transform.getTranslation(position).add(0, target.whd_AABB.y+s*2, 0));
		}
		// Translation comes first and rotation and scale follow, so rotation and scale act about
		// the mark's own centre rather than the world origin.
		this.transform.rotate(rotateAxis, a);
		this.transform.scale(scale.x, scale.y, scale.z);
		
		// The texture is reset only when the danger level has changed, so the material is not
		// rewritten every frame.
		if(enemyDangerLv != enemy.getDangerLv()){
			enemyDangerLv = enemy.getDangerLv();
			setEnemyMarkTexture(enemyDangerLv, enemy.isBoss());
		}
	}
	
	/**
	 * Levels 0, 1 and 2 select the matching enemy or boss texture; any other level leaves the
	 * current texture in place.
	 */
	private void setEnemyMarkTexture(int lv, boolean isBoss) {
		switch(lv){
		case 0:
			materials.get(0).set(
					TextureAttribute.createDiffuse
					(
							Resource3d.getTexture(isBoss?"data/texs/other/mark_boss01.png":"data/texs/other/mark_enemy01.png")
					)
			);
			break;
		case 1:
			materials.get(0).set(
					TextureAttribute.createDiffuse
					(
							Resource3d.getTexture(isBoss?"data/texs/other/mark_boss02.png":"data/texs/other/mark_enemy02.png")
					)
			);
			break;
		case 2:
			materials.get(0).set(
					TextureAttribute.createDiffuse
					(
							Resource3d.getTexture(isBoss?"data/texs/other/mark_boss03.png":"data/texs/other/mark_enemy03.png")
					)
			);
			break;
		}
	}

	public void draw(ModelBatch modelBatch) {
		modelBatch.render(this);
	}

	/**
	 * Builds four vertices of five floats each (x, y, z, u, v) and joins them into triangles
	 * (0,1,2) and (0,2,3). v is flipped, so the top edge (y = 1) samples v = 0. Primitive type 4
	 * is GL_TRIANGLES.
	 */
	public static Model getModel() {
		Texture markTex = Resource3d.getTexture("data/texs/other/mark_enemy01.png");
		Mesh mesh = new Mesh(true, 4, 6,  
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
			float[] vertices = new float[4*(3+2)];
			short[] indices = new short[6];
			int idx=0;
			int index = 0;
			
			// x, y, z, u, v
			vertices[idx++]=  1;          vertices[idx++]=   1;           vertices[idx++]= 0;    vertices[idx++]= 1;    vertices[idx++]= 0;
			vertices[idx++]= -1;          vertices[idx++]=   1;           vertices[idx++]= 0;    vertices[idx++]= 0;    vertices[idx++]= 0;
			vertices[idx++]= -1;          vertices[idx++]=  -1;           vertices[idx++]= 0;    vertices[idx++]= 0;    vertices[idx++]= 1;
			vertices[idx++]=  1;          vertices[idx++]=  -1;           vertices[idx++]= 0;    vertices[idx++]= 1;    vertices[idx++]= 1;
			
				
			indices[index++]=0; indices[index++]=1;indices[index++]=2;
			indices[index++]=0; indices[index++]=2;indices[index++]=3;
			
			mesh.setVertices(vertices);
			mesh.setIndices(indices);
			Model model = ModelBuilder.createFromMesh(mesh, 4, 
					new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
							TextureAttribute.createDiffuse(markTex)));
			
			return model;
	}
}
