/*
 * Draws a ring progress indicator centred on the actor position: a background disc, a track, and
 * the progress region drawn as quarter-circle sectors. Up draws the filled part and Down draws the
 * remainder. setProgress either jumps to the end value or starts a ValueAction that act advances
 * each frame unless paused. When it finishes, act snaps to the end value and notifies the
 * listener.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.prilevel.engine.SpriteBatchEx;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class CircularProgress extends CWidget {

	public static enum Type {
		Up, Down;
	}

	Type type;
	/**
	 * 背景
	 */
	TextureRegion bg;
	/**
	 * 进度条背景
	 */
	TextureRegion pg_bg;
	/**
	 * 进度条
	 */
	TextureRegion pg;
	/**
	 * Fraction of the full circle: draw multiplies it by 360 degrees.
	 */
	float progress;
	float r_bg;
	float r;
	/**
	 * 暂停
	 */
	boolean pause = false;

	float nextProgress = 1f;
	ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);

	public CircularProgress(float x, float y, float r_bg, float r, TextureRegion bg,
			TextureRegion pg_bg, TextureRegion pg, Type type) {
		super(x, y, 0, 0);
		this.type = type;
		this.r_bg = r_bg;
		this.r = r;
		this.bg = bg;
		this.pg_bg = pg_bg;
		this.pg = pg;
	}

	public void onPause() {
		pause = true;
	}

	public void onResume() {
		pause = false;
	}

	public void init() {
		pause = false;
	}

	boolean changeByAnimation = true;

	/**
	 * Only end is kept as nextProgress; start matters only when animating.
	 */
	public void setProgress(float start ,float end,float time) {
		nextProgress = end;
		if (changeByAnimation){
			progressAction.restart();
			progressAction.set(start,end);
			progressAction.setDuration(time);
			startAnimation();
		}
		else
			progress = end;
	}

	ProgressListenser listener;

	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}

	public void drawPgUp(SpriteBatch batch) {
		float u = pg.getU();
		float v = pg.getV();

		float u2 = pg.getU2();
		float v2 = pg.getV2();

		// Narrows the shared region to one quadrant of its texture for the sector draws; the
		// original U and V2 are put back at the end so the region is unchanged for other users.
		pg.setU((u + u2) * 0.5f);
		pg.setV2((v + v2) * 0.5f);

		float angle = 360 * progress;
		// Up example: progress 0.6 gives 216 degrees, so num is 3: full sectors at 0 and -90, then
		// a 36 degree sector at -180.
		int num = (int) (angle / 90) + 1;
		angle = angle % 90;

		for (int i = 0; i < num; i++) {
			if (i == num - 1) {
				SpriteBatchEx.drawTextureRegionUp(batch, pg, getX(), getY(), r, r, angle, i
						* (-90));
			} else {
				SpriteBatchEx.drawTextureRegionUp(batch, pg, getX(), getY(), r, r, 90, i
						* (-90));
			}
		}

		pg.setU(u);
		pg.setV2(v2);
	}

	public void drawPgDown(SpriteBatch batch) {
		float u = pg.getU();
		float v = pg.getV();

		float u2 = pg.getU2();
		float v2 = pg.getV2();

		pg.setU((u + u2) * 0.5f);
		pg.setV2((v + v2) * 0.5f);

		float angle = 360 * progress;
		// Down example: progress 0.6 gives num 2 and angle 36, so sector 2 gets 36, sector 3 gets
		// 0 and sectors 0 and 1 are skipped.
		int num = (int) (angle / 90);
		angle = angle % 90;

		for (int i = 0; i < 4; i++) {
			if (i == num) {
				SpriteBatchEx.drawTextureRegionDown(batch, pg, getX(), getY(), r, r, 
						angle, i * (-90));
			} else if (i > num) {
				SpriteBatchEx.drawTextureRegionDown(batch, pg, getX(), getY(), r, r, 0, i
						* (-90));
			}
		}

		pg.setU(u);
		pg.setV2(v2);
	}

	public void drawBg(SpriteBatch batch) {
		if (bg != null)
			batch.draw(bg, getX() - r_bg, getY() - r_bg, 2 * r_bg, 2 * r_bg);
		if (pg_bg != null)
			batch.draw(pg_bg, getX() - r, getY() - r, 2 * r, 2 * r);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawBg(batch);
		if (type == Type.Up) {
			drawPgUp(batch);
		} else if (type == Type.Down) {
			drawPgDown(batch);
		}

		super.draw(batch, parentAlpha);
	}

	boolean animation = false;

	@Override
	public void act(float delta) {
		if (animation&&!pause) {
			// The action's act result is treated as finished, in which case progress snaps to the
			// end value, animation stops and the listener fires once.
			if(!progressAction.act(delta)){
				progress = progressAction.getVaule();
			}else{
				progress = progressAction.getEnd();
				animation = false;
				if(listener!=null)
					listener.end();
			}
		}
		super.act(delta);
	}


	public void startAnimation() {
		animation = true;
	}
	
	public void endAnimation(){
		animation = false;
	}

	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {

	}

}
