/*
 * Floating info panel for the enemy in focus. It starts invisible and ignores touches. show or
 * showAttacked writes the enemy's label text and colour, fills the bleed bar and fades the panel
 * in. Each call clears pending actions, so showing it again restarts the timeline: fully opaque by
 * 0.5 s, fading toward 0.2 alpha from 1 s, and hidden at 1.5 s.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.Bleed;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.xs.common.CGroup;

public class EnemyInfPanel extends CGroup{
	String name = "boss";
	float ox,oy;

	Runnable showRunnable = new Runnable() {

		@Override
		public void run() {
			// Runs 1 s after showAction; the check skips the fade-out when the panel was already
			// hidden in the meantime.
			if (isVisible()) {
				hide(false);
			}
		}
	};

	Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			setVisible(false);
		}
	};
	
	Bleed bleed;
	LabelWidget nameLabel,typeLabel;
	
	Enemy lastEnemy;

	public EnemyInfPanel() {
		super();
	}
	
	public EnemyInfPanel(float x, float y, float w, float h) {
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		
		init();
		ox = x;
		oy = y;
	}
	
	public void init() {
		initUIs();
		initStates();
		setTouchable(Touchable.disabled);
		lastEnemy = null;
		setVisible(false);
	}

	@Override
	public void initUIs() {
		bleed = new Bleed(0, 0,100,12);
		bleed.setVisible(false);
		addActor(bleed);
		
		typeLabel = new LabelWidget(0, 10, getWidth(), 35, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(typeLabel);

		nameLabel = new LabelWidget(0, 35, getWidth(), 35, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(nameLabel);
	}

	@Override
	public void initStates() {
	}

	public void show(Enemy enemy) {
		layout(enemy);
		showAction();
		bleed.showLive(enemy.getLivePercent());
	}

	public void layout(Enemy enemy) {
		Color color = enemy.getDangerColor();
		if (color != null)
			typeLabel.setColor(color);
		// Bosses show their own name and other enemies their type string; a null danger colour
		// leaves the previous label colour in place.
		typeLabel.update(enemy.isBoss() ? enemy.getName() : enemy.getTypeString());
	}

	public void showAttacked(Enemy enemy) {
		layout(enemy);
		showAction();
		bleed.show(enemy.getOldLivePercent(), enemy.getLivePercent(), this);
	}

	public void showAction() {
		setVisible(true);
		// Drops a running fade-out, so repeated hits keep the panel up instead of letting it
		// vanish mid-fade.
		clearActions();
		addAction(Actions.parallel(Actions.alpha(1f, 0.5f), Actions.sequence(Actions.delay(1f), Actions.run(showRunnable))));
	}

	@Override
	public void hide(boolean showNext) {
		addAction(Actions.sequence(Actions.alpha(0.2f, 0.5f), Actions.run(hideRunnable)));
	}
	
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Tints the batch with the group colour so the alpha action fades the children, then
		// restores the old colour so later actors are not tinted; the reused field avoids an
		// allocation per frame.
		oldColor.set(batch.getColor());
			batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
