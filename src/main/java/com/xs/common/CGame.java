package com.xs.common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.prilevel.util.FileOperate;

/**
 * @ClassName: CGame
 * @Description: custom function
 */
public class CGame extends Game {
	/** default full screen width */
	public static final float fullScreenWidth = 800;
	/** default full screen height */
	public static final float fullScreenHeight = 480;

	/** play_perparing */
	public static final int play_perparing = 0;
	/** play_playing */
	public static final int play_playing = 1;
	/** play_pause */
	public static final int play_pause = 2;
	/** play_failed */
	public static final int play_failed = 3;
	/** play_victory */
	public static final int play_victory = 4;

	/** gameMode_level */
	public static final int gameMode_level = 0;
	/** gameMode_endless */
	public static final int gameMode_endless = 1;

	/** game play state */
	public int play_state = play_perparing;
	/** game play mode */
	public int gameMode = gameMode_level;

	/** debug flag */
	public static boolean isDebug = false;

	/** x scale calc the displayed screen size, as zoom percent */
	public static float screen_scaleX = 1f;
	/** y scale calc the displayed screen size,as zoom percent */
	public static float screen_scaleY = 1f;

	public static final int screen_small = 0;
	public static final int screen_mid = 1;
	public static final int screen_lager = 2;

	/** screen size class: screen_small, screen_mid or screen_lager */
	public static int screen_size = screen_mid;
	/** whether textures may generate mipmaps */
	public static boolean useMipMap = true;
	/** density */
	public static float density = 1.0f;
	/** camera Scale Factor */
	public static float camScaleFactor = 1.0f;

	public final int maxWidth = 550;
	public final int maxHeight = 70;

	public int minWidth = 0;
	public int minHeight = 0;

	public final int minWidth_dp = 320;

	public final int minHeight_dp = 50;

	/** device width */
	public int real_DeviceWidth = 800;
	/** device heitht */
	public int real_DeviceHeight = 480;

	@Override
	public void create() {

	}

	/**
	 * Unify coordinate settings, screen size in different systems and normal
	 * resolution system(all on 800*480), such as coordinates of sprite
	 */
	public void initScreenSize(int real_width, int real_height, float _density) {
		real_DeviceWidth = real_width;
		real_DeviceHeight = real_height;

		// Scale is relative to the 800x480 base; 1280x720 gives 1.6 and 1.5.
		screen_scaleX = real_width / fullScreenWidth;
		screen_scaleY = real_height / fullScreenHeight;
		
		// The literals 0, 1 and 2 match screen_small, screen_mid and screen_lager. Both sides must
		// be under the limit to count, so 854x480 is mid because 854 is not under 800.
		if(real_width < fullScreenWidth && real_height < fullScreenHeight)
			screen_size = 0;
		else if(real_width < 960 && real_height < 540)
			screen_size = 1;
		else
			screen_size = 2;

		density = _density;
		
		// Camera scale always follows the display density.
		camScaleFactor = density;
	}

	/**
	 * textureformat according to devices screensize
	 * 
	 * @param name
	 * @param targetFormat
	 */
	public static Pixmap.Format getTextureFormat(String name, Pixmap.Format targetFormat) {

		// Only RGB888 and RGBA8888 requests are kept. Null or any other format is replaced by a
		// choice based on screen size and a case-sensitive ".jpg" suffix; small screens get 16-bit
		// formats.
		if (targetFormat == null
				|| (targetFormat != Pixmap.Format.RGB888 && targetFormat != Pixmap.Format.RGBA8888)) {
			Pixmap.Format format;
			if (screen_size == 0) {
				if (name != null && FileOperate.getSuffix(name).equals(".jpg"))
					format = Pixmap.Format.RGB565;
				else
					format = Pixmap.Format.RGBA4444;
			} else {
				if (name != null && FileOperate.getSuffix(name).equals(".jpg"))
					format = Pixmap.Format.RGB888;
				else
					format = Pixmap.Format.RGBA8888;
			}
			targetFormat = format;
		}

		return targetFormat;
	}

	/** texture format by screen size, with optional mipmaps */
	public static TextureLoader.TextureParameter getTextureParameter(String name, boolean useMipMap) {
		TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();

		// Unlike getTextureFormat, a null name gets RGBA8888 even on small screens.
		if (name != null && screen_size == 0) {
			if (FileOperate.getSuffix(name).equals(".jpg"))
				params.format = Pixmap.Format.RGB565;
			else
				params.format = Pixmap.Format.RGBA4444;
		} else {
			if (name != null && FileOperate.getSuffix(name).equals(".jpg"))
				params.format = Pixmap.Format.RGB888;
			else
				params.format = Pixmap.Format.RGBA8888;
		}

		// generate mipmap
		if (useMipMap && CGame.useMipMap) {
			params.genMipMaps = true;
		}

		return params;
	}

}
