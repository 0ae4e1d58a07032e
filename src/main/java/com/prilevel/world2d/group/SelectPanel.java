/*
 * Base scrolling selection group whose hooks do nothing by default. getX_by_selectId returns 0,
 * and moveDstThresholdX returns 60 whatever dx is passed in.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;

public class SelectPanel extends CGroup {
	public SelectPanel(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public void initUIs() {
	}

	public void initStates() {
	}

	public void onForward() {
	}

	public void onBackward() {
	}

	public void onLocated() {
	}

	public float getX_by_selectId() {
		return 0;
	}

	public void onMoving() {
	}

	public void moveEnd() {
	};

	/** 取消当前的响应 */
	public void cancleResoponed() {
	}

	/**
	 * The dx argument is ignored, so the threshold is a constant 60.
	 */
	public float moveDstThresholdX(float dx) {
		return 60;
	}

	public CGroup selectGroup;
	protected SelectScrollPanel selectScrollPanel;

}
