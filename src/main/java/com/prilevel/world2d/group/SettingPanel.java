/*
 * Modal settings dialog: a translucent shade over an 800×480 area, a nine-patch background, the
 * SettingGroup and CreditGroup pages stacked at the same origin, and a close button. show resets
 * to the settings page with credits hidden. onCredit, which SettingGroup's credit button calls,
 * swaps the two pages. The close button animates the panel out and asks the screen to pop its
 * panel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingPanel extends CGroup {

	CImage shadow;
	CImage bg;
	SettingGroup settingGroup;
	CButton closeBtn;
	CNineImage nineBg;
	CButton creditBtn;
	
	final int closeBtnId = 0;
	final int creditBtnId = 1;
	
	
	CScreen screen;
	CreditGroup creditGroup;
	float baseX = 132;
	float baseY = 80;
	final String resourcePrefix = "menu/";
	
	Color oldColor = new Color();
	
	public SettingPanel(float x, float y, float w, float h ,  CScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		shadow = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		shadow.getColor().a = 0.6f;
		this.addActor(shadow);
		
		// The nine background pieces are loaded in index order, "dg/bg0" through "dg/bg8", as
		// CNineImage expects them.
		TextureRegion[] texs = new TextureRegion[9];
		for (int i = 0; i < texs.length; i++) {
			texs[i] = Resource2d.getTextureRegion("dg/"+"bg"+i);
		}
		nineBg = new CNineImage(baseX, baseY, 543, 365, texs , CNineImage.Style.nine);
		addActor(nineBg);
		// The settings page receives this panel so that its credit button can switch to the
		// credits page through onCredit.
		settingGroup = new SettingGroup(baseX, baseY, 534, 560 , screen , this);
		this.addActor(settingGroup);
		creditGroup = new CreditGroup(baseX, baseY, 534, 560);
		this.addActor(creditGroup);
		
		// The same texture is used for up and down; the press feedback comes from the zoomSmall
		// hit style.
		closeBtn = addBtn(baseX+480 , baseY+302, "ds/cancel", "ds/cancel", CButton.HitStyle.zoomSmall, closeBtnId);
	}

	@Override
	public void initStates() {
		// A centred origin makes the show/hide scale actions grow around the middle, and a libGDX
		// Group only applies scale when drawing if transform is enabled.
		this.setOrigin(this.getWidth()*.5f, this.getHeight()*.5f);
		this.setTransform(true);
	}
	
	public CButton addBtn(float x , float y , String name1, String name2, CButton.HitStyle style ,final int btnId){
		TextureRegion up = Resource2d.getTextureRegion(name1);
		TextureRegion down = Resource2d.getTextureRegion(name2);
		CButton btn = new CButton(x, y, null,up, down, style);
		setListenser(btn, btnId);
		this.addActor(btn);
		return btn;
	}
	public void setListenser(Actor btn , final int btnId){
		btn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
				
			}
			public void clicked(InputEvent event, float x, float y) {
				// Id 0 closes the panel and id 1 opens the credits page, matching closeBtnId and
				// creditBtnId.
				switch (btnId) {
				case 0:
					onClose();
					break;
				case 1:
					onCredit();
					break;
				}
				super.clicked(event, x, y);
			}
		});
	
	}
	
	
	
	public void show() {
		this.setVisible(true);
		settingGroup.show_noAnimation();
		creditGroup.setVisible(false);
		this.setScale(1);
		this.getColor().a = 1;
		this.addAction( Actions.sequence(     Actions.scaleTo(1.05f, 1.05f ,0.1f)   ,      Actions.scaleTo(1, 1 ,0.1f)    ));
	}
	
	@Override
	public void hide(boolean showNext) {
		this.setScale(1);
		this.getColor().a = 1;
		this.addAction( Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f , 0.1f),
				Actions.parallel(
				Actions.scaleTo(1.05f, 1.05f ,0.1f),  Actions.alpha(0,0.1f)    ),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
				
				)  );
	}
	

	private void onClose() {
		// popUpPanel is called at once, while the 0.2 s hide animation is still running.
		this.hide(false);
		screen.popUpPanel();
	}

	public void onCredit() {
		settingGroup.setVisible(false);
		creditGroup.setVisible(true);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {//继承自CGroup
		oldColor.set(batch.getColor());
		// The panel colour, including its alpha, tints everything drawn beneath it. Unlike
		// SettingGroup.draw, parentAlpha is not folded in here.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
	
}
