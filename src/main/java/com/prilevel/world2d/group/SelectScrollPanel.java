/*
 * Turns horizontal drags inside a fixed, clipped area into moves of one child widget's x, and
 * hands the paging decisions to its SelectPanel owner. A touch becomes a drag only after it
 * travels dragStartDst. From then on the widget follows the finger, scaled by moveVelocity; the
 * owner hears cancleResoponed once and onMoving on every move. If an owner callback starts a
 * scroll through scrollToX, act() tweens it frame by frame. Whichever way the motion ends, endMove
 * turns touch response back on and calls moveEnd.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CGroup;

/**
 * Clipped horizontal pager around one widget whose own x is the scroll position. A drag moves the
 * widget; on release the owner steps a page (onForward for a drag to the right, onBackward to the
 * left) or, below its threshold, locates back (onLocated). moveEnd follows once nothing moves.
 */
public class SelectScrollPanel extends Group {
	/**
	 * A touch that moves less than this is a tap, not a drag (ShopElementSelectPanel treats
	 * |dx| <= 10 the same way).
	 */
	static final float dragStartDst = 10;

	CGroup widget;
	SelectPanel owner;
	/**
	 * Scale from finger movement to widget movement: at 1 the widget follows the finger exactly,
	 * and at 0.5 it moves half as far.
	 */
	float moveVelocity = 1f;
	ValueAction scroll = new ValueAction();
	/**
	 * scrolling stays true while the tween runs. dragging stays true from the touch passing
	 * dragStartDst until release.
	 */
	boolean scrolling, dragging;
	/**
	 * downX anchors the total drag distance checked on release; lastX is the previous drag x, so
	 * each move adds only the step since then.
	 */
	float downX, lastX;
	/**
	 * Cleared while a drag or scroll is in progress and set again only by endMove; it is public so
	 * that other code can check it.
	 */
	public boolean canResponedTouchEvent = true;

	public SelectScrollPanel(CGroup content, SelectPanel owner) {
		this.owner = owner;
		setWidget(content);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first pointer drags; returning false means this listener gets no drag
				// or release events for other pointers.
				if (pointer != 0) return false;
				downX = lastX = x;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// The first move beyond dragStartDst turns the touch into a drag. A running scroll
				// is dropped without endMove, and the owner cancels any pending tap response.
				if (!dragging && Math.abs(x - downX) > dragStartDst) {
					dragging = true;
					scrolling = false;
					canResponedTouchEvent = false;
					owner.cancleResoponed();
				}
				if (dragging) {
					// Example: with moveVelocity 1, a move from x 120 to x 135 shifts the widget
					// 15 units to the right.
					widget.setX(widget.getX() + (x - lastX) * moveVelocity);
					lastX = x;
					owner.onMoving();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A touch that never became a drag ends here with no owner call.
				if (!dragging) return;
				dragging = false;
				float dx = x - downX;
				// dx is the whole drag from the touch-down point, and the owner supplies a
				// threshold that may depend on its sign. Example: a dx of -80 against a threshold
				// of 50 calls onBackward.
				if (Math.abs(dx) > owner.moveDstThresholdX(dx)) {
					if (dx > 0) owner.onForward();
					else owner.onBackward();
				} else {
					owner.onLocated();
				}
				// If the owner's callback started a scroll, endMove waits for act() to finish it;
				// otherwise the move ends now.
				if (!scrolling) endMove();
			}
		});
	}

	/**
	 * Moves the widget's x to x over duration seconds; touches are not answered meanwhile.
	 */
	public void scrollToX(float x, float duration) {
		// The tween starts from the current x, so a widget left between pages by a drag continues
		// from where it is.
		scroll.set(widget.getX(), x);
		scroll.setDuration(duration);
		scroll.restart();
		scrolling = true;
		canResponedTouchEvent = false;
	}

	public void setWidgtLocX(float x) {
		widget.setX(x);
	}

	public void setMoveVelocity(float moveVelocity) {
		this.moveVelocity = moveVelocity;
	}

	/**
	 * Stops a running scroll where it is.
	 */
	public void overScroll() {
		// Does nothing when no scroll is running, so moveEnd is never called twice for one move.
		if (scrolling) {
			scrolling = false;
			endMove();
		}
	}

	void endMove() {
		canResponedTouchEvent = true;
		owner.moveEnd();
	}

	public CGroup getWidget() {
		return widget;
	}

	public void setWidget(CGroup widget) {
		// The old widget is detached so that only one child scrolls; the new widget's current x
		// becomes the starting scroll position.
		if (this.widget != null) this.widget.remove();
		this.widget = widget;
		addActor(widget);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (scrolling) {
			// The widget's x is written after the step, so the scroll's final value is in place
			// before endMove runs.
			boolean end = scroll.act(delta);
			widget.setX(scroll.getVaule());
			if (end) {
				scrolling = false;
				endMove();
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Sprites drawn before must be flushed before the clip starts.
		batch.flush();
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Parts of the widget outside the clipped area cannot be touched.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y, touchable);
	}
}
