/*
 * Declares a scene2d Actor with a text field, a constructor that takes a position and size, and a
 * setText method.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ShowText extends Actor {

	String text;

	public ShowText(float x, float y, float w, float h) {

	}

	public void setText(String text) {
		
	}
}
