/*
 * Extends NumLabel to draw an icon image directly before the number text. In the left layout, and
 * in every style other than mid, the icon sits at the widget origin with the text just after it;
 * in mid, icon and text are centred together as one block. image must be set, through a
 * constructor or setImage, before a non-null str is drawn, because every branch reads its size.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.util.NumFont;

public class PriceLabel extends NumLabel {
	TextureRegion image;

	public PriceLabel(float x, float y, float w, float h, NumFont font,
			LabelWidget.DrawStyle style) {
		super(x, y, w, h, font, style);
		// NumLabel's constructor does not call initStates, so it is called here to disable touch.
		initStates();
	}

	public PriceLabel(float x, float y, float w, float h, TextureRegion image,
			NumFont font, LabelWidget.DrawStyle style) {
		// Chains to the other constructor so the touch setting is applied here too.
		this(x, y, w, h, font, style);
		this.image = image;
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}

	float imageX = 0;
	float imageY = 0;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (str == null) {
			return;
		}
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();
		font.setScale(scale);
		switch (style) {
		case left:
			imageX = getX();
			imageY = getY();
			fontX = image.getRegionWidth() + getX();
			fontY = getY();
			break;
		case mid: {
			BitmapFont.TextBounds tb = font.getBounds(str);
			// Centres icon and text together: width 200, text 60 and icon 40 leave 100 spare, so
			// the icon goes at x+50 and the text at x+90.
			imageX = getX() + (getWidth() - tb.width - image.getRegionWidth())
					* 0.5f;
			imageY = getY() + (getHeight() - image.getRegionHeight()) * 0.5f;
			fontX = imageX + image.getRegionWidth();
			fontY = getY() + (getHeight() - tb.height) * 0.5f;
			break;
		}
		default:
			imageX = getX();
			imageY = getY();
			fontX = image.getRegionWidth() + getX();
			fontY = getY();
			break;
		}
		batch.draw(image, imageX, imageY);
		font.draw(batch, str, fontX, fontY);
		font.setScale(oldScaleX, oldScaleY);
	}

	public void setImage(TextureRegion image) {
		this.image = image;
	}
}
