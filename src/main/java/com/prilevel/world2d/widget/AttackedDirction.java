/*
 * Shows a hit-direction marker centred on an 800x480 screen, drawn rotated around the actor's
 * centre so that it orbits that centre. show() stores the negated rotation and the projected
 * screen point, then fades the marker in and out over 0.9s and hides it. Calls made while it is
 * visible are ignored. isFilp() reports whether the stored point lies within the marker's radius
 * of the screen centre (400,240).
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class AttackedDirction extends Actor{
	TextureRegion bg;
	final float spanX=80f;
	boolean isLeft=true;
	float rotate=0;
	
	Vector2 proScreenPoint=new Vector2();
	public AttackedDirction() {
		bg = Resource2d.getTextureRegion("main/hit_promt");
		setWidth(bg.getRegionWidth());
		setHeight(bg.getRegionHeight());
		
		setX((800 - getWidth()) * 0.5f);
		setY((480 - getHeight()) * 0.5f);
		
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	public void show(boolean isLeft,float rotate,Vector3 proScreenPoint)
	{
		if(!isVisible())
		{
			clearActions();
			setVisible(true);
			this.isLeft=isLeft;
			getColor().a=0.2f;
			addAction(Actions.sequence(
					Actions.alpha(0.9f, 0.2f, Interpolation.linear),
					Actions.alpha(0.8f, 0.2f, Interpolation.linear),
					Actions.alpha(0.1f, 0.5f, Interpolation.linear),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							setVisible(false);
						}
					})));
			this.rotate=-rotate;
			// Only x and y of the projected point are kept; z is dropped.
			this.proScreenPoint.set(proScreenPoint.x,proScreenPoint.y);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg!=null)
		{
			Color oldColor = batch.getColor();
			batch.setColor(getColor());
			// The image is shifted left by spanX and its origin set to spanX+width/2. That puts
			// the pivot at the actor's centre, so the image circles it at a distance of spanX.
			batch.draw(bg, getX()-spanX, getY(), spanX+getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight(), 1, 1, rotate);
			batch.setColor(oldColor);
		}
		super.draw(batch, parentAlpha);
	}
	
	public boolean isFilp()
	{
		caculateShowR();
		// The radius is spanX + width/2; for example, an 80 px wide texture gives 80 + 40 = 120.
		return proScreenPoint.dst(400, 240)<r;
	}
	
	float r=0;
	public void caculateShowR()
	{
		this.r=spanX+getWidth()*0.5f;
	}
}
