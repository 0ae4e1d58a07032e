// Stands in for the modified libGDX engine's SpriteBatch.drawTextureRegionUp/drawTextureRegionDown, which stock
// 0.9.9 lacks (the ring-progress quadrant draws).
package com.prilevel.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * The region is one quadrant of a ring, drawn in the square w x h above and right of (x, y) and
 * turned by startAngle about (x, y). Angles inside the quadrant run clockwise from its upper edge.
 */
public class SpriteBatchEx {
	private static final float[] vertices = new float[20];

	/** Draws the first angle degrees (0..90) of the quadrant. */
	public static void drawTextureRegionUp(SpriteBatch batch, TextureRegion region, float x, float y, float w, float h,
			float angle, float startAngle) {
		drawSector(batch, region, x, y, w, h, 0, angle, startAngle);
	}

	/** Draws the quadrant without its first angle degrees. */
	public static void drawTextureRegionDown(SpriteBatch batch, TextureRegion region, float x, float y, float w,
			float h, float angle, float startAngle) {
		drawSector(batch, region, x, y, w, h, angle, 90, startAngle);
	}

	/** The wedge from the centre between the two angles, as one quad (centre, edge, corner or edge, edge). */
	private static void drawSector(SpriteBatch batch, TextureRegion region, float x, float y, float w, float h,
			float from, float to, float rotation) {
		if (to <= from)
			return;
		float color = batch.getColor().toFloatBits();
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		vertex(0, 0, 0, region, x, y, w, h, cos, sin, color);
		edge(1, from, region, x, y, w, h, cos, sin, color);
		if (from < 45 && to > 45)
			vertex(2, 1, 1, region, x, y, w, h, cos, sin, color);
		else
			edge(2, to, region, x, y, w, h, cos, sin, color);
		edge(3, to, region, x, y, w, h, cos, sin, color);
		batch.draw(region.getTexture(), vertices, 0, 20);
	}

	/** The point where the ray at the given angle leaves the unit quadrant. */
	private static void edge(int i, float angle, TextureRegion region, float x, float y, float w, float h, float cos,
			float sin, float color) {
		if (angle <= 45)
			vertex(i, (float)Math.tan(angle * MathUtils.degreesToRadians), 1, region, x, y, w, h, cos, sin, color);
		else
			vertex(i, 1, (float)Math.tan((90 - angle) * MathUtils.degreesToRadians), region, x, y, w, h, cos, sin, color);
	}

	/** Vertex i at (px, py) of the unit quadrant, with the matching texture coordinates. */
	private static void vertex(int i, float px, float py, TextureRegion region, float x, float y, float w, float h,
			float cos, float sin, float color) {
		float lx = px * w, ly = py * h;
		int k = i * 5;
		vertices[k] = x + lx * cos - ly * sin;
		vertices[k + 1] = y + lx * sin + ly * cos;
		vertices[k + 2] = color;
		vertices[k + 3] = region.getU() + px * (region.getU2() - region.getU());
		vertices[k + 4] = region.getV2() + py * (region.getV() - region.getV2());
	}
}
