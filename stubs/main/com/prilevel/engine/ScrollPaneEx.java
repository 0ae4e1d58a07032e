// Stands in for the modified libGDX engine's ScrollPane.setFlingFactor(float) and setVisualAmountY(float),
// which stock 0.9.9 lacks.
package com.prilevel.engine;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ScrollPaneEx extends ScrollPane {

	public ScrollPaneEx(Actor widget) {
		super(widget);
	}

	/**
	 * Scales how far a fling carries. 0.9.9 slows a fling linearly to rest over its fling time
	 * (1 s by default), so the distance is proportional to that time.
	 */
	public void setFlingFactor(float flingFactor) {
		setFlingTime(flingFactor);
	}

	/** Sets the displayed scroll position; the smooth scroll then runs from there to the real one. */
	public void setVisualAmountY(float pixelsY) {
		visualScrollY(pixelsY);
	}
}
