/*
 * Draws a full-screen 800x480 overlay that tints the screen edges with a nine-cell frame whose
 * centre cell is never loaded. show() plays a short fade pulse and then hides the overlay.
 * showDieing() starts an endless pulse, which later showDieing calls leave running until show() or
 * init() clears the flag. The alpha comes from the actor color, which draw applies to the batch.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;

public class AttackedBleed extends Actor{

	TextureRegion[]bg;
	boolean showDieing=false;
	
	public AttackedBleed() {
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		
		// Index 4, the centre cell of a 3x3 layout, is left null and never loaded.
		bg=new TextureRegion[9];
		for (int i = 0; i < bg.length; i++) {
			if(i!=4)
			{
				bg[i]=Resource2d.getTextureRegion("main/hit_bg"+i);
			}
		}
		
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	
	public void showDieing()
	{
		// The flag keeps repeated calls from restarting the pulse.
		if(!showDieing)
		{
			showDieing=true;
			clearActions();
			setVisible(true);
			getColor().a=1;
			addAction(Actions.forever(Actions.sequence(Actions.alpha(0.6f, 1),Actions.alpha(1, 1))));
		}
	}
	
	public void show()
	{
		clearActions();
		showDieing=false;
		setVisible(true);
		// Starts invisible, rises to 0.8 over 0.5s, dips and rises once more, then hides after
		// about 1.4s in total (0.5+0.3+0.3+0.3).
		getColor().a=0;
		addAction(Actions.sequence(Actions.alpha(0.8f, 0.5f, Interpolation.exp10),
				Actions.alpha(0.2f, 0.3f, Interpolation.exp10),
				Actions.alpha(0.8f, 0.3f, Interpolation.exp10),
				Actions.alpha(0.2f, 0.3f, Interpolation.exp10),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg!=null)
		{
			// The batch color is saved and restored so the overlay's alpha does not carry over
			// into later draws.
			Color oldColor = batch.getColor();
			batch.setColor(getColor());
			DrawNinePath.drawFrame_empty(batch, getX(), getY(), 800f, 480f,
					bg);
			batch.setColor(oldColor);
		}
		super.draw(batch, parentAlpha);
	}
	
	
	
	public void init()
	{
		showDieing=false;
		clearActions();
		getColor().a=0;
	}

	
}
