/*
 * Builds and animates a modal message box: a 0.7-alpha shade over an 800x480 area, a title strip,
 * a nine-slice content frame, a bottom bar, a done button and an optional cancel button. show()
 * stores the texts, the cancel flag and the listener, then calls layout_new(). layout_new()
 * measures the wrapped content, derives the dialog height, computes a centring origin (ox, oy) and
 * places every child through setSize(), which adds that origin. Button clicks are routed by id to
 * onDone, onCancle or onClose; done and cancel close the dialog only when the listener returns
 * true. hide() plays a pulse-and-fade and then makes the group invisible.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TipDialog extends CGroup {
	public static final int showDialogType_common = 0;
	public static final int showDialogType_unlock = 1;
	public static final int showDialogType_reward = 2;
	
	public float minContent_width = 100;
	public float minContent_height = 200;
	/**
	 * content_width is the width of every laid-out part (title, content, frames and bars).
	 * content_height is overwritten on each layout pass; its initial 100 only sizes the labels at
	 * construction.
	 */
	public float content_width = 558;
	public float content_height = 100;
	public float bottomBar_height = 60;
	public float titleBg_height = 48;
	
	/**
	 * Horizontal inset for a label that is not centre-aligned; getTitleX and getContentX return
	 * it.
	 */
	public float textSpanX = 5;
	/**
	 * These vertical gaps are read only by layout(), which overwrites them when the measured text
	 * is short.
	 */
	public float titleAndContentSpanY = 20;
	public float topSpanY = 15;
	public float bottomSpanY = 20;
	
	/**
	 * Prepended by getResourcePath to each dialog texture name. It is read during initUIs, which
	 * the constructor calls, so changing it after construction does not reload any texture.
	 */
	public String resourcePrefix = "dg/";
	
	CImage bg;
	LabelWidget title;
	LabelWidget content;
	CNineImage contentBG;
	CImage titleBg;
	CNineImage bottomBar;
	CButton doneBtn;
	CButton cancleBtn;
	
	public boolean showCancle;
	
	public String titleStr;
	public String contentStr;

	/**
	 * Dialog size and bottom-left origin inside this group, filled by caculateOXY or
	 * caculateOXY_new. setSize adds ox and oy to every child position, so they must be computed
	 * before children are placed.
	 */
	float w;
	float h;
	float ox;
	float oy;
	CScreen screen;
	/**
	 * Compile-time constants, so they can serve as case labels in addBtn and in the click
	 * listener.
	 */
	final int doneBtnId = 0;
	final int cancleBtnId = 1;
	final int closeBtnId = 2;
	/**
	 * Reused by draw to save and restore the batch colour without allocating each frame.
	 */
	Color oldColor = new Color();
	
	/**
	 * Receives done and cancel; with a null listener those buttons do nothing, while the close id
	 * hides regardless.
	 */
	DialogListener listener;
	
	/**
	 * initUIs must run before initStates. The origin set in initStates uses the size passed here,
	 * not the size later given by layout.
	 */
	public TipDialog(float x, float y, float w, float h, CScreen screen){
		super(x, y, w, h);
		this.screen = screen;
		
		initUIs();
		initStates();
	}
	
	public void initUIs(){
		// The full-screen shade is added first so it draws beneath every other child, and its 0.7
		// alpha dims whatever lies behind the dialog.
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.7f;
		addActor(bg);
		
		titleBg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"top_bar_bg")));
		addActor(titleBg);
		
		// Regions fr0..fr8 form the stretchable content frame, and the same loop with frb0..frb8
		// builds the bottom bar. Both start at zero size until layout places them.
		TextureRegion[] tex = new TextureRegion[9];
		for(int i=0;i<tex.length;i++){
			tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		}
		contentBG = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
		addActor(contentBG);
		
		tex = new TextureRegion[9];
		for(int i=0;i<tex.length;i++){
			tex[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"frb"+i));
		}
		bottomBar = new CNineImage(0, 0, 0, 0, tex, CNineImage.Style.nine);
		addActor(bottomBar);
		
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn"));
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_up"));
		TextureRegion fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"ok"));
		// Done and cancel share the up/down textures and differ only in foreground. The Y set here
		// centres each button in the bottom bar height, but layout_new replaces it and adds the
		// origin.
		addBtn(0, 0, up, down, fg, CButton.HitStyle.zoomOriginal, doneBtnId);
		doneBtn.setY((bottomBar_height - doneBtn.getHeight()) * 0.5f);
		
		fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"cancel"));
		addBtn(0, 0, up, down, fg, CButton.HitStyle.zoomOriginal, cancleBtnId);
		cancleBtn.setY((bottomBar_height - cancleBtn.getHeight()) * 0.5f);		
		
		// The title is single-line mid style and the content wraps. Both start at content_width by
		// content_height and are resized on each layout. They are added last, so they draw above
		// the frames.
		title = new LabelWidget(0,0, content_width , content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(title);
		
		content = new LabelWidget(0,0, content_width , content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_mid);
		addActor(content);
	}
	
	public String getResourcePath(String prefix, String name) {
		return prefix + name;
	}

	/**
	 * Creates a button, keeps it in the field matching btnId and attaches the id-based click
	 * handler. An id with no matching case still gets the handler, but no reference is stored.
	 */
	public void addBtn(float x, float y, TextureRegion up, TextureRegion down, TextureRegion fg, CButton.HitStyle style, final int btnId){
		CButton btn = new CButton(x, y, up, null, down, fg, style);
		switch(btnId){
		case doneBtnId: doneBtn = btn; break;
		case cancleBtnId: cancleBtn = btn; break;
		}
		setListener(btn, btnId);
		addActor(btn);
	}
	
	public void setListener(Actor btn, final int btnId) {
		// The captured btnId picks the callback, which runs before super.clicked.
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case doneBtnId: onDone(); break;
				case cancleBtnId: onCancle(); break;
				case closeBtnId: onClose(); break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * The listener decides whether the dialog closes: returning false leaves it visible. onCancle
	 * follows the same rule.
	 */
	public void onDone(){
		if(listener != null){
			if(listener.done())
				hide(false);
		}
	}
	
	public void onCancle(){
		if(listener != null){
			if(listener.cancle())
				hide(false);
		}
	}
	
	public void onClose(){
		hide(false);
	}
	
	@Override
	public void initStates() {
		// Transform must be on for the scale actions in show and hide to apply to the children.
		// The origin at the group centre makes the pulse grow around the middle.
		setTransform(true);
		setOrigin(getWidth() * 0.5f , getHeight() * 0.5f);
	}

	public void setListener(DialogListener listener){
		this.listener = listener;
	}
	
	/**
	 * Scale and alpha are reset first because hide leaves alpha at 0. The pulse goes to 1.05 over
	 * 0.1 s and back to 1.0 over 0.1 s. The listener passed here replaces any earlier one, null
	 * included.
	 */
	public void show(String title , String content , boolean showCancle, DialogListener listener){
		this.titleStr = title;
		this.contentStr = content;
		this.showCancle = showCancle;
		this.listener = listener;
		
		layout_new();
		setVisible(true);
		setScale(1f);
		getColor().a = 1f;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
	}
	
	public float getTitleX(){
		// Centred labels get no inset; otherwise the inset applies on both sides, which is why
		// callers subtract twice it from the wrap width.
		return title.isAlignmentCenter()? 0 : textSpanX;
	}
	
	public float getContentX(){
		return content.isAlignmentCenter()? 0 : textSpanX;
	}
	
	/**
	 * Only the content is measured; the title keeps the fixed titleBg_height. Example: wrapped
	 * content 30 high gives content_height 80, total height 80 + 60 + 48 = 188, oy = 240 - 94 =
	 * 146 and ox = 400 - 279 = 121. The title and the title strip then sit 140 above the origin,
	 * and the content label sits 20 lower at 120.
	 */
	public void layout_new(){
		title.update(titleStr);
		content.update(contentStr);
		
		float content_h = content.caculateHeight(content_width - 2 * getContentX());

		content_height = content_h + 50;
		caculateOXY_new();
		
		float y = bottomBar_height + content_height ;
		setSize(title, getTitleX(), y , content_width, titleBg_height);
		
		y = bottomBar_height + content_height -20;
		setSize(content, getContentX(), y , content_width, content_height);
		
		setSize(bottomBar, 0, 0, content_width, bottomBar_height);
		setSize(contentBG, 0, bottomBar_height, content_width, content_height);
		
		setSize(titleBg, 0, content_height + bottomBar_height, content_width, titleBg_height);
		
		float spanBtn_x = 10;
		// Cancel is hidden first and shown again only on request, so an earlier show with cancel
		// does not leave it visible. With cancel, done sits 10 from the left and cancel's x is
		// content_width minus the done button's width; without cancel, done is centred.
		cancleBtn.setVisible(false);
		if(showCancle){
			cancleBtn.setVisible(true);
			
			setSize(doneBtn, spanBtn_x, (bottomBar_height - doneBtn.getHeight()) * 0.5f, doneBtn.getWidth(), doneBtn.getHeight());
			setSize(cancleBtn, content_width - doneBtn.getWidth(), 0.5f * (bottomBar_height - cancleBtn.getHeight()), cancleBtn.getWidth(), cancleBtn.getHeight());
		}else{
			
			setSize(doneBtn, (content_width - doneBtn.getWidth()) * 0.5f, 0.5f * (bottomBar_height - doneBtn.getHeight()), doneBtn.getWidth(), doneBtn.getHeight());
		}
	}
	
	/**
	 * Alternative sizing; show uses layout_new instead. It adds title and content heights, the
	 * three spans and one title cell height, then enforces minContent_height. Example: a total of
	 * 100 against a minimum of 200 is below 120, so s = 2, the spans become 40, 30 and 40 from
	 * their base values, and the total is raised to 200. A total between 120 and 200 is only
	 * raised. Rescaled spans stay in the fields for later calls.
	 */
	public void layout(){
		title.update(titleStr);
		content.update(contentStr);
		
		float title_h = title.caculateHeight(content_width - 2 * getTitleX());
		float content_h = content.caculateHeight(content_width - 2 * getContentX());
		
		float cellH = title.getCellHeight();

		float total_h = title_h + content_h + titleAndContentSpanY + topSpanY + bottomSpanY + cellH;
		if(total_h < minContent_height){
			if(total_h < minContent_height * 0.6f){
				float s = minContent_height / total_h;
				titleAndContentSpanY = 20 * s;
				topSpanY = 15 * s;
				bottomSpanY = 20 * s;
			}
			total_h = minContent_height;
		}
		
		content_height = total_h;
		
		caculateOXY();
		
		float y = bottomBar_height + total_h - topSpanY - cellH ;
		setSize(title, getTitleX(), y , content_width, title_h);
		y = bottomBar_height + total_h - title_h - topSpanY - titleAndContentSpanY ;
		setSize(content, getContentX(), y , content_width, content_h);
		
		setSize(bottomBar, 0, 0, content_width, bottomBar_height);
		setSize(contentBG, 0, bottomBar_height, content_width, content_height);
		
		float spanBtn_x = 10;
		cancleBtn.setVisible(false);
		if(showCancle){
			cancleBtn.setVisible(true);
			setSize(doneBtn, spanBtn_x, (bottomBar_height - doneBtn.getHeight()) * 0.5f, doneBtn.getWidth(), doneBtn.getHeight());
			setSize(cancleBtn, content_width - doneBtn.getWidth(), (bottomBar_height - cancleBtn.getHeight()) * 0.5f, cancleBtn.getWidth(), cancleBtn.getHeight());
		}else{
			setSize(doneBtn, (content_width - doneBtn.getWidth()) * 0.5f, (bottomBar_height - doneBtn.getHeight()) * 0.5f, doneBtn.getWidth(), doneBtn.getHeight());
		}
		
		Print.println("end", "");
	}
	
	/**
	 * Unlike caculateOXY, the height includes the title strip. Centring assumes an 800x480 area.
	 */
	public void caculateOXY_new(){
		w = content_width;
		h = content_height + bottomBar_height + titleBg_height;
		ox = 400 - w * 0.5f;
		oy = 240 - h * 0.5f;
	}
	
	public void caculateOXY(){
		w = content_width;
		h = content_height + bottomBar_height;
		ox = 400 - w * 0.5f;
		oy = 240 - h * 0.5f;
	}
	
	/**
	 * Positions an actor relative to the centred origin; if the origin is not recomputed first,
	 * the previous ox and oy are used.
	 */
	public void setSize(Actor actor, float x, float y, float w, float h){
		actor.setX(ox + x);
		actor.setY(oy + y);
		actor.setWidth(w);
		actor.setHeight(h);
	}
	
	/**
	 * Pulses to 1.05, then shrinks back while fading to alpha 0 over 0.1 s, and only then hides.
	 * The group stays visible until that final run action.
	 */
	@Override
	public void hide(boolean showNext) {
		setScale(1f);
		getColor().a = 1f;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.alpha(0f, 0.1f))
				, Actions.run(new Runnable(){
					@Override
					public void run() {
						setVisible(false);
					}
				})
				));
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The group colour, including the alpha faded by hide, is set on the batch while children
		// draw, and the caller's colour is restored afterward.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
