/*
 * Drives CGame.initScreenSize with three device sizes and reads back the static scale, size-class
 * and texture-format values it leaves behind; that state is static and outlives each test, so
 * every test sets a screen before asserting.
 */
package com.xs.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.Pixmap.Format;

/** Screen classes and texture formats chosen from the device size. */
public class CGameTest {

	@Test
	public void screenSizeClassesAndScale() {
		CGame game = new CGame();
		game.initScreenSize(1280, 720, 2f);
		// 1.6 and 1.5 equal 1280/800 and 720/480, so each axis is checked against its own ratio.
		assertEquals(1.6f, CGame.screen_scaleX, 1e-6f);
		assertEquals(1.5f, CGame.screen_scaleY, 1e-6f);
		assertEquals(CGame.screen_lager, CGame.screen_size);
		assertEquals(2f, CGame.camScaleFactor, 0f);
		// Both sides must be under 800x480 to count as small: 854 wide is mid.
		game.initScreenSize(854, 480, 1f);
		assertEquals(CGame.screen_mid, CGame.screen_size);
		game.initScreenSize(480, 320, 1f);
		assertEquals(CGame.screen_small, CGame.screen_size);
	}

	@Test
	public void textureFormatFollowsScreenAndSuffix() {
		new CGame().initScreenSize(480, 320, 1f);
		assertEquals(Format.RGB565, CGame.getTextureFormat("a.jpg", null));
		assertEquals(Format.RGBA4444, CGame.getTextureFormat("a.png", Format.Alpha));
		// An RGB888 or RGBA8888 request is kept whatever the screen.
		assertEquals(Format.RGBA8888, CGame.getTextureFormat("a.jpg", Format.RGBA8888));
		assertEquals(Format.RGB565, CGame.getTextureParameter("data/x.jpg", false).format);
		// At 800x480 the screen is no longer small, so the same jpg and png requests now expect
		// the formats with 8 bits per channel.
		new CGame().initScreenSize(800, 480, 1f);
		assertEquals(Format.RGB888, CGame.getTextureFormat("a.jpg", null));
		assertEquals(Format.RGBA8888, CGame.getTextureParameter("a.png", false).format);
		assertEquals(true, CGame.getTextureParameter("a.png", true).genMipMaps);
	}
}
