/*
 * Editor callbacks: receive a picked matrix and translation, upload a matrix, and add model or
 * scene instances.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public interface EditorListener {
	public void handlePickMatrix4(Matrix4 matrix, Vector3 translation);
	public void uploadMatrix4();
	public void addModelInstance(String type);
	public void addSceneInstance(String name);
}
