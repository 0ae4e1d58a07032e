/*
 * Draws a text label in one of seven layouts, temporarily applying its own scale and colour to a
 * shared BitmapFont and putting the font's values back after each use. update hands the text to
 * the superclass and, for the word-based styles auotSpan and wrap_mid, also splits it into strs,
 * which the DrawStringUtil span helpers read instead of str. getFontWidth, caculateHeight and
 * getCellHeight measure under the same scale swap that draw uses, so layout code gets sizes that
 * match what is drawn. hit returns null, so the label never takes touches.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CLabel;

public class LabelWidget extends CLabel {
	public enum DrawStyle {
		left, mid, auotSpan, right, wrap, wrap_mid, wrap_center
	}

	/**
	 * Set only by the constructors; it picks both the measuring branch in caculateHeight and the
	 * drawing branch in draw.
	 */
	DrawStyle style;
	float scale = 1;
	BitmapFont font;
	/**
	 * Vertical gap handed to the span helpers for auotSpan and wrap_mid; setSpanY changes it.
	 */
	float spanY = 10;
	/**
	 * When false, draw skips the text but still calls super.draw.
	 */
	boolean draw = true;

	public LabelWidget(float x, float y, float w, float h, float scale,
			BitmapFont font, DrawStyle style) {
		super(x, y, w, h);
		this.style = style;
		this.font = font;
		this.scale = scale;
	}

	public LabelWidget(float x, float y, float w, float h, BitmapFont font,
			DrawStyle style) {
		super(x, y, w, h);
		this.style = style;
		this.font = font;
	}

	public DrawStyle getStyle() {
		return style;
	}

	public void setFontScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void update(String text) {
		super.update(text);
		// Null or empty text hides the label; strs keeps whatever it held before.
		if (text == null || text == "") {
			draw = false;
		} else {
			if(style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid){
				// Only the word-based styles need strs; for example "Level up now" becomes
				// ["Level", "up", "now"].
				strs = text.split(" ");
			}
			draw = true;
		}
	}

	@Override
	public void update(float value) {
		// For word-based styles the number is passed on as text, so it becomes a one-element
		// strs.
		if(style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid){
			update(""+value);
		}else{
			super.update(value);
		}
	}

	@Override
	public void update(int value) {
		if(style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid){
			// Same routing as the float overload: a value of 5 becomes the text "5", so strs is
			// filled as well.
			update(""+value);
		}else{
			super.update(value);
		}
	}

	public float getFontWidth() {
		float temp =0;
		if (str == null) {
			temp =  0;
		} else {
			// The font is shared, so its scale is saved here and restored after measuring so other
			// users see no change.
			float oldScaleX = font.getScaleX();
			float oldScaleY = font.getScaleY();
			font.setScale(scale);
			temp =  font.getBounds(str).width;
			font.setScale(oldScaleX, oldScaleY);
		}
		return temp;
	}

	/**
	 * w only matters for the wrapping styles; left, mid and right report the height of the text as
	 * one line.
	 */
	public float caculateHeight(float w) {
		if (str == null) {
			return 0;
		}
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();
		font.setScale(scale);
		float h = 0;
		switch (style) {
		case left:
			h = font.getBounds(str).height;
			break;
		case mid:
			h = font.getBounds(str).height;
			break;
		case auotSpan:
			h = DrawStringUtil.getHeight_autoSpan_ex(font, w, spanY, strs);
			break;
		case right:
			h = font.getBounds(str).height;
			break;
		case wrap:
			h = font.getWrappedBounds(str, w).height;
			break;
		case wrap_mid:
			h = DrawStringUtil.getHeight_autoSpan_ex(font, w, spanY, strs);
			break;
		case wrap_center:
			h = font.getWrappedBounds(str, w).height;
			break;
		}
		font.setScale(oldScaleX, oldScaleY);
		return h;
	}

	public boolean isAlignmentCenter() {
		return style == DrawStyle.wrap_mid || style == DrawStyle.wrap_center || style == DrawStyle.mid;
	}
	
	public float getCellHeight() {
		if (str == null) {
			return 0;
		} else {
			float oldScale = font.getScaleX();
			font.setScale(scale);
			// Measures a fixed sample string rather than str, so the height does not change with
			// the current text; str only decides whether the result is zero.
			float h = font.getBounds("acpj").height;
			font.setScale(oldScale);
			return h;
		}
	}

	public void setSpanY(float y) {
		spanY = y;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

	public String[] strs;
	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (draw) {
			float oldScale = font.getScaleX();
			font.setScale(scale);
			// The actor's alpha is replaced by parentAlpha for this draw and restored at the end,
			// and the font takes that colour for the text.
			float oldApha = getColor().a;
			getColor().a = parentAlpha;
			oldColor.set(font.getColor());
			font.setColor(getColor());
			switch (style) {
			case left:
				DrawStringUtil.drawLeft(font, batch, getX(), getY(), str);
				break;
			case mid:
				DrawStringUtil.drawString_mid(font, batch, getX(), getY(),
						getWidth(), getHeight(), str);
				break;
			case auotSpan:
				DrawStringUtil.drawWrapped_autoSpan_ex(font, batch, getX(),
						getY(), getWidth(), spanY, strs);
				break;
			case right:
				BitmapFont.TextBounds tb = font.getBounds(str);
				// Puts the text's right edge on the widget's right edge: x 10, width 100 and text
				// width 30 give x 80.
				float x = getX() + getWidth() - tb.width;
				// BitmapFont.draw takes y as the top of the text, so adding the text height keeps
				// the glyphs above getY().
				float y = getY() + tb.height;
				font.draw(batch, str, x, y);
				break;
			case wrap: {
				// Same shift for a wrapped block: its full wrapped height is added so the block
				// sits above getY().
				float wy = getY() + font.getWrappedBounds(str, getWidth()).height;
				font.drawWrapped(batch, str, getX(), wy, getWidth());
				break;
			}
			case wrap_mid: {
				DrawStringUtil.drawWrap_mid(font, batch, getX(), getY(), getWidth(), spanY, strs);
			}
				break;
			case wrap_center:
				font.drawWrapped(batch, str, getX(), getY(), getWidth(), BitmapFont.HAlignment.CENTER);
				break;
			}
			getColor().a = oldApha;
			font.setColor(oldColor);
			font.setScale(oldScale);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}

}
