/*
 * Provides a thin textured box used as the glow along a gun muzzle. getModel builds the box with
 * an empty material. The constructor puts the gun_light texture on that material, and setColor
 * adds a diffuse colour to it.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.prilevel.resource.Resource3d;

// 用于 製作 枪口的发光效果

public class GunFireLight extends SPModelInstance{

	/**
	 * Default box extents. getModel takes its own dimensions, and its h parameter hides this h.
	 */
	public static final float d = 0.005f, w = 0.005f, h = 7f;

	public GunFireLight(Model model){
		super(model);
		Texture tex = Resource3d.getTexture("data/texs/other/gun_light.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	
	public void setColor(Color color){
		// Adds a diffuse colour next to the texture on the same material, so both take part in
		// rendering.
		materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	public static Model getModel(float width, float h, float depth){
		ModelBuilder modelBuilder = new ModelBuilder();
		// The empty Material gets its texture only once the constructor runs.
		return modelBuilder.createBox(width, h, depth, GL20.GL_TRIANGLES, new Material(),
		Usage.Position | Usage.Normal | Usage.TextureCoordinates);
	}
	
}
