/*
 * Plays a short animated billboard from a 4x4 sprite sheet, built as one mesh holding 16 quads.
 * update advances time toward liveTime and flags isDead once time passes it. getRenderables maps
 * the elapsed fraction of liveTime to one quad, so only that frame is drawn. setTransform or
 * setRotate turns the quad's +Z normal to face against a given direction. reset restores defaults
 * so a Pool can reuse the instance.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math3d;

public class Explosion extends ModelInstance implements Pool.Poolable{

	/**
	 * Set by update once time exceeds liveTime. ExplosionManager uses it to return the instance to
	 * the pool.
	 */
	public boolean isDead;
	public float liveTime = 1;
	public float time = 0;
	
	/**
	 * The quad lies in the XY plane, so its facing direction is +Z. Rotations are computed from
	 * this vector.
	 */
	Vector3 explosionsNormal = new Vector3(0,0,1);
	Vector3 explosionAxis = new Vector3();
	Vector3 tmp = new Vector3();
	/**
	 * Default stretch used by setRotate and restored by reset. setTransform ignores it and uses
	 * its own scale argument.
	 */
	Vector3 scale = new Vector3(0.3f, 0.5f, 1f);

	public Explosion(Model model) {
		super(model);
	}
    public Explosion(Model model, final Vector3 position) {
        super(model, position);
    }
	
	
	public void update(float delta){
		time += delta;
		if (time > liveTime){
			isDead = true;
		}
	}
	
	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool){
		super.getRenderables(renderables, pool);
		// Uses the last renderable that super just added, which is this instance's mesh part.
		Renderable r = renderables.get(renderables.size-1);
		// pick one of the 16 sprite-sheet frames according to elapsed time
		r.meshPartOffset = (int) (15*time / liveTime) * 6;
		r.meshPartSize = 6;
	}

    /**
     * Adds the whole mesh part without frame selection. GunFire uses this to draw its full quad.
     */
    public void getSuperRenderables(Array<Renderable> renderables, Pool<Renderable> pool){
        super.getRenderables(renderables, pool);
    }

	public void setRotate(Vector3 direction){
		// The rotation axis is perpendicular to both +Z and the reversed direction. The angle from
		// Math3d turns +Z onto that reversed direction.
		explosionAxis.set(explosionsNormal).crs(new Vector3(direction).scl(-1));
		float angle = Math3d.getRotate_antiClockwise(explosionsNormal, new Vector3(direction).scl(-1), explosionAxis);

		// Rotates and scales on top of the current transform, so repeated calls compound.
		transform.rotate(explosionAxis, angle);
		transform.scale(scale.x, scale.y, scale.z);
	}

    public void setTransform(Vector3 direction, Vector3 position, Vector3 scale){
        explosionAxis.set(explosionsNormal).crs(new Vector3(direction).scl(-1));
        float angle = Math3d.getRotate_antiClockwise(explosionsNormal, tmp.set(direction).scl(-1), explosionAxis);

        // Unlike setRotate, this rebuilds the matrix from identity: translate, then rotate, then
        // scale.
        transform.idt();
        transform.translate(position);
        transform.rotate(explosionAxis, angle);
        transform.scale(scale.x, scale.y, scale.z);
    }

	public void setScale(float x, float y, float z){
		scale.set(x, y, z);
	}
	
	public void setLiveTime(float liveTime){
		this.liveTime = liveTime;
	}
	
	public void setTexture_bucketExplosion(){
		Texture tex = Resource3d.getTexture("data/texs/other/bucket_explosion.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}

    public void setTexture_defalutExplosion(){
        Texture tex = Resource3d.getTexture("data/texs/other/smoke_explosion.png");
        materials.get(0).set(TextureAttribute.createDiffuse(tex));
    }

    public void setTexture_fireExplosion(){
        Texture tex = Resource3d.getTexture("data/texs/other/explode.png");
        materials.get(0).set(TextureAttribute.createDiffuse(tex));
    }

	/**
	 * Each vertex holds 5 floats (x, y, z, u, v). That gives 16 quads x 4 vertices = 64 vertices
	 * (320 floats) and 16 x 6 = 96 indices.
	 */
	public static Model getExplosionModel(){
		Mesh explosionMesh = new Mesh(true, 64, 96,
		new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
		new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+"0"));
		
		float[] vertices = new float[16*5*4];
		short[] indices = new short[24*4];
		
		int idx = 0;
		int index = 0;
		// one quad per frame of a 4x4 sprite sheet
		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				vertices[idx++] = 1; vertices[idx++] = 1; vertices[idx++] = 0; 
				// Frame (row i, column j) covers u in [j/4, j/4+1/4] and v in [i/4, i/4+1/4]. For
				// example, frame 5 (i=1, j=1) samples 0.25..0.5 on both axes.
				vertices[idx++] = 1/4f * j + 1/4f; vertices[idx++] = 1/4f * i + 0;
				vertices[idx++] = -1; vertices[idx++] = 1; vertices[idx++] = 0; 
				vertices[idx++] = 1/4f * j + 0; vertices[idx++] = 1/4f * i + 0;
				vertices[idx++] = -1; vertices[idx++] = -1; vertices[idx++] = 0; 
				vertices[idx++] = 1/4f * j + 0; vertices[idx++] = 1/4f * i + 1/4f;
				vertices[idx++] = 1; vertices[idx++] = -1; vertices[idx++] = 0; 
				vertices[idx++] = 1/4f * j + 1/4f; vertices[idx++] = 1/4f * i + 1/4f;
				
			    // Quad k = i*4+j starts at vertex k*4 and at index k*6, which is the offset
			    // getRenderables picks.
			    int t = (i*4+j) * 4;
				indices[index++] = (short) (t); indices[index++] = (short) (t+1); indices[index++] = (short) (t+2);
				indices[index++] = (short) (t); indices[index++] = (short) (t+2); indices[index++] = (short) (t+3);
			}
		}
		
		explosionMesh.setVertices(vertices);
		explosionMesh.setIndices(indices);
		
		// The model has a blending material but no texture. The setTexture_ methods supply one per
		// instance.
		return ModelBuilder.createFromMesh(explosionMesh, GL20.GL_TRIANGLES, new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)));
	}
    
	@Override
	public void reset() {
		liveTime = 1;
		time = 0;
		isDead = false;
		scale.set(0.3f, 0.5f, 1f);
	}
	
}
