/*
 * Shows a muzzle flash as a single textured quad that reuses Explosion's lifetime, pooling and
 * transform code. After setVisible arms it, update waits showDelay seconds and then makes the quad
 * visible for showLasting seconds. After that the quad hides and stays disarmed until setVisible
 * is called again. draw renders only while visible and not dead. getRenderables skips Explosion's
 * frame slicing.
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
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

/** 枪口火焰光效  **/
public class GunFire extends Explosion{

	float spanTime;
	/**
	 * visible controls drawing. canVisible arms the timed delay and flash window.
	 */
	boolean visible = false, canVisible = false;

	final float showDelay = 0.15f; // 延迟一段时间后显示
	final float showLasting = 0.03f; // 显示持续一段时间
	
	public GunFire(Model model) {
		super(model);
	}
	
	
	@Override
	public void setLiveTime(float liveTime){
		this.liveTime = liveTime;
		time = 0;
		spanTime = 0;
	}
	
	public void setVisible(boolean visible){
		// Ignores its argument. It hides the quad, resets the delay timer and arms the flash, so
		// the quad shows after the delay.
		this.visible = false;
		spanTime = 0;
		canVisible = true;
		
	}
	
	@Override
	public void update(float delta){
		time += delta;
		if (time > liveTime){
			isDead = true;
		} else {
			if (canVisible){
				spanTime += delta;
				// With showDelay 0.15 and showLasting 0.03, visible becomes true while spanTime is
				// between 0.15 and 0.18 s.
				if (spanTime > showDelay && spanTime < showDelay + showLasting) visible = true;
				// Past 0.18 s the flash ends and canVisible is cleared, so it stays hidden until
				// the next setVisible.
				if (spanTime > showDelay + showLasting){
					spanTime = 0;
					visible = false;
					canVisible = false;
				}
			}
		}
	}
	
	public void draw(ModelBatch modelBatch){
		if (visible && !isDead){
			modelBatch.render(this);
		}
	}

	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool){
		// The mesh has just one quad, so the whole mesh part is drawn rather than a sprite-sheet
		// frame.
		super.getSuperRenderables(renderables, pool);
	}

    @Override
    public void reset(){
        // liveTime and scale keep their previous values. callers give the lifetime through
        // setLiveTime.
        isDead = false;
        time = 0;
        visible = false;
        canVisible = false;
        spanTime = 0;
    }
	
	/**
	 * A single 2x2 quad in the XY plane with UVs covering the whole gun_fire texture, blended with
	 * source alpha.
	 */
	public static Model getModel(){
		Texture markTex = Resource3d.getTexture("data/texs/other/gun_fire.png");
		Mesh mesh = new Mesh(true, 4, 6,
		new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
		new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+"0"));
		
		float[] vertices = new float[4*5];
		short[] indices = new short[6];
		
		int idx = 0;
		int index = 0;
		vertices[idx++] = 1; vertices[idx++] = 1; vertices[idx++] = 0; 
		vertices[idx++] = 1; vertices[idx++] = 0;
		vertices[idx++] = -1; vertices[idx++] = 1; vertices[idx++] = 0; 
		vertices[idx++] = 0; vertices[idx++] = 0;
		vertices[idx++] = -1; vertices[idx++] = -1; vertices[idx++] = 0; 
		vertices[idx++] = 0; vertices[idx++] = 1;
		vertices[idx++] = 1; vertices[idx++] = -1; vertices[idx++] = 0; 
		vertices[idx++] = 1; vertices[idx++] = 1;
			    
		indices[index++] = (short) (0); indices[index++] = (short) (1); indices[index++] = (short) (2);
		indices[index++] = (short) (0); indices[index++] = (short) (2); indices[index++] = (short) (3);
		
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
		
		return ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES, 
		new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA), TextureAttribute.createDiffuse(markTex)));
	}
}
