/*
 * Modal help dialog on the menu screen: a full-screen shade, a nine-patch content frame with a
 * title bar, a close button, and a ScrollPaneEx wrapping a 1100-tall HelpGroup. Shadow strips are
 * added last so they overlap the scroll area's top and bottom edges. show resets the scroll
 * position and plays a short pop. The close button plays a pop-and-fade, then tells the MenuScreen
 * to pop the panel. initStates pivots scaling on the panel centre, and draw tints the batch with
 * the group colour so the fade affects the content.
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
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * 帮助面板
 */
public class HelpPanel extends CGroup{
	
	MenuScreen screen;
	
	/**
	 * Offset of the content frame within the panel; title, button, scroll area and shadows are
	 * positioned from it.
	 */
	float sX=6,sY=0;
	
	CImage bg;
	CImage title;
	CNineImage contentBg;//内容背景
	CImage titleBg;//标题背景
	CImage shadowTop,shadowBottom;//上下阴影
	CButton closeBtn;
	
	float contentW=787;
	
	ScrollPaneEx scrollPanel;
	HelpGroup helpGroup;
	
	COwner owner;
	
	boolean isShowContentAnimation=false;
	
	/**
	 * Raises the scroll area and its shadow backing by 10 and shortens them by the same amount,
	 * keeping their top edge fixed.
	 */
	float dy=10;
	
	public HelpPanel(float x, float y, float w, float h,MenuScreen screen) {
		super(x, y, w, h);
		this.screen=screen;
		initUIs();
		initStates();
	}
	
	/**
	 * 初始化背景 
	 */
	public void initBg(){
		
		// Added first so the 800x480 shade sits behind all other children.
		bg=new CImage(0,0,800,480,Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a=1;
		addActor(bg);
		
		// Nine pieces, fr0 to fr8, for the nine-patch frame.
		TextureRegion[] tex=new TextureRegion[9];
		for(int i=0;i<tex.length;i++)
			tex[i]=Resource2d.getTextureRegion(getResourcePath("dg/","fr"+i));
		contentBg=new CNineImage(sX,sY+0,contentW,425,tex,CNineImage.Style.nine);
		addActor(contentBg);
		
		//标题背景
		titleBg=new CImage(sX,sY+426,Resource2d.getTextureRegion(getResourcePath("ach/", "hpTitle")));
		titleBg.setStretch(true);
		addActor(titleBg);
		
		CImage contentShadow=new CImage(15,sY+2+dy,766,419-dy,Resource2d.getTextureRegion("sp/shadePiece"));
		contentShadow.setStretch(true);
		addActor(contentShadow);
	}
	
	/**
	 * 初始化按钮 
	 */
	public void initBtn(){
		TextureRegion up=Resource2d.getTextureRegion(getResourcePath("ds/","cancel"));
		TextureRegion down=up;
		closeBtn=new CButton(sX+741,sY+428,null,up,down,CButton.HitStyle.zoomSmall);
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		addActor(closeBtn);
	}
	
	/**
	 * 初始化滚动面板 
	 */
	public void initScrollPanel(){

		helpGroup=new HelpGroup(0, 0, 766, 1100);
		
		scrollPanel=new ScrollPaneEx(helpGroup);
		scrollPanel.setX(sX+9);
		scrollPanel.setY(sY+2+dy);
		scrollPanel.setWidth(766);
		// The viewport is 766 by 409, shorter than the 1100-tall content, which is what makes it
		// scroll.
		scrollPanel.setHeight(419-dy);

		addActor(scrollPanel);
	}
	
	/**
	 * Must run after initScrollPanel so the shadows are drawn over the scroll pane; the top strip
	 * is flipped vertically and sits just under the title bar.
	 */
	public void initShadowAndCompleted(){
		
		//阴影
		shadowTop=new CImage(sX,sY+424-20+2,contentW,20,Resource2d.getTextureRegion("main/play_shadow"));
		shadowTop.setStretch(true);
		shadowTop.setFlip(false, true);
		addActor(shadowTop);
		
		shadowBottom=new CImage(sX,sY+0,contentW,20,Resource2d.getTextureRegion("main/play_shadow"));
		shadowBottom.setStretch(true);
		addActor(shadowBottom);
	}
	
	@Override
	public void show(COwner owner) {
		this.owner=owner;
		showAnimation();
		
		// Scroll state is reset on every show so reopening the panel starts from the same view.
		scrollPanel.setVisualAmountY(500);
		scrollPanel.setScrollY(0);
		super.show(owner);
	}
	
	public void onClose(){
		// hide only starts the animation; visibility turns off about 0.2 seconds later, while
		// popUpPanel runs immediately.
		hide(false);
		screen.popUpPanel();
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
		
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
		// Transform must be on for the scale actions to render, and the centred origin makes the
		// pop grow from the middle.
		setTransform(true);
	}

	public void showAnimation(){
		// Scale and alpha are reset first because a previous hide leaves alpha at 0.
		setScale(1);
		getColor().a=1;
		addAction(
			Actions.sequence(
					Actions.scaleTo(1.05f, 1.05f,0.1f),
					Actions.scaleTo(1, 1,0.1f)
			)
		);
		
	}
	
	@Override
	public void hide(boolean onStart) {
		// Scales up to 1.05, then shrinks back while fading to 0 in parallel, and only then hides
		// the panel.
		setScale(1);
		getColor().a=1;

		addAction(
				Actions.sequence(
						Actions.scaleTo(1.05f, 1.05f,0.1f),
						Actions.parallel(
								Actions.scaleTo(1, 1,0.1f),
								Actions.alpha(0,0.1f)
						),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								setVisible(false);
							}
						})
				)
		);
		
	}
	
	Color oldColor=new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		// Applies this group's tint while the children draw, then restores the previous colour so
		// later drawing is unaffected.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
	

	
}
