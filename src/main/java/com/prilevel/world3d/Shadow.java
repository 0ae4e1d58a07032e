package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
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
import com.prilevel.engine.NodeEx;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Print;

/**
 * Draws a flat ground shadow that follows a target instance, placing it on each update from the
 * target's transform combined with a bind matrix. For a live Enemy it sits on the ground under the
 * hip bone; for other targets it follows the target's transform directly. The shadow hides itself
 * once the target dies or an Enemy stops being live, and stays hidden until reset or
 * setVisible(true).
 */
public class Shadow extends ModelInstance{
	
	boolean visible;
	
	/**
	 * Local offset, rotation and scale applied after the target's transform; it must be set before
	 * update, which multiplies it in every time.
	 */
	Matrix4 bindMatrix4;
	
	SPModelInstance target;
	
	/**
	 * Scratch values reused by update so no objects are allocated each frame.
	 */
	Vector3 position = new Vector3();
	
	Matrix4 tmpMatrix4 = new Matrix4();

	public Shadow(Model model) {
		super(model);
		
	}
	
	public Shadow(Model model, SPModelInstance target){
		super(model);
		this.target = target;
	}
	
	public void reset(){
		visible = true;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public void setBindMatrix4(Matrix4 matrix4){
		this.bindMatrix4 = matrix4;
	}
	
	public Shadow setTexture_circle(){
		Texture tex = Resource3d.getTexture("data/texs/other/shadow_circle.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
		return this;
	}
	
	public Shadow setTexture_rectangle(){
		Texture tex = Resource3d.getTexture("data/texs/other/shadow_rectangle.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
		return this;
	}
	
	public void update(float delta){
		if(visible){
			if(target.isDied){
				setVisible(false);
			}else{
				if(target instanceof Enemy){
					if(((Enemy) target).isLive()){
						Node node = target.getNode("body_mesh");
						if(node != null){
							Matrix4 matrix = NodeEx.getBoneTransforms(node, "hip");
							// Takes the point half the AABB height along the hip's own y axis,
							// then zeroes its height. For an unrotated hip at (0.3, 1.2, 0),
							// position becomes (0.3, 0, 0).
							tmpMatrix4.set(matrix).translate(0, target.whd_AABB.y * .5f, 0);
							tmpMatrix4.getTranslation(position);
							position.y = 0;
							// Order matters: target space first, then the ground offset, then the
							// bind matrix, so the bind scale applies to the quad and not to the
							// offset.
							transform.set(target.transform).translate(position).mul(bindMatrix4);
						}else{
							Print.println("hip", "null");
						}
					}else{
						setVisible(false);
					}
				}else{
					transform.idt();
					transform.set(target.transform).mul(bindMatrix4);
				}
			}
		}
	}
	
	public void draw(ModelBatch modelBatch){
		if(visible) modelBatch.render(this);
	}
	
	/**
	 * Builds a 2 by 2 quad on the y = 0 plane spanning -1 to 1 on x and z, from 4 vertices of 5
	 * floats each (xyz position plus UV). u follows x and v follows z, so (1,0,-1) maps to UV
	 * (1,0). Indices 0-1-2 and 0-2-3 wind counter-clockwise seen from +y, so the front face points
	 * up. Alpha blending lets the texture's transparent parts show the ground beneath.
	 */
	public static Model getModel(){
		Mesh mesh = new Mesh(true, 4, 6, 
				new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+"0"));
		float[] vertices = new float[4 * 5];
		short[] indices =  new short[6];
		int idx = 0, idx2 = 0;
		vertices[idx++] = 1; vertices[idx++] = 0; vertices[idx++] = -1; //position
		vertices[idx++] = 1; vertices[idx++] = 0; //UV
		vertices[idx++] = -1; vertices[idx++] = 0; vertices[idx++] = -1; //position
		vertices[idx++] = 0; vertices[idx++] = 0; //UV
		vertices[idx++] = -1; vertices[idx++] = 0; vertices[idx++] = 1; //position
		vertices[idx++] = 0; vertices[idx++] = 1; //UV
		vertices[idx++] = 1; vertices[idx++] = 0; vertices[idx++] = 1; //position
		vertices[idx++] = 1; vertices[idx++] = 1; //UV
		
		indices[idx2++] = 0;
		indices[idx2++] = 1;
		indices[idx2++] = 2;
		indices[idx2++] = 0;
		indices[idx2++] = 2;
		indices[idx2++] = 3;
		
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
		return ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)));
	}
	
	
}
