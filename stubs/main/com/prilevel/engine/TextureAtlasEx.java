// Stands in for the modified libGDX engine's TextureAtlas.release() and reloadAsRelease(), which stock 0.9.9
// lacks: they freed and reloaded the page textures' GPU memory while keeping the atlas object.
package com.prilevel.engine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** GPU memory only: the pages simply stay loaded, so the atlas and its regions stay usable. */
public class TextureAtlasEx {
	public static void release(TextureAtlas atlas) {
	}

	public static void reloadAsRelease(TextureAtlas atlas) {
	}
}
