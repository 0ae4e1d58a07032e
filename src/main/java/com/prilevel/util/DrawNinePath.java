/*
 * Draws stretchable panel backgrounds from texture regions through a SpriteBatch, taking x,y as
 * the bottom-left corner and w,h as the full size. The three-slice methods keep both end caps at
 * their region size and stretch the middle piece. The nine-slice methods take regions in column
 * order: 0 to 2 are the left column from top to bottom, 3 to 5 the middle column and 6 to 8 the
 * right column. They keep the corners at their natural size, stretch the edges along one axis and
 * stretch the centre along both. The two-region overload builds all four corners from one corner
 * region by flipping it.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawNinePath {

	/**
	 * The caps bgs[0] and bgs[2] keep their widths and the middle fills the gap, all at height h;
	 * for example, w=100 with caps 10 and 12 puts the middle at x+10, 78 wide, and the right cap
	 * at x+88.
	 */
	public static void drawFrameThree_w(SpriteBatch batch, float x, float y,
			float w, float h, TextureRegion[] bgs) {
		// The index checks only choose which piece to draw, yet drawing the middle reads bgs[2],
		// so an array that holds a second region must also hold a third.
		for (int i = 0; i < bgs.length; i++) {
			
			if (i == 0)
				batch.draw(bgs[0], x, y, bgs[0].getRegionWidth(), h);
			
			if (i == 1)
				batch.draw(bgs[1], x + bgs[0].getRegionWidth() ,
						y,w -
						 bgs[0].getRegionWidth() - bgs[2].getRegionWidth()
						,h);
			
			
			if (i == 2)
				batch.draw(bgs[2], x +w
						- bgs[2].getRegionWidth(), y,
						bgs[2].getRegionWidth(), h);
			
		}
	
	}
	/**
	 * Vertical counterpart: bgs[0] is the bottom cap at y, bgs[2] is the top cap ending at y+h,
	 * and bgs[1] stretches between them, all at width w.
	 */
	public static void drawFrameThree_h(SpriteBatch batch, float x, float y,
			float w, float h, TextureRegion[] bgs) {
		for (int i = 0; i < bgs.length; i++) {
			
			if (i == 0)
				batch.draw(bgs[0], x, y,  w, bgs[0].getRegionHeight() );
			
			if (i == 1)
				batch.draw(bgs[1], x ,
						y+ bgs[0].getRegionHeight()  ,w ,
						h   -
						 bgs[0].getRegionHeight() - bgs[2].getRegionHeight()
						);
			
			
			if (i == 2)
				batch.draw(bgs[2], x ,
						y + h- bgs[2].getRegionHeight(),w,
						bgs[2].getRegionHeight() );
			
		}
	
	}
	
	/**
	 * 九宫绘制通用 max
	 * @param batch
	 * @param x left
	 * @param y bottom
	 * @param w width
	 * @param h height
	 * @param bgs
	 */
	public static void drawFrame(SpriteBatch batch, float x, float y, float w,
			float h, TextureRegion[] bgs) {
		// With w=200, h=100 and 16-unit borders, the top edge (3) is drawn at x+16 and is 168
		// wide, and the centre (4) is drawn at (x+16, y+16) at 168 by 68.
		float locX=x,locY=y;
		for (int i = 0; i < bgs.length; i++) {
			// The top corners 0 and 6 are lowered from y+h by their own height; the bottom corners
			// 2 and 8 sit on y.
			if (i == 0)
				batch.draw(bgs[i], locX, locY + h - bgs[i].getRegionHeight() );
			if (i == 1)
				batch.draw(bgs[i], locX,
						locY + bgs[2].getRegionHeight() , bgs[i]
								.getRegionWidth(), h - bgs[0].getRegionHeight()
								- bgs[2].getRegionHeight());
			if (i == 2)
				batch.draw(bgs[i], locX, locY);

			if (i == 3)
				batch.draw(bgs[i], locX + bgs[0].getRegionWidth(), locY
						+ h - bgs[i].getRegionHeight(), w
						- bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			// The centre takes its position from the left edge's width and the bottom edge's
			// height but its size from the corner widths and the edge heights, so all border
			// pieces must share matching sizes for the centre to meet them.
			if (i == 4)
				batch.draw(bgs[i], locX + bgs[1].getRegionWidth(), locY
						+ bgs[5].getRegionHeight(), w - bgs[0].getRegionWidth()
						- bgs[6].getRegionWidth(), h
						- bgs[3].getRegionHeight() - bgs[5].getRegionHeight());

			if (i == 5)
				batch.draw(bgs[i], locX + bgs[2].getRegionWidth(), locY,
						w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			if (i == 6)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ h - bgs[6].getRegionHeight());
			if (i == 7)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ bgs[8].getRegionHeight(), bgs[i].getRegionWidth(), h
						- bgs[6].getRegionHeight() - bgs[8].getRegionHeight());
			if (i == 8)
				batch.draw(bgs[i],
						locX + w - bgs[i].getRegionWidth(), locY);
		}
	}
	
	
	/**
	 * 九宫绘制通用，不绘制中间
	 * @param batch
	 * @param x left
	 * @param y bottom
	 * @param w width
	 * @param h height
	 * @param bgs
	 */
	public static void drawFrame_empty(SpriteBatch batch, float x, float y, float w,
			float h, TextureRegion[] bgs) {
		// Same layout as the nine-slice drawFrame, except that index 4 is never drawn and the
		// centre stays open; bgs still needs nine entries because piece 7 reads bgs[8].
		float locX=x,locY=y;
		for (int i = 0; i < bgs.length; i++) {
			if (i == 0)
				batch.draw(bgs[i], locX, locY + h - bgs[i].getRegionHeight() );
			if (i == 1)
				batch.draw(bgs[i], locX,
						locY + bgs[2].getRegionHeight() , bgs[i]
								.getRegionWidth(), h - bgs[0].getRegionHeight()
								- bgs[2].getRegionHeight());
			if (i == 2)
				batch.draw(bgs[i], locX, locY);

			if (i == 3)
				batch.draw(bgs[i], locX + bgs[0].getRegionWidth(), locY
						+ h - bgs[i].getRegionHeight(), w
						- bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			if (i == 5)
				batch.draw(bgs[i], locX + bgs[2].getRegionWidth(), locY,
						w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			if (i == 6)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ h - bgs[6].getRegionHeight());
			if (i == 7)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ bgs[8].getRegionHeight(), bgs[i].getRegionWidth(), h
						- bgs[6].getRegionHeight() - bgs[8].getRegionHeight());
			if (i == 8)
				batch.draw(bgs[i],
						locX + w - bgs[i].getRegionWidth(), locY);
		}
	}
	
	/**
	 * 九宫绘制通用  median extend
	 * @param batch
	 * @param x left
	 * @param y bottom
	 * @param w width
	 * @param h height
	 * @param bgs
	 */
	public static void drawFrameEx(SpriteBatch batch, float x, float y, float w,
			float h, TextureRegion[] bgs) {
		float locX=x,locY=y;
		for (int i = 0; i < bgs.length; i++) {
			if (i == 0)
				batch.draw(bgs[i], locX, locY + h - bgs[i].getRegionHeight() );
			if (i == 1)
				batch.draw(bgs[i], locX,
						locY + bgs[2].getRegionHeight() , bgs[i]
								.getRegionWidth(), h - bgs[0].getRegionHeight()
								- bgs[2].getRegionHeight());
			if (i == 2)
				batch.draw(bgs[i], locX, locY);

			if (i == 3)
				batch.draw(bgs[i], locX + bgs[0].getRegionWidth(), locY
						+ h - bgs[i].getRegionHeight(), w
						- bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			// The centre grows by one unit on every side so that it overlaps the edges; with
			// 16-unit borders, w=200 and h=100, it is drawn at (x+15, y+15) at 170 by 70.
			if (i == 4)
				batch.draw(bgs[i], locX + bgs[1].getRegionWidth()-1, locY
						+ bgs[5].getRegionHeight()-1, w- bgs[0].getRegionWidth()
						- bgs[6].getRegionWidth()+2, h
						- bgs[3].getRegionHeight() - bgs[5].getRegionHeight()+2);

			if (i == 5)
				batch.draw(bgs[i], locX + bgs[2].getRegionWidth(), locY,
						w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
						bgs[i].getRegionHeight());
			if (i == 6)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ h - bgs[6].getRegionHeight());
			if (i == 7)
				batch.draw(bgs[i], locX + w - bgs[i].getRegionWidth(), locY
						+ bgs[8].getRegionHeight(), bgs[i].getRegionWidth(), h
						- bgs[6].getRegionHeight() - bgs[8].getRegionHeight());
			if (i == 8)
				batch.draw(bgs[i],
						locX + w - bgs[i].getRegionWidth(), locY);
		}
	}
	
	public static void drawFrame(SpriteBatch batch, float x, float y, float w,
			float h, TextureRegion BG_L_T, TextureRegion BG_L_M) {
		// BG_L_T serves as every corner and BG_L_M as every edge, stretched vertically for the
		// sides and horizontally for the top and bottom; no centre is drawn, and each side's
		// length subtracts twice the corner height.
		float locX=x,locY=y;
		batch.draw(BG_L_T, locX, locY + h - BG_L_T.getRegionHeight() );
		batch.draw(BG_L_M, locX, locY + BG_L_T.getRegionHeight(), BG_L_M
				.getRegionWidth(), h - BG_L_T.getRegionHeight() * 2);
		// The Texture overload redraws BG_L_T's source rectangle flipped on y to form the
		// bottom-left corner; the right corners below are flipped on x, and on both axes for the
		// bottom-right.
		batch.draw(BG_L_T.getTexture(), locX, locY, BG_L_T.getRegionWidth(),
				BG_L_T.getRegionHeight(), BG_L_T.getRegionX(), BG_L_T.getRegionY(), BG_L_T.getRegionWidth(), BG_L_T.getRegionHeight(), false, true);

		// top,center,bottom
		batch.draw(BG_L_M, locX + BG_L_T.getRegionWidth(), locY + h
				- BG_L_T.getRegionHeight(), w - BG_L_T.getRegionWidth() * 2,
				BG_L_M.getRegionHeight());
		batch.draw(BG_L_M, locX + BG_L_T.getRegionWidth(), locY, w
				- BG_L_T.getRegionWidth() * 2, BG_L_M.getRegionHeight());

		// right
		batch.draw(BG_L_T.getTexture(), locX + w - BG_L_T.getRegionWidth(), locY + h
				- BG_L_T.getRegionHeight(), BG_L_T.getRegionWidth(), BG_L_T
				.getRegionHeight(), BG_L_T.getRegionX(), BG_L_T.getRegionY(), BG_L_T.getRegionWidth(), BG_L_T.getRegionHeight(), true, false);
		batch.draw(BG_L_M, locX + w - BG_L_M.getRegionWidth(), locY
				+ BG_L_T.getRegionHeight(), BG_L_M.getRegionWidth(), h
				- BG_L_T.getRegionHeight() * 2);
		batch.draw(BG_L_T.getTexture(), locX + w - BG_L_T.getRegionWidth(), locY,
				BG_L_T.getRegionWidth(), BG_L_T.getRegionHeight(), BG_L_T.getRegionX(), BG_L_T.getRegionY(), BG_L_T.getRegionWidth(), BG_L_T.getRegionHeight(), true, true);
	}

}
