/*
 * Draws str with a NumFont inside the widget's bounds, aligned left, centred or right; every other
 * style is drawn like left. The scale, spacing and style setters call update(str) again so the
 * superclass sees each change. Colour goes through the batch, not the font, and both batch colour
 * and font scale are restored after drawing.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.util.NumFont;
import com.xs.common.CLabel;

public class NumLabel extends CLabel {
	NumFont font;
	LabelWidget.DrawStyle style;
	float scale = 1;
	Color oldColor = new Color();
	/**
	 * Kept as fields so PriceLabel can use the same positions.
	 */
	float fontX;
	float fontY;
	public NumLabel(float x, float y, float w, float h,NumFont font,LabelWidget.DrawStyle style) {
		super(x, y, w, h);
		this.style = style;
		this.font = font;
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}

	// 设置字体的缩放
	@Override
	public void setScale(float scale) {
		// Overrides the actor's setScale without calling super, so only the text scale changes,
		// not the actor's own scale.
		this.scale = scale;
		update(str);
	}

	public void setSpanX(float spanX) {
		font.setSpanX(spanX);
		update(str);
	}

	public void setStyle(LabelWidget.DrawStyle style) {
		this.style = style;
		update(str);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Concatenating a null value with "" gives the text "null", so that string is skipped as
		// well as a null str.
		if (str == null || str.equals("null")) {
			return;
		}
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();
		font.setScale(scale);
		float oldAph = getColor().a;
		// Unlike LabelWidget, this multiplies the actor's alpha by parentAlpha, so a half-faded
		// parent halves the text's opacity.
		getColor().a *= parentAlpha;
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		switch (style) {
		case left:
			fontX = getX();
			fontY = getY();
			break;
		case mid: {
			BitmapFont.TextBounds tb = font.getBounds(str);
			// Centres the text: x 0, width 100 and text width 40 give fontX 30.
			fontX = getX() + (getWidth() - tb.width) * 0.5f;
			fontY = getY() + (getHeight() - tb.height) * 0.5f;
			break;
		}
		case right: {
			BitmapFont.TextBounds tb = font.getBounds(str);
			fontX = getX() + getWidth() - tb.width;
			fontY = getY();
			break;
		}
		// The wrapping and span styles have no number layout here and are placed as left.
		default:
			fontX = getX();
			fontY = getY();
			break;
		}
		font.draw(batch, str, fontX, fontY);
		font.setScale(oldScaleX, oldScaleY);
		batch.setColor(oldColor);
		getColor().a = oldAph;
	}

}
