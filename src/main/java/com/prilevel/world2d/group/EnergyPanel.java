/*
 * Energy bar panel that refreshes itself every frame from the Energy it was given, because act
 * runs update before the child actions. A full store shows the percentage text and a full bar.
 * Otherwise the bar follows the current percentage, and the text switches every five seconds
 * between the percentage and the time left to the next resume. Children are stacked in the order
 * they are added, so the foreground frame is drawn over the bar and labels.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class EnergyPanel extends CGroup {

	final String resourcePrefix = "fr/";
	CImage egBg_bg;
	CImage egBg_fg;
	AnimationProgress egPr;
	LabelWidget prLabel, timeLabel;
	boolean showTime = false;
	float timeSpan = 5f;
	float time = 0f;

	Energy energy;

	public EnergyPanel(float x, float y, float w, float h, Energy energy) {
		super(x, y, w, h);
		this.energy = energy;
		
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		egBg_bg = new CImage(25f, 0f, Resource2d.getTextureRegion(resourcePrefix + "egBg_bg"));
		addActor(egBg_bg);

		TextureRegion[] texs = new TextureRegion[3];
		for (int i = 0; i < texs.length; i++)
			texs[i] = Resource2d.getTextureRegion(resourcePrefix + "egPr" + i);
		float x = 38f, y = 1;
		// The three segment widths, 8 + 121 + 11, add up to the bar's 140 width.
		egPr = new AnimationProgress(x, y, 140, 20, texs, new float[] { 8f, 121f, 11f }, new boolean[] { false, true, false }, true);
		addActor(egPr);
		egPr.setProgress(0.5f, false);

		prLabel = new LabelWidget(x - 6f, y, 125, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(prLabel);
		prLabel.update("20/20");
		prLabel.setFontScale(0.9f);

		// Shares prLabel's bounds, so update keeps only one of the two labels visible.
		timeLabel = new LabelWidget(x - 6f, y, 125, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(timeLabel);
		timeLabel.update("04 : 29");
		timeLabel.setFontScale(0.9f);

		egBg_fg = new CImage(0, 0, Resource2d.getTextureRegion(resourcePrefix + "egBg_fg"));
		addActor(egBg_fg);
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}

	public void update(float delta) {
		if (energy.isFull()) {
			// Resetting here gives a drain a fresh five-second period, while showTime keeps its
			// last value.
			time = 0f;
			timeLabel.setVisible(false);
			prLabel.setVisible(true);
			prLabel.update(energy.getPrecentStr());
			egPr.setProgress(1f, false);
		} else {
			time += delta;
			// The comparison is strict: at 60 fps with delta 1/60, time passes 5 after about 301
			// frames, then the text switches and counting restarts from zero.
			if (time > timeSpan) {
				showTime = !showTime;
				time = 0f;
			}
			if (showTime) {
				prLabel.setVisible(false);
				timeLabel.setVisible(true);
				timeLabel.update(TimeUtil.getTimeString(energy.getLeftResumeTime()));
			} else {
				timeLabel.setVisible(false);
				prLabel.setVisible(true);
				prLabel.update(energy.getPrecentStr());
			}
			egPr.setProgress(energy.getPrecent(), false);
		}
	}
}
