/*
 * Font asset that records in owner whether its BitmapFont came from an AssetManager, so dispose
 * either unloads it through that manager or disposes a font it built itself from the internal
 * file.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAsset extends Asset {
	BitmapFont font;
	private AssetManager owner;
	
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
		owner = null;
	}

	@Override
	public void loading(AssetManager assetManager) {
		if ( !assetManager.isLoaded(name, BitmapFont.class) ) {
			assetManager.load(name, BitmapFont.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		// Adopts the font only when the manager reports the path as loaded; otherwise font and
		// owner keep their earlier values.
		if ( assetManager.isLoaded(name) ) {
			font = assetManager.get(name, BitmapFont.class);
			owner = assetManager;
		}
	}

	@Override
	public void dispose() {
		if ( font != null ) {
			if ( owner != null ) {
				owner.unload(name);
				owner = null;
			} else {
				font.dispose();
			}
			font = null;
		}
	}

}
