/*
 * A single-line text field drawn with a BitmapFont that holds the full text, a visible tail of it
 * and a blinking cursor. Every measurement applies this bar's own font scale for the moment and
 * then restores the font's previous scale, because the font may be shared. Typing goes through
 * append and backSpace, which keep text, displayText, cursor and the cached glyph positions in
 * step.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

public class TextBar extends CWidget {
	private float fontHeight;
	private TextureRegion cursorTex;
	/**
	 * The full text. displayText is a recapitalized suffix of it and is shorter only once the text
	 * overflows the width.
	 */
	private String text = "";
	private String displayText;
	/**
	 * An index into displayText, not into text; the matching index in text is text.length() +
	 * cursor - displayText.length().
	 */
	private int cursor = 0;
	private final FloatArray glyphAdvances = new FloatArray();
	private final FloatArray glyphPositions = new FloatArray();
	float avaiWidth;
	float offsetX = 5;
	float fontScaleX = 1.0f, fontScaleY = 1.0f, oldFontScaleX, oldFontScaleY = 1.0f;
	float fontX;
	boolean cursorOn = true;
	private long lastBlink;
	private float blinkTime = 0.42f;
	BitmapFont font;
	TextBarListener listener;
	public interface TextBarListener{
		void over();
	}
	public TextBar(float x, float y, float width, float height,
			BitmapFont font) {
		super(x, y, width, height);
		this.font = font;
		init();
	}
	public void setFontScale(float fontScaleX, float fontScaleY){
		this.fontScaleX = fontScaleX;
		this.fontScaleY = fontScaleY;
		caculateFontHeight();
	}
	
	public void setFontScale(float fontScalse){
		this.fontScaleY = fontScalse;
		this.fontScaleX = fontScalse;
		caculateFontHeight();
	}
	
	public void setListerner(TextBarListener l){
		this.listener = l;
	}
	/**
	 * Measures a sample string with ascenders and descenders at this bar's scale to get the line
	 * height used for vertical centring.
	 */
	public void caculateFontHeight(){
		setOldFontScale();
		this.fontHeight = font.getBounds("AjphPg").height;
		resetOldFontScale();
	}
	/**
	 * Always pair this with resetOldFontScale. Calling it twice without a reset would overwrite
	 * the saved scale with this bar's own scale.
	 */
	public void setOldFontScale(){
		oldFontScaleX= font.getScaleX();
		oldFontScaleY = font.getScaleY();
		this.font.setScale(fontScaleX, fontScaleY);
	}
	
	public void resetOldFontScale(){
		this.font.setScale(oldFontScaleX,oldFontScaleY);
	}
	
	private void init() {
		setOldFontScale();
		cursorTex = Resource2d.getTextureRegion("role/ncursor");
		this.fontHeight = font.getBounds("AjphPg").height;
		displayText = text;
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances,
				glyphPositions);
		cursor = text.length();
		avaiWidth = getWidth() - 2 * offsetX;
		addTouchHandle();
		resetOldFontScale();
	}

	/**
	 * Places the cursor one glyph before the first glyph whose centred position lies right of the
	 * touch. A touch past every glyph puts the cursor at the end.
	 */
	private void addTouchHandle() {
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setOldFontScale();
				for (int i = 0; i < glyphPositions.size; i++) {
					float pos = glyphPositions.items[i];
					if ((avaiWidth - font.getBounds(displayText).width) / 2 + pos > x) {
						cursor = Math.max(0, i - 1);
						resetOldFontScale();
						return true;
					}
				}
				cursor = displayText.length();
				resetOldFontScale();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void append(String str) {
		setOldFontScale();
		// Rejects input that would not fit and notifies the listener. The limit is the available
		// width minus two offsets and a further 20 units.
		if(font.getBounds(text + str).width > avaiWidth - (offsetX * 2) - 20){
			if(this.listener != null){
				listener.over();
			}
			resetOldFontScale();
			return;
		}
		
		// Maps the display cursor into text. For example, text "abcd", displayText "cd" and cursor
		// 1 give index 3, between c and d.
		int tempCursor = text.length() + cursor - displayText.length();
		String before = text.substring(0, tempCursor);
		String after = text.substring(tempCursor);
		text = before.concat(str).concat(after);
		before = displayText.substring(0, cursor);
		after = displayText.substring(cursor);
		displayText = before.concat(str).concat(after);
		fontX = (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2.0f;
		// Drops leading characters until the centred text starts at offsetX or later, moving the
		// cursor left once per removed character. The increment below then advances the cursor by
		// one, whatever the length of str.
		while(fontX < offsetX){
			displayText = displayText.substring(1);
			fontX = (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2.0f;
			cursor--;
		}
		cursor++;
		displayText = upperWordLetter(displayText);
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances,
				glyphPositions);
		resetOldFontScale();
	}

	public void backSpace() {
		setOldFontScale();
		int tempCursor = text.length() + cursor - displayText.length();
		text = text.substring(0,
				tempCursor > 0 ? tempCursor - 1 : 0)
				+ text.substring(tempCursor);
		displayText = displayText.substring(0, cursor > 0 ? cursor - 1 : 0)
				+ displayText.substring(cursor);
		// After a deletion, if text still has hidden characters, the view is refilled from text so
		// displayText keeps its length. The cursor is bumped to offset the decrement below.
		if(displayText.length() < text.length()){
			int start = (text.length() - displayText.length()) - 1;
			int end = displayText.length() + start + 1;
			
			displayText = text.substring(start, end);
			cursor++;
		}
		
		if (cursor > 0) {
			cursor--;
		}
		displayText = upperWordLetter(displayText);
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances,
				glyphPositions);
		resetOldFontScale();
	}

	@Override
	public void clear() {
		// Also resets the cursor and the glyph cache. No font scale is applied here because
		// nothing is measured.
		text = displayText = "";
		cursor = 0;
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances,
				glyphPositions);
	}

	/**
	 * Returns only the visible, capitalized text, not the full text.
	 */
	public String getText() {
		return displayText;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(Color.WHITE);
		setOldFontScale();
		if (displayText != null) {
			// Overflowing text is drawn left-aligned at offsetX; otherwise it is centred. For
			// example, width 100 and offsetX 5 with 40-unit text give fontX = (90 - 10 - 40)/2 =
			// 20.
			fontX = displayText.length() < text.length() ? offsetX
					: (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2.0f;
			font.draw(batch, displayText, getX() + fontX + offsetX,
					getY() + (getHeight() + fontHeight) / 2.0f);
		}
		font.setColor(0, 0, 0, 1);
		blink();
		// The cursor bar is 1.3 times the font height and is centred vertically on the widget.
		if (cursorOn) {
			float startX;
			if (displayText != null) {
				if(displayText.length() < text.length()) {
					startX = getX() + fontX + offsetX + glyphPositions.get(cursor);
				}else{
				startX = getX()
						+ glyphPositions.get(cursor)
						+ (avaiWidth - font.getBounds(displayText).width) / 2;}
			} else{

				startX = getX() + (avaiWidth) / 2;
			}

			batch.draw(cursorTex, startX, getY()
					+ (getHeight() - fontHeight *1.3f) / 2.0f,
					cursorTex.getRegionWidth(), fontHeight * 1.3f);
		}
		resetOldFontScale();
		super.draw(batch, parentAlpha);
	}

	// Capitalizes the first letter of each word and lowers the other characters
	private String upperWordLetter(String str) {
		// Works on ASCII only, by shifting character codes by 32. A letter after a space, or at
		// the start, is uppercased, and other lowercase letters are left as they are. Any other
		// character that does not follow a space gets 32 added. For example, "hello world" becomes
		// "Hello World".
		char[] ch = str.toCharArray();
		boolean isStartUpper = false;
		for (int i = 0; i < ch.length; i++) {
			if (i == 0 && ch[i] != ' ') {
				if (ch[i] >= 'a' && ch[i] <= 'z') {
					ch[i] -= 32;
				}
			} else {
				if (ch[i] == ' ') {
					isStartUpper = true;
				} else if((ch[i] >= 'a' && ch[i] <= 'z')) {
					if(isStartUpper){
					ch[i] -= 32;
					isStartUpper = false;
					}
				} else {
					if (!isStartUpper){
						ch[i] += 32;
					}else{
						isStartUpper = false;
					}
				}
			}
		}
		String ss = String.valueOf(ch);
		return ss;
	}

	private void blink() {
		long time = TimeUtils.nanoTime();
		// Toggles the cursor each time more than blinkTime seconds (0.42 by default) pass between
		// draws; the time is converted from nanoseconds to seconds.
		if ((time - lastBlink) / 1000000000.0f > blinkTime) {
			cursorOn = !cursorOn;
			lastBlink = time;
		}
	}

	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {

	}

}
