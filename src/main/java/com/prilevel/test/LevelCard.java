/*
 * Draws a level-select button texture with centered test text, and at construction builds a
 * perspective camera whose combined matrix is kept in testProMatrix4.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CGroup;

/**
 * 一个关卡
 */
public class LevelCard extends CGroup{

	// UI
	TextureRegion bg;
	PerspectiveCamera testCamera;
	Matrix4 oldMatrix4 = new Matrix4();
	Matrix4 curMatrix4 = new Matrix4();
	Matrix4 proMatrix4 = new Matrix4();
	Matrix4 testProMatrix4 = new Matrix4();
	
	public LevelCard(float x, float y, float w, float h) {
		super(x, y, w, h);
		
		initUIs();
		initStates();
		
		test();
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("levelpick/xuanguan_btn");
	}

	@Override
	public void initStates() {
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The texture is drawn at the batch's origin at the region's own size, not at the actor's
		// position or size.
		batch.draw(bg, 0, 0);
		
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, 0, 0,getWidth() , getHeight(), "test matrix");
	}
	
	public void test(){
		PerspectiveCamera testCamera = new PerspectiveCamera(60, 800, 480);
		testCamera.position.set(400, 240, 380);
		// The camera sits at z=380 and looks along -z, so near 307 and far 500 cover depths from
		// z=73 down to z=-120, which includes the z=0 plane.
		testCamera.near = 307;
		testCamera.far = 500;
		testCamera.direction.set(0, 0, -1);
		testCamera.update();
		
		testProMatrix4 = testCamera.combined;
	}

}
