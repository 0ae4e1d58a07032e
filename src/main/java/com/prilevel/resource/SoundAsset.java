/*
 * Wraps one libGDX Sound effect, loaded either directly by load() or through an AssetManager with
 * loading() and then finished(). The stored volume lets a caller set a level now and fire the
 * no-argument play() later. play(float) uses its own argument and leaves the stored volume
 * untouched.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundAsset extends Asset {
	Sound sound;
	/**
	 * Set by AudioProcess.playSound and used by the later queued play().
	 */
	float volume = 1f;
	
	public SoundAsset(String name) {
		this.name = name;
	}
	
	public void play() {
		sound.play(volume);
	}
	
	public void play(float volume) {
		sound.play(volume);
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}
	
	@Override
	public void load() {
		sound = Gdx.audio.newSound(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assetManager) {
		if ( !assetManager.isLoaded(name, Sound.class) ) {
			assetManager.load(name, Sound.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		if ( assetManager.isLoaded(name) ) {
			sound = assetManager.get(name, Sound.class);
		}
	}

	@Override
	public void dispose() {
		// Nulling the field after dispose makes a second dispose do nothing; play after that has
		// no sound to call.
		if ( sound != null ) {
			sound.dispose();
			sound = null;
		}
	}

}
