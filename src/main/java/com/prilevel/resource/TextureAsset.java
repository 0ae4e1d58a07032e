/*
 * Wraps one texture file, named by its path, that can be loaded in two ways. load reads it
 * directly from internal files, while loading queues it on an AssetManager and finished fetches it
 * once the manager reports it loaded. Both paths use mipmap filtering only when the global
 * CGame.useMipMap and this asset's own flag are both set, and linear filtering otherwise. dispose
 * frees the texture and clears the reference.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.xs.common.CGame;

/*
 * 纹理 资源
 */

public class TextureAsset extends Asset {
	Texture tex;
	boolean useMipMap = false;
	
	public TextureAsset(String name, boolean useMipMap) {
		this.name = name;
		this.useMipMap = useMipMap;
	}
	
	public Texture getTexture()
	{
		return tex;
	}
	
	@Override
	public void load() {
		if(CGame.useMipMap && useMipMap) {
			tex = new Texture(Gdx.files.internal(name), CGame.getTextureFormat(name, null), true);
			tex.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.MipMapLinearNearest);
		}
		else {
			tex = new Texture(Gdx.files.internal(name), CGame.getTextureFormat(name, null), false);
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
	
	@Override
	public void loading(AssetManager assetManager) {
		// An already loaded texture is unloaded first and then queued again, so the manager
		// reloads it with the current parameters.
		if(assetManager.isLoaded(name, Texture.class)) {
			assetManager.unload(name);
			assetManager.load(name, Texture.class, CGame.getTextureParameter(name, useMipMap));
		}
		else {
			assetManager.load(name, Texture.class, CGame.getTextureParameter(name, useMipMap));
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		// If the manager has not loaded the name, tex keeps its earlier value, which may be null.
		if(assetManager.isLoaded(name))
		{
			tex = assetManager.get(name, Texture.class);
			// The filter is set again after fetching, using the same rule as load.
			if(CGame.useMipMap && useMipMap) {
				tex.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.MipMapLinearNearest);
			}
			else {
				tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}

	@Override
	public void dispose() {
		if(tex!=null)
		{
			tex.dispose();
			tex = null;
		}
	}

}
