package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAsset extends Asset {
	BitmapFont font;
	
	public BitmapFontAsset(String name) {
		super();
		this.name = name;
	}
	
	public BitmapFont getFont () {
		return font;
	}
	
	@Override
	public void load() {
		font = new BitmapFont(Gdx.files.internal(name), false);
	}

	@Override
	public void loading(AssetManager assetManager) {
		// Skips queuing when the manager already has this font.
		if ( !assetManager.isLoaded(name, BitmapFont.class) ) {
			assetManager.load(name, BitmapFont.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		// font stays null if the manager has not finished this path.
		if ( assetManager.isLoaded(name) ) {
			font = assetManager.get(name, BitmapFont.class);
		}
	}

	@Override
	public void dispose() {
		if ( font != null ) {
			font.dispose();
			font = null;
		}
	}

}
