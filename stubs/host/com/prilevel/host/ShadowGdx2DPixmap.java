// Stands in for the native methods of libGDX 0.9.9's com.badlogic.gdx.graphics.g2d.Gdx2DPixmap (no native library in the
// test host): images are decoded through javax.imageio, pixels live in a direct ByteBuffer.
package com.prilevel.host;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/** Colours come and go as RGBA8888 ints; nativeData is {handle, width, height, format}. */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static final int[] BYTES_PER_PIXEL = {0, 1, 2, 3, 4, 2, 2};
	private static final Map<Long, Image> images = new ConcurrentHashMap<Long, Image>();
	private static final AtomicLong lastHandle = new AtomicLong();
	private static int blend;
	private static int scale;
	private static String failureReason = "";

	/** A pixmap: rows from the top, each pixel stored as the GL upload of its format expects it. */
	private static class Image {
		final int width, height, format, bpp;
		final ByteBuffer pixels;

		Image(int width, int height, int format) {
			this.width = width;
			this.height = height;
			this.format = format;
			bpp = BYTES_PER_PIXEL[format];
			pixels = ByteBuffer.allocateDirect(width * height * bpp).order(ByteOrder.nativeOrder());
		}

		boolean inside(int x, int y) {
			return x >= 0 && y >= 0 && x < width && y < height;
		}

		int raw(int x, int y) {
			int i = (y * width + x) * bpp;
			if (bpp == 2 && format != Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA) return pixels.getShort(i) & 0xffff;
			int v = 0;
			for (int k = 0; k < bpp; k++) {
				v = v << 8 | pixels.get(i + k) & 0xff;
			}
			return v;
		}

		void setRaw(int x, int y, int v) {
			int i = (y * width + x) * bpp;
			if (bpp == 2 && format != Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA) {
				pixels.putShort(i, (short)v);
				return;
			}
			for (int k = bpp - 1; k >= 0; k--, v >>>= 8) {
				pixels.put(i + k, (byte)v);
			}
		}

		int get(int x, int y) {
			return inside(x, y) ? toRGBA8888(format, raw(x, y)) : 0;
		}

		void set(int x, int y, int color) {
			if (!inside(x, y)) return;
			if (blend != Gdx2DPixmap.GDX2D_BLEND_NONE) color = blend(color, get(x, y));
			setRaw(x, y, toFormat(format, color));
		}

		/** Sets count pixels of row y from x on. */
		void hline(int x, int count, int y, int color) {
			for (int i = Math.max(x, 0); i < Math.min(x + count, width); i++) {
				set(i, y, color);
			}
		}
	}

	private static int toFormat(int format, int c) {
		int r = c >>> 24, g = c >>> 16 & 0xff, b = c >>> 8 & 0xff, a = c & 0xff;
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return a;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			return ((int)(0.2126f * r + 0.7152f * g + 0.0722f * b) & 0xff) << 8 | a;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return c >>> 8;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return (r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4;
		default:
			return c;
		}
	}

	private static int toRGBA8888(int format, int v) {
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return 0xffffff00 | v;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			int l = v >>> 8;
			return l << 24 | l << 16 | l << 8 | v & 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return v << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return expand(v >>> 11, 31) << 24 | expand(v >>> 5 & 63, 63) << 16 | expand(v & 31, 31) << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return (v >>> 12) * 17 << 24 | (v >>> 8 & 15) * 17 << 16 | (v >>> 4 & 15) * 17 << 8 | (v & 15) * 17;
		default:
			return v;
		}
	}

	private static int expand(int v, int max) {
		return (v * 255 + max / 2) / max;
	}

	/** Source over: the source's alpha mixes its colour onto the destination. */
	private static int blend(int src, int dst) {
		int sa = src & 0xff;
		int a = sa + (dst & 0xff) * (255 - sa) / 255;
		int c = a;
		for (int shift = 8; shift < 32; shift += 8) {
			int s = src >>> shift & 0xff, d = dst >>> shift & 0xff;
			c |= d + sa * (s - d) / 255 << shift;
		}
		return c;
	}

	private static ByteBuffer register(long[] nativeData, Image image) {
		long handle = lastHandle.incrementAndGet();
		images.put(handle, image);
		nativeData[0] = handle;
		nativeData[1] = image.width;
		nativeData[2] = image.height;
		nativeData[3] = image.format;
		return image.pixels;
	}

	/** Like the native decoder, keeps the channels of the file (grey = alpha, grey and alpha, RGB, RGBA) whatever format is
	 * requested; Pixmap converts afterwards where it needs another. */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage decoded;
		try {
			// Only formats javax.imageio has a reader for, by default such as BMP, GIF, PNG and
			// JPEG, load here; for any other, read gives null and the load fails, while the native
			// stb_image decoder also reads formats such as TGA and PSD.
			decoded = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			failureReason = String.valueOf(e.getMessage());
			return null;
		}
		if (decoded == null) {
			failureReason = "unknown image type";
			return null;
		}
		ColorModel cm = decoded.getColorModel();
		int format = cm instanceof IndexColorModel ? (cm.hasAlpha() ? 4 : 3) : cm.getNumComponents();
		int w = decoded.getWidth(), h = decoded.getHeight();
		Image image = new Image(w, h, format);
		if (format >= 3) {
			int[] argb = decoded.getRGB(0, 0, w, h, null, 0, w);
			for (int i = 0; i < argb.length; i++) {
				image.setRaw(i % w, i / w, format == 4 ? argb[i] << 8 | argb[i] >>> 24 : argb[i] & 0xffffff);
			}
		} else {
			// grey is read from the raster: getRGB would pass it through a colour space conversion
			Raster raster = decoded.getRaster();
			int max = (1 << cm.getComponentSize(0)) - 1;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int v = 0;
					for (int band = 0; band < format; band++) {
						v = v << 8 | raster.getSample(x, y, band) * 255 / max;
					}
					image.setRaw(x, y, v);
				}
			}
		}
		return register(nativeData, image);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return register(nativeData, new Image(width, height, format));
	}

	@Implementation
	protected static void free(long pixmap) {
		images.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		Image image = images.get(pixmap);
		int v = toFormat(image.format, color);
		for (int y = 0; y < image.height; y++) {
			for (int x = 0; x < image.width; x++) {
				image.setRaw(x, y, v);
			}
		}
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
		images.get(pixmap).set(x, y, color);
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		return images.get(pixmap).get(x, y);
	}

	@Implementation
	protected static void drawLine(long pixmap, int x, int y, int x2, int y2, int color) {
		Image image = images.get(pixmap);
		int dx = Math.abs(x2 - x), dy = -Math.abs(y2 - y);
		int sx = x < x2 ? 1 : -1, sy = y < y2 ? 1 : -1;
		int err = dx + dy;
		while (true) {
			image.set(x, y, color);
			if (x == x2 && y == y2) break;
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y += sy;
			}
		}
	}

	@Implementation
	protected static void drawRect(long pixmap, int x, int y, int width, int height, int color) {
		Image image = images.get(pixmap);
		if (width <= 0 || height <= 0) return;
		image.hline(x, width, y, color);
		if (height > 1) image.hline(x, width, y + height - 1, color);
		for (int row = y + 1; row < y + height - 1; row++) {
			image.set(x, row, color);
			if (width > 1) image.set(x + width - 1, row, color);
		}
	}

	@Implementation
	protected static void drawCircle(long pixmap, int x, int y, int radius, int color) {
		Image image = images.get(pixmap);
		int px = 0, py = radius, f = 1 - radius;
		while (px <= py) {
			int[] points = {px, py, py, px};
			for (int k = 0; k < (px == py ? 2 : 4); k += 2) {
				int a = points[k], b = points[k + 1];
				image.set(x + a, y + b, color);
				if (a != 0) image.set(x - a, y + b, color);
				if (b != 0) image.set(x + a, y - b, color);
				if (a != 0 && b != 0) image.set(x - a, y - b, color);
			}
			px++;
			if (f < 0) {
				f += 2 * px + 1;
			} else {
				py--;
				f += 2 * (px - py) + 1;
			}
		}
	}

	@Implementation
	protected static void fillRect(long pixmap, int x, int y, int width, int height, int color) {
		Image image = images.get(pixmap);
		for (int row = Math.max(y, 0); row < Math.min(y + height, image.height); row++) {
			image.hline(x, width, row, color);
		}
	}

	@Implementation
	protected static void fillCircle(long pixmap, int x, int y, int radius, int color) {
		Image image = images.get(pixmap);
		for (int dy = -radius; dy <= radius; dy++) {
			int dx = (int)Math.sqrt(radius * radius - dy * dy);
			image.hline(x - dx, 2 * dx + 1, y + dy, color);
		}
	}

	/** Fills the pixels whose centres lie inside or on the edges of the triangle. */
	@Implementation
	protected static void fillTriangle(long pixmap, int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		Image image = images.get(pixmap);
		int area = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
		int minY = Math.max(Math.min(y1, Math.min(y2, y3)), 0), maxY = Math.min(Math.max(y1, Math.max(y2, y3)), image.height - 1);
		int minX = Math.max(Math.min(x1, Math.min(x2, x3)), 0), maxX = Math.min(Math.max(x1, Math.max(x2, x3)), image.width - 1);
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				long e1 = (long)(x2 - x1) * (y - y1) - (long)(y2 - y1) * (x - x1);
				long e2 = (long)(x3 - x2) * (y - y2) - (long)(y3 - y2) * (x - x2);
				long e3 = (long)(x1 - x3) * (y - y3) - (long)(y1 - y3) * (x - x3);
				boolean in = area >= 0 ? e1 >= 0 && e2 >= 0 && e3 >= 0 : e1 <= 0 && e2 <= 0 && e3 <= 0;
				if (in) image.set(x, y, color);
			}
		}
	}

	/** Copies the source rectangle onto the destination one, stretched by nearest or linear scaling where sizes differ. */
	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
		int dstWidth, int dstHeight) {
		Image from = images.get(src), to = images.get(dst);
		boolean sameSize = srcWidth == dstWidth && srcHeight == dstHeight;
		for (int j = 0; j < dstHeight; j++) {
			for (int i = 0; i < dstWidth; i++) {
				if (!to.inside(dstX + i, dstY + j)) continue;
				int color;
				if (sameSize || scale == Gdx2DPixmap.GDX2D_SCALE_NEAREST) {
					int x = srcX + i * srcWidth / dstWidth, y = srcY + j * srcHeight / dstHeight;
					if (!from.inside(x, y)) continue;
					color = from.get(x, y);
				} else {
					color = linear(from, srcX, srcY, srcWidth, srcHeight, srcX + (i + 0.5f) * srcWidth / dstWidth - 0.5f,
						srcY + (j + 0.5f) * srcHeight / dstHeight - 0.5f);
				}
				to.set(dstX + i, dstY + j, color);
			}
		}
	}

	/** Mixes the four source pixels around (fx, fy), staying inside the source rectangle and the image. */
	private static int linear(Image image, int srcX, int srcY, int srcWidth, int srcHeight, float fx, float fy) {
		int minX = Math.max(srcX, 0), maxX = Math.min(srcX + srcWidth, image.width) - 1;
		int minY = Math.max(srcY, 0), maxY = Math.min(srcY + srcHeight, image.height) - 1;
		int x0 = (int)Math.floor(fx), y0 = (int)Math.floor(fy);
		float ax = fx - x0, ay = fy - y0;
		int xa = clamp(x0, minX, maxX), xb = clamp(x0 + 1, minX, maxX);
		int ya = clamp(y0, minY, maxY), yb = clamp(y0 + 1, minY, maxY);
		int c00 = image.get(xa, ya), c10 = image.get(xb, ya), c01 = image.get(xa, yb), c11 = image.get(xb, yb);
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			float top = (c00 >>> shift & 0xff) * (1 - ax) + (c10 >>> shift & 0xff) * ax;
			float bottom = (c01 >>> shift & 0xff) * (1 - ax) + (c11 >>> shift & 0xff) * ax;
			color |= Math.round(top * (1 - ay) + bottom * ay) << shift;
		}
		return color;
	}

	private static int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	@Implementation
	protected static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	@Implementation
	protected static void setScale(int scale) {
		ShadowGdx2DPixmap.scale = scale;
	}

	@Implementation
	protected static String getFailureReason() {
		return failureReason;
	}
}
