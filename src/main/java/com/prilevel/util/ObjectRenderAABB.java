/*
 * Builds a RenderAABB that copies another box's bounds and belongs to the given model instance.
 */
package com.prilevel.util;

import com.prilevel.world3d.SPModelInstance;

/**
 * 场景物体的碰撞盒
 */
public class ObjectRenderAABB extends RenderAABB {
	public ObjectRenderAABB(RenderAABB rbb, SPModelInstance belongInstance) {
		super(rbb, belongInstance);
	}
}
