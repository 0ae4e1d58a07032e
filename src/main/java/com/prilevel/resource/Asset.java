/*
 * Abstract base for loadable game resources, each identified by its file path in name, with static
 * helpers that create the concrete asset kinds. Subclasses either load synchronously through load,
 * or queue work through loading and then collect the result in finished once the AssetManager is
 * done; dispose releases what was loaded.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;

public abstract class Asset {
	String name;
	
	public String getName() {
		return name;
	}
	
	/**
	 * Each register helper only constructs and returns a new asset; nothing is stored or loaded
	 * here.
	 */
	public static TextureAtlasAsset registerTextureAtlasAsset(String name) {
		TextureAtlasAsset taa = new TextureAtlasAsset(name);
		return taa;
	}

	public static BitmapFontAsset registerBitmapFontAsset(String name) {
		BitmapFontAsset bfa = new BitmapFontAsset(name);
		return bfa;
	}
	
	public static SoundAsset registerSoundAsset(String name) {
		SoundAsset sa = new SoundAsset(name);
		return sa;
	}
	
	public static MusicAsset registerMusicAsset(String name) {
		MusicAsset ma = new MusicAsset(name);
		return ma;
	}
	
	public static ModelAsset registerModelAsset(String name) {
		ModelAsset ma = new ModelAsset(name);
		return ma;
	}
	
	public static TextureAsset registerTextureAsset(String name, boolean useMipMap) {
		TextureAsset ta = new TextureAsset(name, useMipMap);
		return ta;
	}
	
	public abstract void load();
	public abstract void loading(AssetManager assetManager);
	public abstract void finished(AssetManager assetManager);
	public abstract void dispose();
}
