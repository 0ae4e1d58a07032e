/*
 * Shows a blinking warning for one enemy: show fades the actor in and out twice over about two
 * seconds and then hides it. While visible, act asks the enemy for its on-screen direction and
 * location each frame. draw then shows either a rotated arrow or a marker centred on the enemy's
 * projected screen point. The actor never takes touches.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world3d.Enemy;

/**
 * 敌人位置方向提示
 *
 */
public class EnemyPositionDirection  extends Actor{
	
	Enemy enemy;
	boolean showDirection;
	Vector3 screenPosition = new Vector3();
	
	final float spanX = 80f;
	float rotate = 0;
	TextureRegion warningDircetion ;
	TextureRegion warning;
	
	public EnemyPositionDirection() {
		warningDircetion =  Resource2d.getTextureRegion("main/warning1");
		warning =  Resource2d.getTextureRegion("main/warning2");
		setWidth(warningDircetion.getRegionWidth());
		setHeight(warningDircetion.getRegionHeight());
		// Centres the arrow within an 800 by 480 area.
		setX((800-getWidth())*0.5f);
		setY((480-getHeight())*0.5f);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	
	public void show(Enemy enemy){
		// Clearing earlier actions restarts the blink cleanly when show is called again
		// mid-sequence.
		clearActions();
		this.enemy = enemy;
		setVisible(true);
		// Each blink cycle takes 0.2 + 0.3 + 0.5 seconds, so the two cycles take 2 seconds before
		// the actor hides itself.
		getColor().a = 0.2f;
		addAction(Actions.sequence(
				Actions.alpha(0.9f, 0.2f, Interpolation.linear),
				Actions.alpha(0.8f, 0.3f, Interpolation.linear),
				Actions.alpha(0.1f, 0.5f, Interpolation.linear),
				Actions.alpha(0.9f, 0.2f, Interpolation.linear),
				Actions.alpha(0.8f, 0.3f, Interpolation.linear),
				Actions.alpha(0.1f, 0.5f, Interpolation.linear),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
		));
	}
	
	public void caculate(){
		enemy.calculateEnemeyDirOnScreen();
		// A location of 2 switches to the marker at the projected point; any other value shows the
		// arrow.
		showDirection = enemy.location != 2;
		if(!showDirection)
			enemy.caclateEnemyPointOnScreen(screenPosition);
		// The arrow rotation is the negated screen direction.
		rotate=-enemy.getDirOnScreen();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(warningDircetion!=null){
			Color oldColor = batch.getColor();
			batch.setColor(getColor());
			if (showDirection) {
				// rotate the arrow around the widget centre, offset by spanX to the left
				batch.draw(warningDircetion, getX()-spanX, getY(), spanX+getWidth()/2 ,getHeight()/2, getWidth(),
						 getHeight(), 1, 1,rotate);
			}else{
				batch.draw(warning, screenPosition.x - warning.getRegionWidth()*0.5f, screenPosition.y - warning.getRegionHeight()*0.5f);
			} 
			batch.setColor(oldColor);
		}
		super.draw(batch, parentAlpha);
	}
	
	
	@Override
	public void act(float delta) {
		// caculate runs only while visible, and only show makes the actor visible after setting
		// enemy, so enemy is set whenever it runs.
		if(isVisible()){
			caculate();
		}
		super.act(delta);
	}
	
	
	
}
