/*
 * Shows a modal tip dialog centred on an 800x480 stage over a dark shade, with a title bar,
 * wrapped content text, a bottom bar with OK and optional cancel buttons, and, in reward mode, one
 * reward icon per entry shown in turn. show(...) stores the text, type, reward array and listener,
 * preHandle pulls an optional price number out of the content, and show(type) lays out and plays
 * the entrance animation. layout measures the content, picks reward sizes with getWH, centres the
 * dialog with caculateOXY_new, then places every child relative to that origin. Button clicks go
 * through onDone/onCancle to the listener, and hide animates out and then either advances to the
 * next reward or hides and frees the reward data. isShowAnimation and isHideAnimation make onDone
 * ignore presses while an animation runs.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CTipDialog extends CGroup{
	
	/**
	 * Dialog types: common and unlock share layout and animation, while reward adds an icon panel
	 * and steps through rewardData.
	 */
	public static final int showDialogType_common=0;
	public static final int showDialogType_unlock=1;
	public static final int showDialogType_reward=2;
	
	
	
	/**
	 * Nine-patch frames built from nine regions each; their drawn size is set through setDrawWH
	 * during layout.
	 */
	CNineImage bottomBg,contentBg;
	
	CImage bg;
	
	CImage titleBg;
	
	LabelWidget title;
	
	LabelWidget content;
	
	
	/**
	 * Layout metrics in stage units; layout overwrites content_height on every show as bottom span
	 * + measured text height + top span (+ price or reward height), so 100 only sizes the labels
	 * at construction.
	 */
	public float content_width=558,content_height=100,content_topSpanY=20,content_bottomSpanY=30;
	public float bottomBg_height=60;
	
	public float titleBg_height=48;
	
	public float textStartX=5;
	
	
	public float spanBtnX=10;
	
	public String titleStr,contentStr;
	int type;
	
	CButton doneBtn,cancleBtn;
	
	
	/**
	 * Also decides whether the back key may close the dialog, through canCloseOnBack.
	 */
	public boolean showCancle;
	
	boolean isHideAnimation=false;
	boolean isShowAnimation=false;
	
	/**
	 * Dialog origin and size from caculateOXY_new; setSize adds the origin to each child position,
	 * so these must be computed before any set*Size call.
	 */
	float dialog_ox,dialog_oy,dialog_w,dialog_h;
	
	RewardData[]  rewardData;
	
	//奖励图标
	RewardIconPanel rewardIcon;
	//装备
	TextureRegion[] armourTexs=new TextureRegion[2];
	TextureRegion moneyTex,bullionTex;
	
	
	PriceLabel priceLabel;
	boolean showPriceLabel=false;
	TextureRegion additionMoneyTex,addtionBullionTex;
	
	/**
	 * Index of the reward entry on screen; show(...) resets it to 0 and showNext advances it.
	 */
	int rewardShowId;
	
	public static final int showPriceType_money=0;
	public static final int showPriceType_bullion=1;
	int showPriceType=showPriceType_money;
	
	/**
	 * Content x offset, used by getContentX only while showPriceLabel is true.
	 */
	float contentFontStartX=0;
	
	
	
	/**
	 * initUIs reads this during construction, so assigning it later does not reload the skin
	 * regions already fetched.
	 */
	public String resourcePrefix="dg/";
	
	/**
	 * Stored only; it takes effect at the next layout, and setBottomSize re-centres the buttons
	 * with it.
	 */
	public void setBottomBgHeight(float bottomBg_height){
		this.bottomBg_height=bottomBg_height;
	}
	
	public void setTitleBg_height(float titleBg_height){
		this.titleBg_height=titleBg_height;
	}
	
	public void setContentSpanY(float top,float bottom){
		this.content_topSpanY=top;
		this.content_bottomSpanY=bottom;
	}
	
	public void setContetnWidth(float content_width){
		this.content_width=content_width;
	}
	
	/**
	 * Children are added in draw order, so later ones (buttons, labels, reward panel, price label)
	 * draw over the shade and frames; also preloads the textures used for reward icons and prices.
	 */
	public void initUIs(){
		
		// Full-stage shade at 70% alpha behind the dialog body.
		bg=new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a=0.7f;
		addActor(bg);
		
		titleBg=new CImage(0, 0,Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"top_bar_bg")));
		addActor(titleBg);
		
		// Content frame regions are named prefix + "fr0" to "fr8"; the bottom frame below uses
		// "frb0" to "frb8".
		TextureRegion[] tex=new TextureRegion[9];
		int i=0;
		for(i=0;i<tex.length;i++){
			tex[i]=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		}
		contentBg=new CNineImage(0, 0, 0, 0, tex,CNineImage.Style.nine);
		addActor(contentBg);
		
		
		tex=new TextureRegion[9];
		for(i=0;i<tex.length;i++){
			tex[i]=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"frb"+i));
		}
		bottomBg=new CNineImage(0, 0, 0, 0, tex,CNineImage.Style.nine);
		addActor(bottomBg);
		
		
		TextureRegion up=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn"));
		TextureRegion down=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_up"));
		TextureRegion fg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"ok"));
		addBtn(0, 0, up, down, fg, CButton.HitStyle.zoomOriginal, doneBtnId);
		// Centres the button vertically in the bottom bar; setBottomSize places both buttons again
		// on each layout.
		doneBtn.setY((bottomBg_height-doneBtn.getHeight())*0.5f);
		
		fg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"cancel"));
		addBtn(0, 0, up, down, fg, CButton.HitStyle.zoomOriginal, cancleBtnId);
		cancleBtn.setY((bottomBg_height-cancleBtn.getHeight())*0.5f);
		
		title=new LabelWidget(0, 0, content_width,content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(title);
		
		content=new LabelWidget(0, 0, content_width,content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_mid);
		addActor(content);
		
		rewardIcon=new RewardIconPanel(0, 0,0, 0);
		addActor(rewardIcon);
		
		
		// Region i is loaded from "armour" + (i+1), so reward id 0 maps to armour1 and id 1 to
		// armour2.
		for(i=0;i<armourTexs.length;i++){
			armourTexs[i]=Resource2d.getTextureRegion("dg/armour"+(i+1));
		}
		moneyTex=Resource2d.getTextureRegion("dg/cash");
		bullionTex=Resource2d.getTextureRegion("dg/bullion");
		
		additionMoneyTex=Resource2d.getTextureRegion("sp/cash_props");
		addtionBullionTex=Resource2d.getTextureRegion("sp/b_money");
		// Starts hidden; preHandle and layout decide its visibility for each show.
		priceLabel=new PriceLabel(0, 0, content_width, 25,additionMoneyTex,Resource2d.numYellowFont,LabelWidget.DrawStyle.mid);
		addActor(priceLabel);
		priceLabel.setVisible(false);
		
		
	}
	
	/**
	 * Plain concatenation, e.g. "dg/" + "ok" gives "dg/ok"; every skin region loaded in initUIs
	 * goes through it.
	 */
	public String getResourcePath(String prefix,String name){
		return prefix+name;
	}
	
	CScreen screen;
	/**
	 * Builds all children, then sets the transform origin at the group's centre so the scale
	 * animations grow and shrink around the middle.
	 */
	public CTipDialog(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h);
		
		this.screen=screen;
		initUIs();
		initStates();
	}

	/**
	 * Click ids; addBtn stores a button field only for done and cancel, while setListener also
	 * handles close for any other actor.
	 */
	final int doneBtnId=0,cancleBtnId=1,closeBtnId=2;
	
	/**
	 * A button with any other id still gets a listener and is added, but no field refers to it.
	 */
	public void addBtn(float x,float y,TextureRegion up,TextureRegion down,TextureRegion fg,CButton.HitStyle style,final int btnId){
		CButton btn=new CButton(x, y, up,null, down, fg, style);
		switch(btnId){
		case doneBtnId:
			doneBtn=btn;
			break;
		case cancleBtnId:
			cancleBtn=btn;
			break;
		}
		setListener(btn, btnId);
		addActor(btn);
	}
	
	/**
	 * The id is captured by the listener; close hides at once without asking the dialog listener.
	 */
	public void setListener(Actor btn,final int btnId){
		btn.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case doneBtnId:
					onDone();
					break;
				case cancleBtnId:
					onCancle();
					break;
				case closeBtnId:
					onClose();
					break;
				}
				super.clicked(event, x, y);
			}});
	}
	
	/**
	 * True on the last entry, e.g. length 3 with rewardShowId 2; an empty array also gives true (0
	 * >= -1), and a null array throws NullPointerException.
	 */
	public boolean isRewardEnd(){
		return rewardShowId>=rewardData.length-1;
	}
	
	/**
	 * In reward mode, entries before the last call hide(true), which moves to the next entry
	 * without asking the listener; only the last entry and the other types ask listener.done(),
	 * and false keeps the dialog open.
	 */
	public void onDone(){
		
		if(isHideAnimation||isShowAnimation)
			return;
		
		if(type==showDialogType_reward){
			if(isRewardEnd()){
				if(listener!=null&&listener.done()){
					// Turns the shade's parent-alpha flag back on, which layout switches off for
					// the reward type, before the final hide.
					bg.setChangeAphaByParent(true);
					hide(false);
				}
			}else{
				hide(true);
			}
		}else{
			if(listener!=null&&listener.done()){
				hide(false);
			}
		}
	}
	
	/**
	 * With no listener, or when cancle() returns false, the dialog stays open.
	 */
	public void onCancle(){
		if(listener!=null&&listener.cancle()){
			hide(false);
		}
	}
	public void onClose(){
		hide(false);
	}
	
	public void initStates(){
		
		setTransform(true);
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
	}
	
	/**
	 * Replaced by each show(...) call with that call's listener.
	 */
	DialogListener listener;
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Reached only from hide(true), which onDone uses only when isRewardEnd is false, so the
	 * incremented index stays inside the array; the title and content strings are kept.
	 */
	public void showNext(){
		
		Print.println("rewardShowId",rewardShowId+" length="+rewardData.length);
		
		rewardShowId++;
		show(type);
	}
	
	/**
	 * Same as the full overload with a content x offset of 0.
	 */
	public void show(RewardData[]  rewardData,int type,String title,String content,boolean showCancle,DialogListener listener){
		
		this.show(rewardData, type, title, content, showCancle, listener,0);
	}
	
	
	/**
	 * The fields must be set before preHandle, which reads contentStr, and before show(type),
	 * whose layout reads rewardData at the reset index.
	 */
	public void show(RewardData[]  rewardData,int type,String title,String content,boolean showCancle,DialogListener listener,int contentFontStartX){
		this.type=type;
		this.titleStr=title;
		this.contentStr=content;
		this.showCancle=showCancle;
		this.listener=listener;
		this.rewardData=rewardData;
		rewardShowId=0;
		
		
		this.contentFontStartX=contentFontStartX;
		preHandle();
		show(type);
	}
	
	/**
	 * If the content holds "$" and a "%", the digits after the last "%" become the price and the
	 * text is cut at the first "$" plus ":", e.g. "Reward $b%500" gives "Reward :" with 500 and
	 * the bullion image; non-numeric text after "%" throws NumberFormatException.
	 */
	private void preHandle(){
		boolean contianMoney=contentStr.contains("$");
		boolean containBullion=contentStr.contains("$b");
		
		int num=0;
		if(contianMoney||containBullion){
			int index=contentStr.lastIndexOf("%");
			if(index>-1){
				String numStr=contentStr.substring(index+1);
				num=Integer.parseInt(numStr);
				
				contentStr=contentStr.substring(0, contentStr.indexOf("$"))+":";
				showPriceLabel=true;
			}else{
				showPriceLabel=false;
			}
		}else{
			showPriceLabel=false;
			priceLabel.setVisible(false);
		}
		// "$b" is tested first because any string containing it also contains "$"; with a "$" but
		// no "%" the label is updated with 0 and stays hidden since showPriceLabel is false.
		if(containBullion){
			priceLabel.update(num);
			priceLabel.setImage(addtionBullionTex);
		}else{
			if(contianMoney){
				priceLabel.update(num);
				priceLabel.setImage(additionMoneyTex);	
			}
		}
	}
	
	/**
	 * Lays out before making the dialog visible so the first drawn frame already has its final
	 * positions.
	 */
	public void show(int type){
		
		layout(type);
		setVisible(true);
		showAnimation();
	}
	
	
	/**
	 * Chooses the animation from the type field, not from the argument passed to show(int).
	 */
	public void showAnimation(){
		
		isShowAnimation=true;
		
		switch(type){
		case showDialogType_common:
		case showDialogType_unlock:
			setScale(1f);
			getColor().a=1f;
			// A 0.2 s pulse to 1.05 and back; the final run clears isShowAnimation so OK presses
			// are accepted again.
			addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f,0.1f),
					Actions.scaleTo(1, 1,0.1f),
					Actions.run(new Runnable(){

						@Override
						public void run() {
							isShowAnimation=false;
						}}
						)));
			AudioProcess.playSound("data/audio/tipdlg.ogg", 1);
			break;
		case showDialogType_reward:
			
			// Reward entrance: starts transparent at double size, then after 0.05 s fades in and
			// shrinks to 1 over 0.1 s, then pulses to 1.02, 0.35 s in total.
			getColor().a=0;
			setScale(2,2);
			addAction(Actions.sequence(Actions.delay(0.05f),Actions.parallel(Actions.alpha(1, 0.1f),
					Actions.scaleTo(1, 1,0.1f)),
					Actions.scaleTo(1.02f, 1.02f,0.1f),
					Actions.scaleTo(1, 1,0.1f),
					Actions.run(new Runnable(){

						@Override
						public void run() {
							isShowAnimation=false;
						}}
					)));
			AudioProcess.playSound("data/audio/getBouds.ogg", 1);
			break;
		}
		
	}
	
	public float getTitleX(){
		return title.isAlignmentCenter()?0:textStartX;
	}
	
	/**
	 * The content area narrows by twice this value, e.g. 558 - 2*5 = 548 when the text is not
	 * centred.
	 */
	public float getContentX(){
		return this.showPriceLabel?contentFontStartX:content.isAlignmentCenter()?0:textStartX;
		
	}
	
	public void layout(int type){
		
		float content_h=0;
		
		title.update(titleStr);
		
		// A reward entry with its own description replaces contentStr for that entry only.
		if(type==showDialogType_reward&&rewardData[rewardShowId].getDsp()!=null)
			content.update(rewardData[rewardShowId].getDsp());
		else
			content.update(contentStr);
			
		switch(type){
		case CTipDialog.showDialogType_common:
		case CTipDialog.showDialogType_unlock:
			
			// Example: text measuring 40 high with spans 20 and 30 gives content_height 90, plus
			// the price label height when one is shown.
			content_h=content.caculateHeight(content_width-2*getContentX());
			
			
			//计算content高度
			content_height=content_bottomSpanY+content_h+content_topSpanY;
			
			//额外，如果有钱，要加
			if(showPriceLabel){
				priceLabel.setVisible(true);
				content_height+=priceLabel.getHeight();
			}else{
				priceLabel.setVisible(false);
			}
			
			rewardIcon.setVisible(false);
			bg.setChangeAphaByParent(true);
			
			break;
		case CTipDialog.showDialogType_reward:
			
			// Reward height adds reward_h from getWH, e.g. type 1 with 40 of text gives 30 + 40 +
			// 20 + 122 = 212.
			content_h=content.caculateHeight(content_width-2*getContentX());
			RewardData rd=rewardData[rewardShowId];
			int rewardGoodsType=rd.getType();
			getWH(rewardGoodsType,rd.getPartId());
			
			//计算content高度
			content_height=content_bottomSpanY+content_h+content_topSpanY+reward_h;
			
			
			rewardIcon.setVisible(true);
			//设置icon
			if(rewardGoodsType==1){//装备比较特殊
				rewardIcon.icon.updateBg(armourTexs[rd.getId()]);
			}else if(rewardGoodsType==20){
				rewardIcon.icon.updateBg(moneyTex);
			}else if(rewardGoodsType==21){
				rewardIcon.icon.updateBg(bullionTex);
			}else{
				rewardIcon.icon.updateBg(rd.getIcon());
			}
			bg.setChangeAphaByParent(false);
			break;
		}
		
		// The origin is computed first because every following set*Size call offsets by it.
		caculateOXY_new();
		setTitleSize();
		setContentSize();
		setBottomSize();
		
		if(rewardIcon.isVisible()){
			
			setRewardSize();
		}
		
	}
	
	/**
	 * Reward panel size and the inset of the icon inside it, filled by getWH for the current
	 * entry.
	 */
	float reward_w=0,reward_h=0,rewardSpanX=0,rewardSpanY=0;
	
	public void setRewardSize(){
		//奖励图标大小
		setSize(rewardIcon, 0, bottomBg_height+15, content_width, reward_h);
		
		//背景
		rewardIcon.bg.setSize(content_width, reward_h, reward_w,reward_h);
		//奖励物品
		rewardIcon.icon.setSize(content_width, reward_h, reward_w-rewardSpanX, reward_h-rewardSpanY);
		
		//设置num
		int type=rewardData[rewardShowId].getType();
		// Types 0, 1 and 50 show no count; other types show "x" followed by the number.
		if(type==0||type==1||type==50){
			rewardIcon.num.setVisible(false);
		}else{
			rewardIcon.num.setVisible(true);
			rewardIcon.num.update("x"+rewardData[rewardShowId].getNum());
			
			// The count starts at the panel's centre, and its width is half the icon width minus
			// 5, e.g. (261 - 40)*0.5 - 5 = 105.5.
			float x=content_width*0.5f;
			float y=25;
			float w=(reward_w-rewardSpanX)*0.5f-5;
			
			rewardIcon.num.setX(x);
			rewardIcon.num.setY(y);
			rewardIcon.num.setWidth(w);
			
		}
		
		//播放动画
		//计算起始位置
		float bgX=(content_width-reward_w)*0.5f;
		float start_x=bgX-150f;
		float end_x=(content_width+reward_w)*0.5f-226f;
		rewardIcon.startLightAnimation(start_x, end_x,reward_h);
	}
	
	public void setRewardSize(float w,float h,float spanX,float spanY) {
		reward_w=w;
		reward_h=h;
		rewardSpanX=spanX;
		rewardSpanY=spanY;
	}
	
	
	
	/**
	 * Types not listed, and type 50 with a partId outside 0 to 4, keep the previous entry's sizes.
	 */
	public void getWH(int rewardGoodsType,int partId){
		switch(rewardGoodsType){
		case 0:
			setRewardSize(420, 160, 70, 80);
			break;
		case 1:
			setRewardSize(261, 122, 40, 36);
			break;
		case 10:
			setRewardSize(261, 122, 40, 40);
			break;
		case 11:
			setRewardSize(261, 122, 40, 40);
			break;
		case 12:
			setRewardSize(261, 122, 40, 40);
			break;
		case 20://现金
			setRewardSize(261, 122, 40, 40);
			break;
		case 21:
			setRewardSize(261, 122, 40, 40);
			break;
		case 50:
			
			if(partId==0){
				setRewardSize(228, 84, 60, 60);
			}
			if(partId==1){
				setRewardSize(207, 140, 60, 60);
			}
			if(partId==2){
				setRewardSize(160, 135, 60, 60);
			}
			if(partId==3){
				setRewardSize(280, 117, 60, 60);
			}
			if(partId==4){
				setRewardSize(364, 184, 60, 60);
			}
			
			break;
			
		}
	}
	
	/**
	 * The title bar sits directly on top of the content frame.
	 */
	public void setTitleSize(){
		float y=bottomBg_height+content_height;
		setSize(title, getTitleX(), y, content_width, titleBg_height);
		setSize(titleBg, 0, y, content_width, titleBg_height);
	}
	
	public void setContentSize(){
		// The content label is placed top-span below the frame's upper edge.
		float y=bottomBg_height+content_height-content_topSpanY;
		setSize(content, getContentX(), y, content_width-2*getContentX(), content_height);
		setSize(contentBg, 0, bottomBg_height, content_width, content_height);
		
		
		//额外，如果有钱，要加
		if(priceLabel.isVisible()){
			// Same spot 15 above the bottom bar that the reward panel uses.
			setSize(priceLabel, 0, bottomBg_height+15, priceLabel.getWidth(), priceLabel.getHeight());
		}
		
		contentBg.setDrawWH(content_width, content_height);
	}
	
	/**
	 * Cancel is hidden first, then shown only when showCancle is set; with cancel the buttons sit
	 * at opposite ends, otherwise OK is centred, e.g. (558 - 100)*0.5 = 229 for a 100-wide button.
	 */
	public void setBottomSize(){
		setSize(bottomBg, 0, 0, content_width, bottomBg_height);
		bottomBg.setDrawWH(content_width, bottomBg_height);
		
		cancleBtn.setVisible(false);
		if(showCancle){
			cancleBtn.setVisible(true);
			setSize(cancleBtn, spanBtnX, (bottomBg_height-cancleBtn.getHeight())*0.5f, cancleBtn.getWidth(), cancleBtn.getHeight());
			setSize(doneBtn, content_width-doneBtn.getWidth()-spanBtnX, (bottomBg_height-doneBtn.getHeight())*0.5f, doneBtn.getWidth(), doneBtn.getHeight());
		}else{
			setSize(doneBtn, (content_width-doneBtn.getWidth())*0.5f, (bottomBg_height-doneBtn.getHeight())*0.5f, doneBtn.getWidth(), doneBtn.getHeight());
		}
	}
	
	/**
	 * Centres on the 800x480 stage, e.g. height 100 + 60 + 48 = 208 gives oy = 136, and width 558
	 * gives ox = 121.
	 */
	public void caculateOXY_new(){
		
		//整体大小
		dialog_w=content_width;
		dialog_h=content_height+bottomBg_height+titleBg_height;
		
		//整体坐标
		dialog_ox=400-dialog_w*0.5f;
		dialog_oy=240-dialog_h*0.5f;
	}
	
	/**
	 * Like caculateOXY_new but without the title bar height; layout uses the _new variant.
	 */
	public void caculateOXY(){
		
		//整体大小
		dialog_w=content_width;
		dialog_h=content_height+bottomBg_height;
		
		//整体坐标
		dialog_ox=400-dialog_w*0.5f;
		dialog_oy=240-dialog_h*0.5f;
	}
	
	/**
	 * Positions are relative to the dialog origin, so (0, 0) is the bottom-left of the bottom bar.
	 */
	public void setSize(Actor actor,float x,float y,float w,float h){
		actor.setX(dialog_ox+x);
		actor.setY(dialog_oy+y);
		actor.setWidth(w);
		actor.setHeight(h);
	}
	
	
	
	/**
	 * A second hide during a running one clears the pending actions, so the earlier end step, and
	 * any showNext in it, never runs.
	 */
	@Override
	public void hide(final boolean showNext) {
		
		if(isHideAnimation){
			this.clearActions();
		}
		
		isHideAnimation=true;
		
		// Resets scale and alpha so the exit starts from the resting state whatever the entrance
		// left.
		setScale(1);
		getColor().a=1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f,0.1f),
				Actions.parallel(Actions.scaleTo(1, 1,0.1f),Actions.alpha(0, 0.1f)),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						if(showNext){
							showNext();
						}else{
							// On close every reward entry gets free(), so the caller should not
							// reuse the array afterwards.
							setVisible(false);
							//释放奖励数据
							if(rewardData!=null){
								for(int i=0;i<rewardData.length;i++){
									rewardData[i].free();
								}
							}
						}
						isHideAnimation=false;
					}}
					)));
		
	}
	
	public boolean canCloseOnBack() {
		return showCancle;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	
	/**
	 * Reused on every frame so draw allocates no Color.
	 */
	Color oldColor=new Color();
	
	/**
	 * Tints the batch with the group colour, including the alpha the actions animate, for all
	 * children, then restores it so later actors are drawn untinted.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		
		super.draw(batch, parentAlpha);
		
		batch.setColor(oldColor);
	}

	
}
