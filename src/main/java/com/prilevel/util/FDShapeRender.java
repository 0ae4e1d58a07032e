/*
 * Gives ShapeRenderer filled-shape calls. begin(type) always starts Filled mode, whatever constant
 * is passed, and filledRect forwards to rect. filledCircle builds a pie out of triangles. Callers
 * still pair begin with the inherited end around the drawing.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

/**
 * Filled rectangles and (partial) filled circles on libGDX's ShapeRenderer.
 */
public class FDShapeRender extends ShapeRenderer {
	public enum ShapeType { FilledRectangle, FilledCircle }

	public FDShapeRender(int maxVertices) {
		super(maxVertices);
	}

	public void begin(ShapeType type) {
		begin(ShapeRenderer.ShapeType.Filled);
	}

	public void filledRect(float x, float y, float width, float height) {
		rect(x, y, width, height);
	}

	/**
	 * Draws curSeg of the circle's segments slices, anticlockwise from the top. One triangle per
	 * slice, so it fits a renderer of only a few vertices.
	 */
	public void filledCircle(float x, float y, float radius, int segments, int curSeg) {
		// Example: segments 4 gives a step of 90, and curSeg 2 draws 90..180 and 180..270, which
		// is the circle's left half.
		float step = 360f / segments;
		for (int i = 0; i < curSeg; i++) {
			// Angles start at 90 degrees, the top, and grow anticlockwise; a curSeg above segments
			// goes past the full turn and draws over slices already drawn.
			float a0 = 90 + step * i, a1 = a0 + step;
			triangle(x, y, x + radius * MathUtils.cosDeg(a0), y + radius * MathUtils.sinDeg(a0),
					x + radius * MathUtils.cosDeg(a1), y + radius * MathUtils.sinDeg(a1));
		}
	}
}
