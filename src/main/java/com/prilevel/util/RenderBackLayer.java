/*
 * Draws alpha-blended filled shapes over a scene2d Stage partway through its sprite batch pass.
 * Each static method ends the stage's SpriteBatch, draws one shape through the shared static
 * shapeRender using the stage camera's combined matrix, and then begins the batch again. The batch
 * must be active on entry, and it is active again on return.
 */
package com.prilevel.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class RenderBackLayer {
	/**
	 * One renderer is shared by every static call, and destory disposes it and sets this field to
	 * null for all callers.
	 */
	static FDShapeRender shapeRender = new FDShapeRender(6);;
	public RenderBackLayer(){

	}
	/**
	 * 在保证batch画面的前提下，渲染一个固定矩形，具有透明度
	 * @param stage
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void renderFilledRect(Stage stage,float r,float g,float b,float a,float x,float y,float width,float height){
		SpriteBatch batch= stage.getSpriteBatch();
		batch.end();
		Gdx.gl.glEnable(GL10.GL_BLEND);
		// GL_ONE as the source factor means the colour is not multiplied by its alpha, so r, g and
		// b act as premultiplied values and a only sets how much of the background remains.
		Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		stage.getCamera().update();
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		shapeRender.begin(FDShapeRender.ShapeType.FilledRectangle);
		shapeRender.setColor(r, g, b, a);
		shapeRender.filledRect(x, y, width, height);
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	
	public static void renderFilledCricle(Stage stage,float p_x,float p_y, float radius,int segments, int curSeg){
		SpriteBatch batch= stage.getSpriteBatch();
		batch.end();
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		stage.getCamera().update();
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		shapeRender.begin(FDShapeRender.ShapeType.FilledCircle);
		// The colour is fixed to 60% translucent black, and segments and curSeg are passed
		// unchanged to filledCircle.
		shapeRender.setColor(0, 0, 0, 0.6f);
		shapeRender.filledCircle(p_x, p_y, radius, segments, curSeg);
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	
	public void destory(){
		if(shapeRender!=null){
			shapeRender.dispose();
			shapeRender=null;
		}
	}
}
