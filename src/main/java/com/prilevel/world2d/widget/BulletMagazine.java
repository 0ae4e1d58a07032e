/*
 * Draws a vertical column of bullet icons, up to four, or five when considerHideBullet is set.
 * draw() renders nothing of its own, so bullets appear only through drawBullet, which takes an
 * offset and a count. useBullet snaps back to the start position and slides up 16 units over 0.5s;
 * init places the widget directly at that raised position.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class BulletMagazine extends Actor{

	public float spanX=2,spanY=6,cellHeight=5;
	float o_x,o_y;
	boolean considerHideBullet=false;
	TextureRegion bullet;
	public BulletMagazine(float x,float y){
		setX(x);
		setY(y);
		
		bullet=Resource2d.getTextureRegion("main/gun_bullet");
		
		// Each slot is the bullet height plus a 6 unit gap, and the actor is five slots high.
		cellHeight=bullet.getRegionHeight()+spanY;
		setHeight(cellHeight*5);
		
		o_x=x;o_y=y;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	
		super.draw(batch, parentAlpha);
	}
	
	public void drawBullet(SpriteBatch batch,float parentAlpha,float x,float y,int bulletNum)
	{
		if(bulletNum>=1)
		{
			int maxNum=considerHideBullet?5:4;
			bulletNum=bulletNum>maxNum?maxNum:bulletNum;
			for (int i = 0; i < bulletNum; i++) {
				// With considerHideBullet the last bullet sits at the top edge; otherwise each
				// bullet sits one cell lower. For example, 3 bullets without the flag land at
				// H-3c, H-2c and H-c.
				if(considerHideBullet)
					batch.draw(bullet, getX()+spanX+x, getY()+y+getHeight()-(bulletNum-i-1)*cellHeight);
				else
					batch.draw(bullet, getX()+spanX+x, getY()+y+getHeight()-(bulletNum-i)*cellHeight);
			}
		}
	}
	
	public void useBullet() {
		setX(o_x);
		setY(o_y);
		addAction(Actions.moveBy(0, 16, 0.5f, Interpolation.linear));
	}

	public void init()
	{
		setY(o_y+16);
	}
	

}
