/*
 * Shows a hint bubble that takes no touch: wrapped text in a nine-slice frame sized to fit,
 * optionally followed by a fixed continue line. show() stores an offset and calls layout().
 * layout() splits the message at the continue phrase, clamps the text width, sizes the frame and
 * centres the group on an 800x480 area minus the offset. setSize changes the width limit and
 * padding that the next layout uses.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class TutorialWidget extends CGroup{
	
	public String resourcePrefix = "dg/";
	LabelWidget label;
	LabelWidget continueLabel;
	
	CNineImage bg;
	/**
	 * Padding between frame and text; twice each value is added to the frame size.
	 */
	float fontSpanX = 10;
	float fontSpanY = 20;
	float span_centerX;
	float span_centerY;
	/**
	 * Upper bound on the text width before the message wraps.
	 */
	float maxWidth = 300;
	Color oldColor = new Color();
	
	public TutorialWidget(float x, float y, float w, float h){
		super(x, y, w, h);
		
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		TextureRegion[] tex = new TextureRegion[9];
		for(int i=0;i<tex.length;i++){
			tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		}
		bg = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
		addActor(bg);
		
		// The message label uses a 1.2 scale and wraps. The continue label holds fixed single-line
		// text, so its width sets the minimum bubble width.
		label = new LabelWidget(0,0, 0 , 0, 1.2f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
		addActor(label);
		
		continueLabel = new LabelWidget(0,0, 0 , 0, 1f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(continueLabel);
		continueLabel.update("Click the Screen to contuine.");
		
		label.setColor(0.87058824f, 1f, 0.56078434f, 1f);
	}
	
	@Override
	public void initStates() {
		// Touch is disabled so taps pass through to actors beneath, and the bubble stays hidden
		// until show.
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	
	public void show(String s, float span_centerX, float span_centerY){
		setVisible(true);
		this.span_centerX = span_centerX;
		this.span_centerY = span_centerY;
		
		layout(s);
	}
	
	public void layout(String s){
		// When the phrase occurs, only the text before it is shown and the fixed continue label
		// takes its place; anything after the phrase is dropped.
		int indexContunie = s.indexOf("Click the Screen to contuine.");
		if(indexContunie == -1){
			label.update(s);
			continueLabel.setVisible(false);
		}else{
			label.update(s.substring(0, indexContunie));
			continueLabel.setVisible(true);
		}
		
		float fontW = label.getFontWidth();
		float cW = continueLabel.getFontWidth();
		
		fontW = MathUtils.clamp(fontW, cW, maxWidth);
		
		float fontH = label.caculateHeight(fontW);

		label.setWidth(fontW);
		label.setHeight(fontH);
		
		float w, h;
		
		// With the continue line, the label's y is 20 + fontH + cH + 10. Example: fontH 60, cH 20
		// and fontW 300 give a frame 320 by 130.
		if(continueLabel.isVisible()){
			float cH = continueLabel.caculateHeight(fontW);
			
			label.setX(fontSpanX);
			label.setY(fontSpanY + fontH + cH + 10);
			
			continueLabel.setWidth(fontW);
			continueLabel.setHeight(cH);
			continueLabel.setY(fontSpanY);
			
			w = fontW + 2 * fontSpanX;
			h = 2 * fontSpanY + fontH + cH + 10;
		}else{
			label.setX(fontSpanX);
			label.setY(fontSpanY + fontH);
			
			w = fontW + 2 * fontSpanX;
			h = fontH + 2 * fontSpanY;
		}
		
		bg.setSize(w , h, w, h);
		
		setWidth(w);
		setHeight(h);
		
		// Example: width 320 gives x = 240 - span_centerX, so positive offsets move the bubble
		// left and down.
		setX((800 - getWidth()) * 0.5f - span_centerX);
		setY((480 - getHeight()) * 0.5f - span_centerY);
	}
	
	public void setSize(float maxWidth, float fontSpanx, float fontSpanY){
		this.maxWidth = maxWidth;
		this.fontSpanX = fontSpanx;
		this.fontSpanY = fontSpanY;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
