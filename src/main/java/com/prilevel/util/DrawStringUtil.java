/*
 * Draws and measures BitmapFont text: it centres single strings, places arrays of words in a row
 * with gaps, and wraps word arrays into lines of a given width, returning the total height used.
 * The wrapping methods share one loop that adds each word's width to a running line width, plus a
 * gap after every word. When the running width passes the limit, the words before the current one
 * are drawn as a line and i is stepped back, so the current word starts the next line. Each line's
 * height is taken from ss[0] plus a spacing. The getHeight methods run that loop without drawing,
 * each with its own gap values.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DrawStringUtil {
	/**
	 * 绘制字符居中
	 * 
	 * @param font
	 * @param batch
	 * @param x
	 *            左元素右上点 x
	 * @param y
	 *            左元素右上点 y
	 * @param w
	 *            左元素宽
	 * @param h
	 *            左元素高
	 * @param s
	 */
	public static void drawString_mid(BitmapFont font, SpriteBatch batch,
			float x, float y, float w, float h, CharSequence s) {
		// The font's draw y is the top of the text, so (tb.height + h)/2 + y centres it
		// vertically; with h=40 and a text 10 high, the top lands at y+25 and the text spans y+15
		// to y+25.
		BitmapFont.TextBounds tb = font.getBounds(s);
		font.draw(batch, s, (w - tb.width) / 2 + x, (tb.height + h) / 2 + y);

	}

	/**
	 * @param font
	 * @param batch
	 * @param x
	 *            开始的x坐标
	 * @param y
	 * @param sp
	 *            每个字符串之间的间距
	 * @param ss
	 *            字符串数组
	 */
	public static void drawString_alginLeft(BitmapFont font, SpriteBatch batch,
			float x, float y, float sp, String[] ss) {
		float curWidth = 0;
		for (int i = 0; i < ss.length; i++) {
			// Each string starts where the previous one ended plus sp; with widths 20 and 30 and
			// sp 5, they start at x and x+25.
			font.draw(batch, ss[i], x + curWidth, y);
			curWidth += font.getBounds(ss[i]).width + sp;	
		}
	}
	
	/**
	 * @param font
	 * @param batch
	 * @param x
	 *            开始的x坐标
	 * @param y
	 * @param width 将被绘制的字符数组的宽度
	 * @param ss
	 *            字符串数组
	 */
	public static void drawString_mid(BitmapFont font, SpriteBatch batch,
			float x, float y, float width, String[] ss) {
		float sp=5;
		float textWidth=0;
		for (int i = 0; i < ss.length; i++) {
			textWidth += font.getBounds(ss[i]).width;	
		}
		// Gaps come only between strings, so with widths 20 and 30 the row is 55 wide, and a width
		// of 100 gives dm 22.5 of margin on each side.
		textWidth += (ss.length-1) * sp;
		float dm = (width-textWidth)/2;
		float curWidth = 0;
		for (int i = 0; i < ss.length; i++) {
			font.draw(batch, ss[i], x + curWidth+dm, y);
			curWidth += font.getBounds(ss[i]).width + sp;	
		}
	}

	public static float drawWrapped_autoSpan(BitmapFont font, SpriteBatch batch,
			float x, float y, float width, String[] ss) {
		float height = 0;
		float tempWidth = 0;
		float tempAllWidth = 0;
		
		float sp_Min = 6f;
		float sp = 6f;
		int count = 0;
		float allHeight = 0;
		// tempWidth sums only the word widths on the current line, while tempAllWidth also counts
		// the gaps; with width 100 and three words 40 wide, the third word brings tempAllWidth to
		// 132 and breaks the line.
		for (int i = 0; i < ss.length; i++) {
			tempWidth += font.getBounds(ss[i]).width;
			tempAllWidth += font.getBounds(ss[i]).width ;
			boolean flag = false;
			if (tempAllWidth <= width) {
				count++;
				if(i==ss.length-1){
					
					float dd=0;
					// The final line is drawn with fixed sp gaps, starting count-1 words before i.
					for (int j = i-count+1; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + sp;
					}
					
					// Every line advances by the height of ss[0] plus 10, whatever words the line
					// holds.
					height += font.getBounds(ss[0]).height +10;;
					allHeight = height;
				}
			} else {
				float d = tempAllWidth - width;
				// sp equals sp_Min here, so the threshold is 0 and any overflow after at least one
				// string ends the line before ss[i].
				if (count > 0 && d >= count * (sp - sp_Min)) {
				
					tempWidth -= font.getBounds(ss[i]).width;
					// The leftover width is shared among the count-1 gaps to justify the line:
					// words of 40 and 40 in width 100 get a 20 gap, at x and x+60.
					float dm = (width - tempWidth) / (count-1);
					float dd=0;
					for (int j = i-count; j < i; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					// Stepping back re-examines ss[i] as the first word of a fresh line, so the
					// final word always reaches a branch that sets allHeight.
					i--;
					height += font.getBounds(ss[0]).height +10;;
				} else {
					flag = true;
				}
				if (flag) {
					// This branch is reached with count 0 when one word is wider than the whole
					// line; that word is drawn alone on its own line.
					float dm = (width - tempWidth) / count;
					float dd=0;
					for (int j = i-count; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					height += font.getBounds(ss[0]).height +10;;
					if(i==ss.length-1){
						allHeight = height;
					}
				}
			}
			// The gap is added after the word is checked, so it counts only once another word
			// follows on the same line.
			tempAllWidth+=sp;
		}

		// allHeight is set only when the last word is placed, so an empty array returns 0.
		return allHeight;
	}
	/**
	 * wrap
	 * @param font
	 * @param batch
	 * @param x
	 * @param y
	 * @param width
	 * @param spanY
	 * @param ss
	 * @return
	 */
	public static float drawWrapped_autoSpan_ex(BitmapFont font, SpriteBatch batch,
			float x, float y, float width,float spanY, String[] ss) {
		float height = 0;
		float tempWidth = 0;
		float tempAllWidth = 0;
		
		float sp_Min = 6f;
		float sp = 6f;
		int count = 0;
		float allHeight = 0;
		for (int i = 0; i < ss.length; i++) {
			tempWidth += font.getBounds(ss[i]).width;
			tempAllWidth += font.getBounds(ss[i]).width ;
			boolean flag = false;
			if (tempAllWidth <= width) {
				count++;
				if(i==ss.length-1){
					
					float dd=0;
					for (int j = i-count+1; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + sp;
					}
					
					height += font.getBounds(ss[0]).height +spanY;;
					allHeight = height;
				}
			} else {
				float d = tempAllWidth - width;
				if (count > 0 && d >= count * (sp - sp_Min)) {
				
					tempWidth -= font.getBounds(ss[i]).width;
					float dm = (width - tempWidth) / (count-1);
					// Forcing dm to sp draws the finished lines left-aligned with fixed gaps
					// instead of justified, and spanY replaces the fixed 10 of line spacing.
					dm=sp;
					float dd=0;
					for (int j = i-count; j < i; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					i--;
					height += font.getBounds(ss[0]).height +spanY;;
				} else {
					flag = true;
				}
				if (flag) {
					float dm = (width - tempWidth) / count;
					float dd=0;
					for (int j = i-count; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					height += font.getBounds(ss[0]).height +spanY;;
					if(i==ss.length-1){
						allHeight = height;
					}
				}
			}
			tempAllWidth+=sp;
		}

		return allHeight;
	}

	
	public static float getHeight_autoSpan(BitmapFont font,float width,float spanY, String[] ss) {
		float height = 0;
		float tempAllWidth = 0;
		
		float sp_Min = 6f;
		// With sp 10 and sp_Min 6, an overflow below 4 per word on the line keeps ss[i] on that
		// line; words of 45 and 48 in width 100 reach 103, overflow by 3, and count as one line.
		float sp = 10f;
		int count = 0;
		float allHeight = 0;
		for (int i = 0; i < ss.length; i++) {
			tempAllWidth += font.getBounds(ss[i]).width ;
			boolean flag = false;
			if (tempAllWidth <= width) {
				count++;
				if(i==ss.length-1){
					height += font.getBounds(ss[0]).height +spanY;;
					allHeight = height;
				}
			} else {
				float d = tempAllWidth - width;
				// This branch resets the line without drawing and steps i back, adding one line
				// height, just as the drawing methods do.
				if (count > 0 && d >= count * (sp - sp_Min)) {
					count = 0;
					tempAllWidth = 0;
					i--;
					height += font.getBounds(ss[0]).height +spanY;;
				} else {
					flag = true;
				}
				if (flag) {
					count = 0;
					tempAllWidth = 0;
					height += font.getBounds(ss[0]).height +spanY;;
					if(i==ss.length-1){
						allHeight = height;
					}
				}
			}
			tempAllWidth+=sp;
		}
		return allHeight;
	}
	
	public static float getHeight_autoSpan_ex(BitmapFont font,float width,float spanY, String[] ss) {
		float height = 0;
		float tempAllWidth = 0;
		
		// sp_Min 2 raises the threshold to 8 per word, so more overflow is tolerated before a word
		// moves to the next line.
		float sp_Min = 2f;
		float sp = 10f;
		int count = 0;
		float allHeight = 0;
		for (int i = 0; i < ss.length; i++) {
			tempAllWidth += font.getBounds(ss[i]).width ;
			boolean flag = false;
			if (tempAllWidth <= width) {
				count++;
				if(i==ss.length-1){
					height += font.getBounds(ss[0]).height +spanY;;
					allHeight = height;
				}
			} else {
				float d = tempAllWidth - width;
				if (count > 0 && d >= count * (sp - sp_Min)) {
					count = 0;
					tempAllWidth = 0;
					i--;
					height += font.getBounds(ss[0]).height +spanY;;
				} else {
					flag = true;
				}
				if (flag) {
					count = 0;
					tempAllWidth = 0;
					height += font.getBounds(ss[0]).height +spanY;;
					if(i==ss.length-1){
						allHeight = height;
					}
				}
			}
			tempAllWidth+=sp;
		}
		return allHeight;
	}

	/**
	 * 使（x,y）点的字符左对齐
	 * 
	 * @param font
	 * @param batch
	 * @param x
	 *            左上x坐标
	 * @param y
	 *            左上y坐标
	 * @param s
	 * @return 字符串高度
	 */
	public static float drawLeft(BitmapFont font, SpriteBatch batch, float x,
			float y, CharSequence s) {
		BitmapFont.TextBounds tb = font.getBounds(s);
		// The text's top is placed tb.height above y, so its box rises from y, and the returned
		// height lets callers stack lines.
		font.draw(batch, s, x, tb.height + y);
		return tb.height;
	}
	/**
	 * 使（x,y）点，左下对齐
	 * @param font
	 * @param batch
	 * @param x
	 * @param y
	 * @param s
	 * @return
	 */
	public static float drawLeft_down(BitmapFont font, SpriteBatch batch, float x,
			float y, CharSequence s) {
		BitmapFont.TextBounds tb = font.getBounds(s);
		// y passes straight to the font, unlike drawLeft, so the text hangs below y; the measured
		// height is still returned.
		font.draw(batch, s, x, y);
		return tb.height;
	}
	/**
	 * 获取字符串所需宽度
	 * @param font
	 * @param ss
	 * @return
	 */
	public static float getWidth(BitmapFont font, String[] ss) {
		float tempAllWidth = 0;
		float sp = 6f;
		for (int i = 0; i < ss.length; i++) {
			tempAllWidth += font.getBounds(ss[i]).width +sp;
		}
		// A gap follows every string and then two gaps are removed, so widths of 20 and 30 give 62
		// - 12 = 50, and an empty array gives -12.
		return tempAllWidth-2*sp;
	}
	public static float getWidth_avg() {
		return 0;
	}
	
	/**绘制,绘制时居中
	 * @param font
	 * @param batch
	 * @param x 开始x坐标(行左对齐)
	 * @param y 开始y坐标
	 * @param width 宽度
	 * @param spanY 行间距
	 * @param ss
	 * @return
	 */
	public static float drawWrap_mid(BitmapFont font, SpriteBatch batch,
			float x, float y, float width,float spanY, String[] ss) {
		float height = 0;
		float tempWidth = 0;
		float tempAllWidth = 0;
		
		float sp_Min = 6f;
		float sp = 6f;
		int count = 0;
		float allHeight = 0;
		for (int i = 0; i < ss.length; i++) {
			tempWidth += font.getBounds(ss[i]).width;
			tempAllWidth += font.getBounds(ss[i]).width ;
			boolean flag = false;
			if (tempAllWidth <= width) {
				count++;
				if(i==ss.length-1){	
					// tempAllWidth holds the words plus the gaps between them at this point, so
					// halving the space left over centres the final line.
					float dd=(width-tempAllWidth)/2;
					for (int j = i-count+1; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + sp;
					}
					height += font.getBounds(ss[0]).height+spanY;
					allHeight = height;
				}
			} else {
				float d = tempAllWidth - width;
				if (count > 0 && d >= count * (sp - sp_Min)) {
				
					tempWidth -= font.getBounds(ss[i]).width;
					float dm = (width - tempWidth) / (count-1);
					dm=sp;
					// The line is centred from its word widths plus count-1 fixed gaps; words of
					// 40 and 40 in width 100 start at x+7, with the second at x+53.
					float dd=(width-tempWidth)/2 - ((count-1)*sp)/2;
					for (int j = i-count; j < i; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					i--;
					height += font.getBounds(ss[0]).height+spanY;
				} else {
					flag = true;
				}
				if (flag) {
					float dm = (width - tempWidth) / count;
					float dd=(width-tempWidth)/2 - ((count-1)*sp)/2;
					for (int j = i-count; j < i+1; j++) {
						font.draw(batch, ss[j], x + dd, y - height);
						dd += font.getBounds(ss[j]).width + dm;
					}
					count = 0;
					tempWidth = 0;
					tempAllWidth = 0;
					height += font.getBounds(ss[0]).height+spanY;
					if(i==ss.length-1){
						allHeight = height;
					}
				}
			}
			// The gap is added after each word, so the next word's width is tested together with
			// the separator before it.
			tempAllWidth+=sp;
		}
		return allHeight;
	
	}
}
