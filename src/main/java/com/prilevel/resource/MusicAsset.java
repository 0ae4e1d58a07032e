/*
 * Wraps one libGDX Music stream named by an internal file path. It is filled either directly by
 * load(), or in two steps: loading() queues the path on an AssetManager, and once that manager has
 * finished, finished() fetches the instance. Play, pause and stop need one of these two paths to
 * have run first.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAsset extends Asset {
	Music music;
	
	public MusicAsset(String name) {
		this.name = name;
	}
	
	public void playMusicLoop() {
		music.setLooping(true);
		music.play();
	}
	
	public void pauseMusic() {
		music.pause();
	}
	
	public void stopMusic() {
		music.stop();
	}
	
	@Override
	public void load() {
		music = Gdx.audio.newMusic(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assetManager) {
		if ( !assetManager.isLoaded(name, Music.class) ) {
			assetManager.load(name, Music.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		// If the manager never loaded the path, music stays unchanged and may still be null.
		if ( assetManager.isLoaded(name) ) {
			music = assetManager.get(name, Music.class);
		}
	}

	@Override
	public void dispose() {
		if ( music != null ) {
			music.dispose();
			music = null;
		}
	}

}
