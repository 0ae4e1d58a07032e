/*
 * Same load, loading and finished contract as the texture asset, but for an atlas. load builds the
 * atlas only while tAtlas is null. loading queues the atlas when the manager lacks it and
 * otherwise passes the held atlas to TextureAtlasEx.reloadAsRelease. release hands the atlas to
 * TextureAtlasEx.release but, unlike dispose, keeps the reference.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prilevel.engine.TextureAtlasEx;

/*
 * 纹理 资源
 */

public class TextureAtlasAsset extends Asset {
	TextureAtlas tAtlas;
	
	public TextureAtlasAsset(String name) {
		this.name = name;
	}
	
	public TextureAtlas getTextureAtlas()
	{
		return tAtlas;
	}
	
	@Override
	public void load() {
		if(tAtlas == null)
			tAtlas = new TextureAtlas(Gdx.files.internal(name));
	}
	
	@Override
	public void loading(AssetManager assetManager) {
		if(!assetManager.isLoaded(name, TextureAtlas.class)) {
			assetManager.load(name, TextureAtlas.class);
		}
		else {
			TextureAtlasEx.reloadAsRelease(tAtlas);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		if(assetManager.isLoaded(name))
		{
			tAtlas = assetManager.get(name, TextureAtlas.class);
		}
	}

	@Override
	public void dispose() {
		if(tAtlas!=null)
		{
			tAtlas.dispose();
			tAtlas = null;
		}
	}
	
	public void release() {
		if(tAtlas!=null)
		{
			TextureAtlasEx.release(tAtlas);
		}
	}
}
