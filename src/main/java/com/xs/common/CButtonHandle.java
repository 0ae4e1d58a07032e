/*
 * Button callback trio for touch down, touch up and click, all without arguments.
 */
package com.xs.common;

/**
 * Touch callbacks of one button.
 */
public interface CButtonHandle {

	public void touchDown();

	public void touchUp();

	public void click();

}
