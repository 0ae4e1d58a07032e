/*
 * Lays out a weapon selection panel: a coin display, two lines, a gun carousel (GunPanel), a gun
 * info panel and six buttons. Each button's click handler calls a short method that forwards to
 * the carousel, the info panel or the MenuScreen. draw tints the batch with the group color,
 * renders a background region before the children, and restores the previous batch color
 * afterwards. show fades the panel in from 20% opacity.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.GunWidget;
import com.prilevel.world2d.widget.LabelButton;
import com.prilevel.world2d.widget.LevelCoin;
import com.xs.common.CGroup;

public class WeaponSelectPanel extends CGroup{

	TextureRegion bg;
	LabelButton buyBtn;
	ExtendHitButton shopBtn;
	ExtendHitButton startBtn;
	ExtendHitButton backBtn;
	ExtendHitButton updateBtn;
	ExtendHitButton forwardBtn;
	ExtendHitButton backwardBtn;
	LevelCoin levelCoin;
	CImage lineLeft;
	CImage lineRight;
	CImage gunName;
	
	GunWidget gunWidget;

	public WeaponSelectPanel(float x, float y, float w, float h,MenuScreen menuScreen) {
		super(x, y, w, h);
		initUIs();
		initStates();
		// menuScreen is set after initUIs; the listeners built there read it only when a click
		// happens, after construction has finished.
		this.menuScreen = menuScreen;
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("");
		levelCoin = new LevelCoin(495, 425, 305,40);
		addActor(levelCoin);
		lineLeft = new CImage(0,190, Resource2d.getTextureRegion("cspanline"));
		addActor(lineLeft);
		lineRight = new CImage(400,190, Resource2d.getTextureRegion("cspanline"));
		// The right line is the left line's texture flipped horizontally.
		lineRight.setFlip(true, false);
		addActor(lineRight);
		gunName = new CImage(266,172, Resource2d.getTextureRegion("cgunname"));
		addActor(gunName);
		gunPanel = new GunPanel(105, 230, 590, 166);
		addActor(gunPanel);
		gunInfPanel = new GunInfPanel(26, 15, 387, 149);
		addActor(gunInfPanel);
		backBtn = ExtendHitButton.generateBtn(0,425, "cback_btn",ExtendHitButton.HitStyle.zoomBig);
		backBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Delegating touchDown keeps the press tracking that clicked needs; every button
				// below repeats this pattern.
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack();
				super.clicked(event, x, y);
			}
		});
		addActor(backBtn);
		startBtn = ExtendHitButton.generateBtn(423,15, "cstart_btn",ExtendHitButton.HitStyle.zoomSmall);
		startBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onStart();
				super.clicked(event, x, y);
			}
		});
		addActor(startBtn);

		shopBtn = ExtendHitButton.generateBtn(605,94, "cshop_btn",ExtendHitButton.HitStyle.zoomSmall);
		shopBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onShop();
				super.clicked(event, x, y);
			}
		});
		addActor(shopBtn);
		
		forwardBtn = ExtendHitButton.generateBtn(704,240, "forward_btn",ExtendHitButton.HitStyle.zoomSmall);
		forwardBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onForward();
				super.clicked(event, x, y);
			}
		});
		addActor(forwardBtn);

		// The backward button reuses the forward_btn texture and is flipped horizontally below. It
		// sits at x 8, opposite the forward button at 704.
		backwardBtn = ExtendHitButton.generateBtn(8,240, "forward_btn",ExtendHitButton.HitStyle.zoomSmall);
		backwardBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackward();
				super.clicked(event, x, y);
			}
		});
		backwardBtn.setFlip(true, false);
		addActor(backwardBtn);
		
		buyBtn = LabelButton.generateBtn(423, 94, "cbuy_btn",ExtendHitButton.HitStyle.zoomSmall);
		buyBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The buy button's click goes to onUpgrade, which calls gunInfPanel.upgrade().
				onUpgrade();
				super.clicked(event, x, y);
			}
		});
		buyBtn.setLabel("9999", Resource2d.font.getFont(), 66, 30);
		addActor(buyBtn);
	}
	
	public void onBuy(){
		
	}
	
	public void onUpgrade(){
		gunInfPanel.upgrade();
	}
	
	public void onForward(){
		gunPanel.onForward();
	}
	
	public void onBackward(){
		gunPanel.onBackward();
	}
	
	public void onShop(){
		
	}
	
	MenuScreen menuScreen;
	
	public void onBack(){
		menuScreen.on_backKey();
	}
	
	public void onStart(){
		menuScreen.startGame();
	}
	
	GunInfPanel gunInfPanel;
	GunPanel gunPanel;
	
	public void selectGun(int id){
		// Only the info panel is told about the selection; gunPanel is not changed here.
		gunInfPanel.showGun(id);
	}

	@Override
	public void initStates() {
		
	}
	
	Color oldColor = new Color();
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch color is copied before tinting, so the tint used for bg and the children is
		// undone after drawing and siblings drawn later keep their own color.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		// Drawn before super.draw, so the children render on top; if the region is null, the
		// background is skipped.
		if(bg != null) batch.draw(bg, getX(), getY());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}

	public void show() {
		setVisible(true);
		// Alpha drops to 0.2, then rises linearly to 1 over 0.6 s. Because draw tints the batch
		// with getColor(), the background fades along with the children.
		getColor().a = 0.2f;
		addAction(Actions.sequence(
				Actions.alpha(1f,0.6f,Interpolation.linear)
			));
	}

	@Override
	public void hide(boolean showNext) {
		// showNext is ignored; only visibility changes.
		setVisible(false);
	}
}
