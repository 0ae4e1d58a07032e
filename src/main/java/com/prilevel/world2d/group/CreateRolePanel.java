/*
 * Screen for creating a role, built on FramePanel: a background, a hero icon, a name label and a
 * text bar over an on-screen keyboard, plus a done button. Keys typed on the KeyBoardPanel go into
 * the shared TextBar, and the done button passes its text to the MenuScreen or shows a tip when
 * the text is empty. When the text grows past the bar's limit, its listener shows a "Name is too
 * long!" tip. The frame's bottom bar, level and money display and back button are hidden.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.keyboard.KeyBoardPanel;
import com.prilevel.keyboard.TextBar;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class CreateRolePanel extends FramePanel{
	
	KeyBoardPanel keyBoardPanel;
	final String resourcePrefix_i;

	CButton doneBtn;
	CImage bgg,textBarBg,roleIcon,nameInputBg,nameInput;
	CNineImage kbBg ;
	TextBar textBar;
	public CreateRolePanel(float x, float y, float w, float h,CScreen screen) {
		super(x, y, w, h,screen);
		// Has to be set before initUIs, because initBgs builds every role texture path from this
		// prefix.
		resourcePrefix_i = "role/";
		
		initUIs();
		initStates();
	}
	@Override
	public void initUIs() {
		
		// Later children are drawn on top, so the base frame goes first, the backgrounds come
		// next, and then the keyboard and the button.
		super.initUIs();
		initBgs();
		
		initKeyBoard();
		initBtn();
	}

	public void initBgs() {
		TextureRegion tex = Resource2d.getTextureRegion(getResourcePath_i("bg"));
		bgg = new CImage(0, 0, tex);
		addActor(bgg);
		// 80 is added to most x values here, e.g. the icon at 173 and the input backgrounds at
		// 317.
		float  x = 80 + 93, y = 0;
		
		
		tex = Resource2d.getTextureRegion(getResourcePath_i("heroIcon"));
		roleIcon = new CImage(x, 262, 137, 157, tex);
		roleIcon.setStretch(true);
		addActor(roleIcon);
		
		
		x = 80 + 237;y = 359;
		 // The same shade texture at 60 percent alpha backs both the name label and the text bar.
		 tex = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		 nameInputBg = new CImage(x, y, 300, 30, tex);
		 nameInputBg.setStretch(true);
		 nameInputBg.getColor().a = 0.6f;
		 addActor(nameInputBg);
		 
		 y = 280;
		 textBarBg = new CImage(x, y, 300, 66, tex);
		 textBarBg.setStretch(true);
		 textBarBg.getColor().a = 0.6f;
		 addActor(textBarBg);
		 
		 
		 x = 80 + 253;y = 359;
		 tex = Resource2d.getTextureRegion(getResourcePath_i("enter"));; 
		 nameInput = new CImage(x, y, tex);
		 addActor(nameInput);
		 
		 initkeyBoardBG();
	}
	
	
	public void initKeyBoard() {
		float x = 315,y = 280, w = 300,h = 60;
		
		// Sits at (315, 280) over textBarBg, which was added earlier and is therefore drawn
		// beneath it.
		textBar = new TextBar(x,y,w,h,Resource2d.numFont.getFont());
		addActor(textBar);
		textBar.setFontScale(1.5f);
		textBar.setListerner(new TextBar.TextBarListener() {
			
			@Override
			public void over() {
				((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha, "Name is too long!", 20, 1);
			}
		});
		
		// The keyboard takes the bottom 257 units of the screen and writes into textBar.
		keyBoardPanel = new KeyBoardPanel(textBar, 0, 0, 800, 257);
		addActor(keyBoardPanel);
	}
	
	
	public void initBtn() {
		TextureRegion down,up ;
		down = Resource2d.getTextureRegion("ds/done_l");
		up = Resource2d.getTextureRegion("ds/done");
		doneBtn = new CButton(508, 16, null, up, down, CButton.HitStyle.zoomOriginal);
		addActor(doneBtn);
		doneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onDone();
				super.clicked(event, x, y);
			}
		});
	}
	
	
	public void onDone(){
		// An empty name triggers a tip instead of creating the role; both branches need the screen
		// to be a MenuScreen.
		if (textBar.getText().equals("") || textBar.getText() == null) {
			((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha, "Please input a name!", 20, 1);
		}else {
			((MenuScreen)screen).createRoleOver(textBar.getText());
		}
	}
	
	public void initkeyBoardBG() {
		TextureRegion[] tex = new TextureRegion[9];
		for (int i = 0; i < tex.length; i++) {
			tex[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "fr"+i));
		}
		// Starts at x 2 with width 796, leaving a 2-unit margin on each side of the 800-wide
		// screen, and sits under the keyboard keys.
		kbBg = new CNineImage(80-78, 0, 800-4, 256, tex, CNineImage.Style.nine);
		addActor(kbBg);
	}
	
	
	@Override
	public void initStates() {
		hideFrameBottom();
		hideLevelAndMoney();
		backBtn.setVisible(false);
	}
	@Override
	public void onBack() {
		screen.on_backKey();
	}
	
	public String getResourcePath_i(String name) {
		return resourcePrefix_i + name;
	}
	
}
