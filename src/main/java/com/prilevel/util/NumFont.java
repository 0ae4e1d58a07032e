/*
 * Draws numeric strings from an array of texture regions, one glyph per character. `getIndex` maps
 * each character to its region, `draw` places scaled regions left to right with scaled spacing,
 * and `getBounds` measures the same layout into one shared bounds object.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumFont {
	/**
	 * Digits 0–9 use indices 0–9, and '.', '+', '/', '-', 'x' and '$' use 10–15, so all symbols
	 * need 16 regions.
	 */
	TextureRegion[] nums;
	
	float scaleX=1;
	float scaleY=1;
	float spanX=0;
	
	/**
	 * Every `getBounds` call overwrites this one object, so callers should not keep the returned
	 * instance.
	 */
	BitmapFont.TextBounds textBounds=new BitmapFont.TextBounds();
	public NumFont(TextureRegion[] nums) {
		super();
		this.nums = nums;
	}	
	
	public void setSpanX(float spanX) {
		this.spanX = spanX;
	}
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	public void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}
	public void setScale(float scaleX,float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	public float getScaleX() {
		return scaleX;
	}
	public float getScaleY() {
		return scaleY;
	}
	public float getWidth(CharSequence txt){		
		return (float)getBounds(txt).width;
	}
	public float getHeight(CharSequence txt){
		return getBounds(txt).height;
	}
	public void draw(SpriteBatch batch,CharSequence txt,float x,float y){
		float w=0;
		for(int i=0;i<txt.length();i++){
			char ch=txt.charAt(i);
			int j=getIndex(ch);
			batch.draw(nums[j], x+w, y, nums[j].getRegionWidth()*scaleX, nums[j].getRegionHeight()*scaleY);
			w+=nums[j].getRegionWidth()*scaleX;
			// Each glyph advances by (region width + `spanX`) × `scaleX`. With width 10, `spanX` 2
			// and `scaleX` 1.5, the second glyph starts at x + 18.
			w+=spanX*scaleX;
		}
	}
	
    public BitmapFont.TextBounds getBounds () {   
        return textBounds;
    }
    /** Returns the bounds of the specified string for this font. **/
    public BitmapFont.TextBounds getBounds (CharSequence str) {
    	// Only a String equal to "null" matches. It gets the previous bounds unchanged.
    	if(str.equals("null")){
    		return textBounds;
    	}
        return getBounds(str, 0, str.length());
    }

    /** Returns the bounds of the specified string for this font. **/
    public BitmapFont.TextBounds getBounds (CharSequence str, int start, int end) {        
        float width = 0, height = 0;   
        for (int i = start; i < end; i++) {  
            char ch = str.charAt(i);           
            final int index=getIndex(ch);
            
            float w = nums[index].getRegionWidth();
            float h = nums[index].getRegionHeight();
            
            // The width also counts the spacing after the last glyph: "12" with width 10 and
            // `spanX` 2 measures 24 before scaling.
            width += w;
            width+=spanX;
            // The height is the tallest region, not a sum.
            if(h>height){
            	height=h;
            }           
        }      
        textBounds.width = width*scaleX;
        textBounds.height = height*scaleY;
        return textBounds;
    }
    public int getIndex(char ch){
    	 switch (ch) {
         case 'x':
             return  14;

         case '-':
             return  13;
         case '+':
             return  11;          
         case '$':
             return  15;          
         case '.':
             return  10;
         case '/':
             return  12;
         default:
        	 // Any other character gives an index outside the array; 'a' gives 49 and throws
        	 // `ArrayIndexOutOfBoundsException`.
        	 return  ch - '0';
    	 
    	 }
    }
    public static NumFont createFont(TextureAtlas atals,int num,String prefix){
    	TextureRegion[] nums=new TextureRegion[num];
    	
    	for(int i=0;i<nums.length;i++){
    		// Regions are looked up as prefix+0 to prefix+(num-1). A missing name leaves a null
    		// entry that fails when drawn.
    		nums[i]=atals.findRegion(prefix+i);
    	}
    	
    	NumFont numFont=new NumFont(nums);
    	return numFont;
    }
}
