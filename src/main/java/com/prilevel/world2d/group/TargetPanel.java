/*
 * A pop-up level briefing drawn over the screen. It has a dim full-screen shade, a nine-patch box,
 * a boss icon, target and description labels, and reward figures. show picks the buttons for the
 * calling screen type, lays out the labels by level mode, fills in the money, exp and energy
 * numbers, and plays a small scale pop. hide plays a pop-and-fade and then makes the panel
 * invisible. Start calls screen.take(0), while close and done animate out and call
 * screen.unTake(0). The draw override tints the batch with the group colour so the fade reaches
 * every child.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TargetPanel extends CGroup {
	final int startBtnId = 0;
	final int closeBtnId = 1;
	final int doneBtnId = 2;
	final float baseX = 95;
	final float baseY = 88;
	LabelWidget dspTitleLabel, dspLabel;
	EnemyIcon enemyIcon;
	final String resourcePrefix = "ds/";
	/**
	 * bg is the semi-transparent full-screen shade, not the dialog box, which is nineBg.
	 */
	CImage bg, desImage, moneyImage, egImage, expImage;
	CNineImage nineBg;

	LabelWidget targetTitleLabel, targetDspLabel;
	LabelWidget moneyLabel, expLabel, egLabel;
	CButton startBtn, closeBtn, doneBtn;
	Color oldColor = new Color();

	CScreen screen;

	public String getResourcePath(String name) {
		return resourcePrefix + name;
	}

	public TargetPanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		initBgAndDspIcon();
		initBtn();
		initImage();
		initLabel();
	}

	public void initBgAndDspIcon() {
		// An 800 by 480 stretched region at 0.7 alpha shades everything behind the dialog.
		bg = new CImage(0, 0, 800, 480,
				Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.7f;
		addActor(bg);
		TextureRegion[] texs = new TextureRegion[9];
		// Loads the nine pieces in index order 0 to 8 for the nine-patch box.
		for (int i = 0; i < texs.length; i++) {
			texs[i] = Resource2d.getTextureRegion("dg/bg" + i);
		}
		nineBg = new CNineImage(baseX, baseY, 616, 330, texs,
				CNineImage.Style.nine);
		addActor(nineBg);
		
		//enemy icon
		enemyIcon = new EnemyIcon(118, 158, 0, 0);
		addActor(enemyIcon);
	}

	public void initBtn() {
		addBtn(373, 108, getResourcePath("start"),
				getResourcePath("start_l"), CButton.HitStyle.zoomOriginal,
				startBtnId);
		// Start and done sit at almost the same spot; show keeps only one of them visible for each
		// screen type.
		addBtn(373, 106, getResourcePath("done"),
				getResourcePath("done_l"), CButton.HitStyle.zoomOriginal,
				doneBtnId);
		addBtn(646, 347, getResourcePath("cancel"),
				getResourcePath("cancel"), CButton.HitStyle.zoomSmall, closeBtnId);

	}

	public void initImage() {
		desImage = new CImage(325, 355, Resource2d.getTextureRegion(getResourcePath("Des")));
		addActor(desImage);
		//money
		moneyImage = new CImage(325,188,Resource2d.getTextureRegion(getResourcePath("cash")));
		addActor(moneyImage);
		//exp
		expImage = new CImage(465, 193, Resource2d.getTextureRegion(getResourcePath("exp")));
		addActor(expImage);
		//egCost
		egImage = new CImage(590, 193, Resource2d.getTextureRegion(getResourcePath("egIcon")));
		addActor(egImage);
		
	}

	public void initLabel() {
		//title des label
		dspTitleLabel = new LabelWidget(325, 339, 390, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		dspTitleLabel.update("Description:");
		dspLabel = new LabelWidget(325, 339, 390, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		addActor(dspLabel);
		float x = 70;
		//target label
		targetTitleLabel = new LabelWidget(325, 339, 380, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		addActor(targetTitleLabel);
		targetTitleLabel.update("Target:");
		targetTitleLabel.setColor(Color.RED);
		// The target text starts 70 to the right of its title and is 70 narrower, so both right
		// edges end at 705: 325 + 380 for the title and 395 + 310 for the text.
		targetDspLabel = new LabelWidget(325+x, 339, 380-x, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		addActor(targetDspLabel);
		
		//rewards label
		moneyLabel = new LabelWidget(385, 193, 66, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left);
		addActor(moneyLabel);
		//exp
		expLabel = new LabelWidget(515, 193, 66, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left);
		addActor(expLabel);
		//eg cost
		egLabel = new LabelWidget(633, 193, 20, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left);
		addActor(egLabel);
	}
	
	@Override
	public void initStates() {
		setVisible(false);
		// Transform and a centred origin make the scaleTo actions in show and hide grow the panel
		// about its middle instead of its corner.
		setTransform(true);
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
	}

	public void onStart() {
		// Start hides the panel at once, without the hide animation, before handing off through
		// screen.take(0).
		setVisible(false);
		screen.take(0);
	}
	
	public void onClose(){
		hide(false);
		screen.unTake(0);
	}
	
	/**
	 * Done does the same as close: it animates out and calls unTake(0).
	 */
	public void onDone(){
		hide(false);
		screen.unTake(0);
	}

	public void addBtn(float x, float y, String name1, String name2,
			CButton.HitStyle style, int btnId) {
		TextureRegion up = Resource2d.getTextureRegion(name1);
		TextureRegion down = Resource2d.getTextureRegion(name2);
		CButton btn = new CButton(x, y, null, up, down, style);

		// set btns
		switch (btnId) {
		case startBtnId:
			startBtn = btn;
			break;
		case closeBtnId:
			closeBtn = btn;
			break;
		case doneBtnId:
			doneBtn = btn;
			break;
		}

		setListener(btn, btnId);
		addActor(btn);
	}

	
	public void setListener(Actor btn, final int btnId) {
		btn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case startBtnId:
					onStart();
					break;
				case closeBtnId:
					onClose();
					break;
				case doneBtnId:
					onDone();
					break;
				}
				super.clicked(event, x, y);
			}
		});

	}
	
	/**
	 * show up the target panel, different screen may used in different manners
	 * @param lvInf	the level information it contains
	 * @param lvId	inner index of level
	 */
	public void show(LevelInf lvInf, int lvId, CScreen screen){
		setVisible(true);
		//we may pop up from two screens
		if(screen instanceof MenuScreen){
			startBtn.setVisible(true);
			doneBtn.setVisible(false);
			closeBtn.setVisible(true);
		}else if(screen instanceof PlayScreen){
			startBtn.setVisible(false);
			doneBtn.setVisible(true);
			closeBtn.setVisible(false);
		}
		
		// Scale and alpha are reset because a previous hide left the alpha at 0. Without this
		// reset the panel would stay invisible even though setVisible(true) was called.
		setScale(1.0f);
		getColor().a = 1.0f;
		// A 0.1 second grow to 1.05 followed by a 0.1 second shrink back to 1 gives the pop.
		addAction(Actions.sequence( Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
		int lvMode = lvInf.getModeId(lvId);
		enemyIcon.show(lvMode, BossTex.getBossTex(lvInf.getEnemyId_boss(lvId)));
		// Modes 0, 3, 5, 6 and 7 show only the target line, filled with the mode text. Modes 1 and
		// 2 name the boss as the target and show the mode text as a description at y 308. Mode 4
		// is like the first group but leaves the title's y unchanged. Any other mode keeps the
		// labels from the previous show.
		switch (lvMode) {
		case 0:
		case 3:
		case 5:
		case 6:
		case 7:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			targetTitleLabel.setY(339);
			targetDspLabel.setY(339);
			targetDspLabel.update(lvInf.modeDsp[lvMode]);
			break;
			// show both description and target
		case 1:
		case 2:
			targetDspLabel.update("" + DataStr.bossName[lvInf.getBossId(lvId)]);

			dspLabel.update("Description: " + lvInf.modeDsp[lvMode]);
			dspLabel.setVisible(true);
			dspTitleLabel.setVisible(true);
			dspLabel.setY(308);
			dspTitleLabel.setY(308);
			
			targetTitleLabel.setY(339);
			targetDspLabel.setY(339);
			
			break;
		case 4:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			targetDspLabel.setY(339);
			targetDspLabel.update(lvInf.modeDsp[lvMode]);
			break;
		}
		//show rewards information
		boolean passLevel = screen.game.army.isPassLevel(screen.game.levelId);
		moneyLabel.update("+" + lvInf.getMoney(lvId, passLevel));
		expLabel.update("+" + lvInf.getExp(lvId));
		egLabel.update("-" + lvInf.getEgCost(lvId));
	}

	@Override
	public void hide(final boolean onStart) {
		// Resets scale and alpha so the pop and fade always start from full size and full opacity.
		setScale(1.0f);
		getColor().a = 1.0f;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f), Actions
				.parallel(Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.alpha(0.0f, 0.1f)), Actions.run(new Runnable() {

			@Override
			public void run() {
				setVisible(false);
				// Both callers pass false, so take(0) runs only when hide is called with true, and
				// only after the fade ends.
				if (onStart)
					screen.take(0);
			}
		})));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Saves and restores the batch colour so the panel's alpha tint does not leak into
		// anything drawn after it.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

}
