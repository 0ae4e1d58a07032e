/*
 * Callback that LinesAction3d.end() invokes after a path-following action has completed and
 * detached from its model.
 */
package com.prilevel.world3d.action;

public interface Action3dListener {
	void onEnd();
}
