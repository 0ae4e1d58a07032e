// Stands in for libGDX 0.9.9's com.badlogic.gdx.utils.GdxNativesLoader: the test host loads no native library.
package com.prilevel.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.GdxNativesLoader;

/** The natives the game reaches (Matrix4, BufferUtils, Gdx2DPixmap) are shadows of their own. */
@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {

	/**
	 * Loads nothing, where the real loader loads the gdx native library.
	 */
	@Implementation
	protected static void load() {
	}
}
