/*
 * Modal panel that lists every achievement in a vertical scroll pane, with a title strip, a close
 * button, edge shadows and a Completed count taken from AchievementManager. initStates centres the
 * origin and turns on transform so the scale actions pivot on the centre. show stores the owner,
 * then updateUIAndLoc refreshes every cell, scrolls to the first achievement with a reward and
 * plays a short scale pop. Closing fades the panel out and notifies the MenuScreen. Cells call
 * updateUI after a reward is collected.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.engine.ScrollPaneEx;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementPanel extends CGroup {

	float sX = 6;
	float sY = 0;
	CNineImage bottomBg;
	CNineImage contentBg;
	CImage title;
	CImage titleBg;
	float contentW = 787;
	CButton closeBtn;
	LabelWidget completedLabel;
	AchievementManager achManager;

	ScrollPaneEx scrollPanel;
	AchievementGroup achGroup;
	CImage shadowTop;
	CImage shadowBottom;
	Color oldColor = new Color();
	MenuScreen screen;
	CImage bg;
	COwner owner;

	public AchievementPanel(float x, float y, float w, float h,
			MenuScreen screen, AchievementManager achManager) {
		super(x, y, w, h);
		this.screen = screen;
		this.achManager = achManager;
		initUIs();
		initStates();
	}

	/**
	 * Actors are added back to front: a full 800x480 shade, a 30-high bottom bar, the content
	 * frame from y 32 to 422, the title image at 426, then a shade inset over the content.
	 */
	public void initBg() {
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 1f;
		addActor(bg);
		TextureRegion[] tex = new TextureRegion[9];
		int i;
		for (i = 0; i < tex.length; i++) {
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/",
					"frb" + i));
		}
		bottomBg = new CNineImage(sX, sY, contentW, 30, tex, CNineImage.Style.nine);
		addActor(bottomBg);

		tex = new TextureRegion[9];
		for (i = 0; i < tex.length; i++) {
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/"
					, "fr" + i));
		}
		contentBg = new CNineImage(sX, sY + 32, contentW, 390, tex,
				CNineImage.Style.nine);
		addActor(contentBg);

		titleBg = new CImage(sX, sY + 426, Resource2d.getTextureRegion(getResourcePath("ach/", "achtop")));
		titleBg.setStretch(true);
		addActor(titleBg);
		CImage contentShadow = new CImage(60, sY + 35, 676, 386,
				Resource2d.getTextureRegion("sp/shadePiece"));
		contentShadow.setStretch(true);
		addActor(contentShadow);
	}

	public void initBtn() {
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath("ds/",
				"cancel"));
		TextureRegion down = up;
		closeBtn = new CButton(sX + 741, sY + 428, null, up, down,
				CButton.HitStyle.zoomSmall);
		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// onClose only starts the fade-out; setVisible(false) happens when that action
				// ends.
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		addActor(closeBtn);
	}

	/**
	 * achGroup must exist before scrollPanel wraps it. The pane's 605x388 area at (99, 33) lies
	 * inside the content frame.
	 */
	public void initScrollPanel() {
		achGroup = new AchievementGroup(achManager.achs , this);
		
		scrollPanel = new ScrollPaneEx(achGroup);
		scrollPanel.setX(sX + 93);
		scrollPanel.setY(sY + 33);
		scrollPanel.setWidth(605);
		scrollPanel.setHeight(388);
		addActor(scrollPanel);
	}
	
	/**
	 * These are added after the scroll pane, so the shadows draw over its top and bottom edges.
	 * The top one is flipped vertically and ends at y 426, just below the title.
	 */
	public void initShadowAndCompleted(){
		shadowTop = new CImage(sX, sY + 424 - 20 + 2, contentW, 20,
				Resource2d.getTextureRegion("main/play_shadow"));
		shadowTop.setStretch(true);
		shadowTop.setFlip(false, true);
		addActor(shadowTop);
		
		shadowBottom =new CImage(sX,  sY + 30 , contentW, 20,
				Resource2d.getTextureRegion("main/play_shadow"));
		shadowBottom.setStretch(true);
		addActor(shadowBottom);
		
		completedLabel = new LabelWidget(sX + 10, sY + 10, contentW , 40 , 0.9f ,
				Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left);
		completedLabel.update("Completed: " + achManager.getUnlockAchNum() + "/" + achManager.getWholeAchNum());
		addActor(completedLabel);
	}

	/**
	 * owner is set first because updateUIAndLoc hands it to every cell.
	 */
	public void show(COwner owner) {
		this.owner = owner;
		updateUIAndLoc();
		super.show(owner);
	}

	/**
	 * Passing false skips screen.take(0) at the end of the fade.
	 */
	public void onClose() {
		hide(false);
		screen.popUpPanel();
		screen.updateAchTip();
	}

	public void updateUIAndLoc() {
		updateScrollPanel();
		updateAchCompleted();
		showAnimation();
	}
	
	public void updateUI(){
		achGroup.updateUI(owner);
		updateAchCompleted();
	}

	public void updateAchCompleted() {
		completedLabel.update("Completed: " + achManager.getUnlockAchNum() + "/" + achManager.getWholeAchNum());
	}

	public void updateScrollPanel() {
		// validate lays the pane out before any scroll offset is set, so the offsets apply to its
		// real sizes.
		scrollPanel.validate();
		scrollPanel.setScrollY(0);
		scrollPanel.setFlingFactor(0.5f);
		achGroup.updateUI(owner);
		int index = achManager.getFirstRewardAchIndex();
		scrollPanel.setScrollY(achGroup.getLocY(index));
		scrollPanel.updateVisualScroll();
	}

	@Override
	public void initUIs() {
		initBg();
		initBtn();
		initScrollPanel();
		initShadowAndCompleted();
	}

	@Override
	public void initStates() {
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setTransform(true);
	}

	public void showAnimation() {
		// Scale and alpha are reset because hide leaves alpha at 0. Without this, a reopened panel
		// would stay transparent.
		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f)));
	}

	public void hide(final boolean onStart) {
		setScale(1);
		getColor().a = 1;
		// Grows to 1.05 over 0.1 s, then shrinks back while fading to alpha 0 over another 0.1 s,
		// and only then hides.
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.alpha(0, 0.1f)),
				Actions.run(new Runnable() {
					public void run() {
						setVisible(false);
						if (onStart) {
							screen.take(0);
						}
					}
				})));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children that draw with the batch colour pick up this panel's colour, so the alpha fade
		// in hide reaches them. The old colour is restored afterwards so later drawing is
		// unaffected.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
