/*
 * Button that pulses between scale 1 and 1.1 forever. A press pauses the pulse by skipping act,
 * scales the button relative to the scale it has at that moment, swaps the drawn region according
 * to style and plays a click sound when isRespond is set. Release puts back the scale taken at the
 * press and the up region.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class ScaleButton extends CButton {

	float curScale = 1.0f;

	public ScaleButton(float x, float y, TextureRegion bg, TextureRegion up,
			TextureRegion down, HitStyle style) {
		super(x, y, bg, up, down, style);
		// The pulse starts as soon as the button is constructed.
		startScaleAnimation();
	}

	public void addTouchEventListener() {
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Makes the press relative to the pulse: caught at 1.05 with zoomBig, the scale
				// becomes 1.155, and onTouchUp restores 1.05.
				curScale = getScaleX();
				switch (style) {
				case zoomBig:
					cur = up;
					ScaleButton.this.setScale(curScale * 1.1f);
					break;
				case zoomSmall:
					cur = up;
					ScaleButton.this.setScale(curScale * 0.9f);
					break;
				case zoomOriginal:
					cur = down;
					break;
				}
				isTouched = true;
				if (isRespond) {
					AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
				}
				return true;
			};

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouchUp();
			};
		});
	}

	@Override
	public void onTouchUp() {
		this.setScale(curScale);
		isTouched = false;
		cur = up;
	}

	@Override
	public void act(float delta) {
		// Skipping act while touched stops the pulse from overwriting the press scale.
		if(!isTouched) super.act(delta);
	}

	public void startScaleAnimation() {
		this.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1f, 1f, 0.6f)
				)));
	}
}
