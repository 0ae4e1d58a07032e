/*
 * Modal settings dialog with two audio toggles and a done button over a semi-transparent shade.
 * Clicking a button dispatches on a fixed id to onMusic, onSound or onDone; the music and sound
 * toggles flip flags in Setting.settingData, swap the on/off images and play a click sound, and
 * music toggling also plays or pauses music on the screen, which must be a MenuScreen. show copies
 * the saved flags into the buttons and pops the panel in with a scale bounce, and hide scales and
 * fades it out before making it invisible. The on/off images also take taps and resync both
 * buttons afterward.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CopyOfSettingPanel extends CGroup{
	
	/**
	 * These ids must match the literal cases in the click listener built by setListenser.
	 */
	final int doneBtnId = 0, musicBtnId =1, soundBtnId = 2;
	CImage shadow, title, musicOn , musicOff, soundOn, soundOff;
	CNineImage nineBg;
	/**
	 * Origin of the dialog frame; all of its contents are placed as offsets from this point.
	 */
	float baseX = 132, baseY = 80;
	
	CButton doneBtn;
	AudioButton soundBtn, musicBtn;
	final String resourcePrefix = "menu/";
	CImage bg;
	CScreen screen;
	
	public CopyOfSettingPanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
		addImageListener();
	}

	@Override
	public void initUIs() {
		// An 800 by 480 shade at 60 percent alpha that sits behind the dialog.
		shadow = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		shadow.getColor().a = 0.6f;
		addActor(shadow);
		
		// The frame is a nine-part image built from the regions dg/bg0 to dg/bg8.
		TextureRegion[] texs = new TextureRegion[9];
		for (int i = 0; i < texs.length; i++) {
			texs[i] = Resource2d.getTextureRegion("dg/bg"+i);
		}
		nineBg = new CNineImage(baseX, baseY, 543, 365, texs, CNineImage.Style.nine);
		addActor(nineBg);		
		
		title = new CImage(baseX + 186, baseY + 290, Resource2d.getTextureRegion("menu/setting_word"));
		addActor(title);
		
		String preFix = "fr/" ;
		
		addBtn(baseX + 90, baseY + 196, preFix +"music_off", preFix +"music", musicBtnId, false);
		addBtn(baseX + 90, baseY + 100, preFix +"sound_off", preFix +"sound", soundBtnId, false);
		addBtn(baseX + 156,baseY + 25,  resourcePrefix+"done", resourcePrefix+"done_L", doneBtnId, true);
		
		TextureRegion on = Resource2d.getTextureRegion(preFix +"btn_on");
		TextureRegion off = Resource2d.getTextureRegion(preFix +"btn_off");
		// Each on/off pair shares a position and setAudioImageShow keeps only one of the two
		// visible.
		soundOn = new CImage(baseX + 186, baseY + 120,on); addActor(soundOn);
		soundOff = new CImage(baseX + 186, baseY + 120, off);addActor(soundOff);
		musicOn = new CImage(baseX + 186, baseY + 213,on); addActor(musicOn);
		musicOff = new CImage(baseX + 186, baseY + 213,off);addActor(musicOff);
	}
	
	@Override
	public void initStates() {
		
		// Scaling around the center only takes effect because transform is turned on here, and the
		// show and hide animations depend on both.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setTransform(true);
	}
	
	public void addBtn(float x, float y, String name1,String name2, int btnId,boolean isCButton)
	{
		if (isCButton) 
		{
			TextureRegion up = Resource2d.getTextureRegion(name1);
			TextureRegion down = Resource2d.getTextureRegion(name2);
			// A CButton is created for the done button; the audio toggles become AudioButtons and
			// are kept in fields so their checked state can be set later.
			CButton btn = new CButton(x, y, null, up, down, CButton.HitStyle.zoomOriginal);
			setListenser(btn, btnId);
			addActor(btn);
		}
		else 
		{
			TextureRegion off = Resource2d.getTextureRegion(name1);
			TextureRegion on = Resource2d.getTextureRegion(name2);
			AudioButton btn = new AudioButton(x, y, null, off, on, CButton.HitStyle.zoomSmall);
			if (btnId == soundBtnId) {
				soundBtn = btn;
			}else if (btnId == musicBtnId) {
				musicBtn  = btn;
			}
			setListenser(btn, btnId);
			addActor(btn);
		}
	}
	
	
	public void setListenser(Actor btn,  final int btnId)
	{	
		btn.addListener(new ClickListener()
		{
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{
				
				return super.touchDown(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) 
			{
				// Cases 0, 1 and 2 are the values of doneBtnId, musicBtnId and soundBtnId; any
				// other id does nothing.
				switch (btnId) 
				{
				case 0:
					onDone();
					break;
					
				case 1:
					onMusic();
					break;
				case 2:
					onSound();
					break;

				default:
					break;
				}
				super.clicked(event, x, y);
			}
			
		});
		
	}
	
	
	public void show() {
		setVisible(true);
		// Button states are copied from the saved settings each time the panel is shown, because
		// the flags can change while it is hidden.
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
		setScale(1);
		// Scale and alpha are reset first so that a show interrupting a hide still starts fully
		// opaque.
		getColor().a = 1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1.0f, 1.0f, 0.1f)));
	}
	public void hide(boolean showNext) {
		setScale(1);
		getColor().a = 1;
		// The panel grows to 1.1, then fades out while shrinking to 1.05, and only becomes
		// invisible after the fade ends.
		addAction(Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.1f),
				Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.alpha(0,0.1f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
				));
		

	}
	
	public void onMusic()
	{
		// Flips the saved flag first, so the images and the play/pause call below read the new
		// value.
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		setAudioImageShow();
		setMusicPlay();
		AudioProcess.playSound("data/audio/btn.ogg", 1);
	}
	public void onSound()
	{
		Setting.settingData.soundOn = !Setting.settingData.soundOn;
		setAudioImageShow();
		AudioProcess.playSound("data/audio/btn.ogg", 1);
	}
	public void onDone()
	{
		hide(false);
		// The hide animation runs on this panel while the screen pops the panel.
		screen.popUpPanel();
	}
	/**
	 * Casts the screen to MenuScreen, so this panel must be opened from a MenuScreen.
	 */
	public void setMusicPlay() {
		if (Setting.settingData.musicOn) {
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
		// These image listeners act on touchDown instead of click, and then resync both audio
		// buttons with the flags that were just changed.
		musicOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		musicOff.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		soundOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		soundOff.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
	}
	
	/**
	 * Reusable color holder so draw makes no new Color each frame.
	 */
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Tints the batch with this group's color so the alpha fade from hide reaches every child,
		// then restores the previous batch color for later actors.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
