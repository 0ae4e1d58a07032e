/*
 * Builds the settings page of the menu: a title, music and sound toggle buttons, an on/off
 * indicator image beside each, and a credits button, all placed at offsets from baseX/baseY.
 * Button clicks are routed by a numeric id to onMusic, onSound or onCredit. Touches on the
 * indicator images call the same handlers and then push the new state back into the toggle
 * buttons. The music and sound flags live in the shared Setting.settingData, which the handlers
 * flip and setAudioImageShow reads. Credits are passed to the owning SettingPanel, and music
 * playback to the screen.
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
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingGroup extends CGroup {

	CImage title;
	AudioButton musicBtn;
	AudioButton soundBtn;
	CButton creditBtn;
	
	/**
	 * The switch in setListenser matches on the literals 0, 1 and 2, so these ids must stay in
	 * step with its case labels.
	 */
	final int creditBtnId = 0;
	final int musicBtnId = 1;
	final int soundBtnId = 2;
	
	float baseX = 0;
	float baseY = 0;
	final String resourcePrefix = "menu/";
	
	/**
	 * Scratch colour reused by draw to save and restore the batch colour each frame.
	 */
	Color oldColor = new Color();
	
	SettingPanel settingPanel;
	CScreen screen;
	public SettingGroup(float x, float y, float w, float h , CScreen screen
			, SettingPanel settingPanel) {
		super(x, y, w, h);
		this.screen = screen;
		this.settingPanel = settingPanel;
		// initUIs must run before addImageListener, because the listeners attach to indicator
		// images that only exist once initUIs has run.
		initUIs();
		initStates();
		addImageListener();
	}

	@Override
	public void initUIs() {
		title = new CImage(baseX +186, baseY +290, Resource2d.getTextureRegion(resourcePrefix+"setting_word"));
		this.addActor(title);
		String preFix = "fr/";
		// The off texture is passed first and the on texture second; addBtn keeps that order when
		// building the AudioButton.
		addBtn(baseX + 90, 196 + baseY, preFix+"music_off", preFix+"music", musicBtnId, false);
		addBtn(baseX + 90, 100 + baseY, preFix+"sound_off", preFix+"sound", soundBtnId, false);
		addBtn(baseX + 156, baseY+25, resourcePrefix + "creditsUp", resourcePrefix+"creditsDown", this.creditBtnId, true);
		
		
		// Each on/off pair sits at the same position, so only the image that setAudioImageShow
		// leaves visible is seen.
		TextureRegion on = Resource2d.getTextureRegion(preFix + "btn_on");
		TextureRegion off = Resource2d.getTextureRegion(preFix + "btn_off");
		
		this.soundOn = new CImage(baseX +186, baseY +120, on);
		this.addActor(soundOn);
		this.soundOff = new CImage(baseX +186, baseY +120, off);
		this.addActor(soundOff);
		this.musicOn = new CImage(baseX +186, baseY +213, on);
		this.addActor(musicOn);
		this.musicOff = new CImage(baseX +186, baseY +213, off);
		this.addActor(musicOff);
		
	}

	CImage musicOn;
	CImage musicOff;
	CImage soundOn;
	CImage soundOff;
	@Override
	public void initStates() {
		
	}
	
	
	/**
	 * isCButton selects a plain CButton with zoomOriginal feedback; otherwise an AudioButton is
	 * built and kept in soundBtn or musicBtn by id, which show and show_noAnimation need before
	 * they call setChecked. An AudioButton with any other id is added but not stored.
	 */
	public void addBtn(float x , float y , String name1, String name2, int btnId, boolean isCButton){
		if(isCButton){
			TextureRegion up = Resource2d.getTextureRegion(name1);
			TextureRegion down = Resource2d.getTextureRegion(name2);
			CButton btn = new CButton(x, y, null,
					up, down, CButton.HitStyle.zoomOriginal);
			setListenser(btn, btnId);
			this.addActor(btn);
		}else{
			TextureRegion off = Resource2d.getTextureRegion(name1);
			TextureRegion on = Resource2d.getTextureRegion(name2);

			AudioButton btn = new AudioButton(x, y, null, off, on, CButton.HitStyle.zoomSmall);
			if(btnId ==soundBtnId){
				soundBtn = btn;
			}else if(btnId ==musicBtnId){
				musicBtn = btn;
			}
			setListenser(btn, btnId);
			this.addActor(btn);
		}
	}
	public void setListenser(Actor btn , final int btnId){
		btn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
				
			}
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case 0:
					onCredit();
					break;
				case 1:
					onMusic();
					break;
				case 2:
					onSound();
					break;
				}
				// The handler runs first, and then the base ClickListener finishes its own click
				// handling.
				super.clicked(event, x, y);
			}
		});
	
	}
	

	
	
	/**
	 * Shows the page at full alpha without the pop animation, syncing both toggle buttons and
	 * indicator images from Setting.settingData; SettingPanel.show uses this.
	 */
	public void show_noAnimation() {
		this.setVisible(true);
		this.getColor().a = 1;
		
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
	}
	
	public void show() {
		this.setVisible(true);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
		this.setScale(1);
		this.getColor().a = 1;
		// Pop effect: scales up to 1.05 over 0.1 s and then back to 1 over another 0.1 s.
		this.addAction(Actions.sequence(     Actions.scaleTo(1.05f, 1.05f ,0.1f)   ,      Actions.scaleTo(1, 1 ,0.1f)    ));
	}
	
	@Override
	public void hide(boolean showNext) {
		this.setScale(1);
		this.getColor().a = 1;
		// Grows to 1.1 over 0.1 s, then shrinks to 1.05 while fading to alpha 0 over another 0.1
		// s, and only then hides the group, so it stays visible for the whole 0.2 s.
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

	
	public void onMusic() {
		// Flips the shared flag, refreshes the indicator images and then starts or pauses
		// playback; onSound changes only the flag and the images.
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		setAudioImageShow();
		setMusicPlay();
	}

	public void onSound() {
		Setting.settingData.soundOn= !Setting.settingData.soundOn;
		setAudioImageShow();
	}
	
	public void onCredit() {
		settingPanel.onCredit();
	}
	
	
	
	/**
	 * The screen is cast to MenuScreen, so this throws ClassCastException if the group was built
	 * with any other CScreen.
	 */
	public void setMusicPlay() {
		if(Setting.settingData.musicOn){
				((MenuScreen)screen).playMusic();
		}else{
				((MenuScreen)screen).pauseMusic();
		}
	}

	
	public void setAudioImageShow() {
		musicOn.setVisible(Setting.settingData.musicOn);
		musicOff.setVisible(!Setting.settingData.musicOn);
		soundOn.setVisible(Setting.settingData.soundOn);
		soundOff.setVisible(!Setting.settingData.soundOn);
	}
	
	public void addImageListener() {
		// The indicator images act on touchDown, so they toggle on press, not on release. onMusic
		// and onSound do not update the AudioButtons, so both buttons are re-synced from the
		// settings afterwards.
		musicOn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		musicOff.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOff.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {//继承自CGroup
		
		// Folds parentAlpha into the group's own alpha for the batch tint and then restores both.
		// For example, own alpha 0.5 during a fade under parentAlpha 0.8 tints at 0.4; restoring a
		// afterwards stops the 0.8 from compounding into later frames or into the fade action's
		// value.
		oldColor.set(batch.getColor());
		float oldApha = getColor().a;
		this.getColor().a =oldApha * parentAlpha;
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
		getColor().a = oldApha;
		
	}
	
	
}
