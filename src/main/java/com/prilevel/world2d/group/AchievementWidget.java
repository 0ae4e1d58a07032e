/*
 * One row of the achievement list, showing level stars, name, description, a progress bar with its
 * percent text, box and cash rewards, a claim button and a completed label. The constructor builds
 * the images before the labels, so the labels draw on top, and init then sets the in-progress
 * visibility. updateUI stores the owner and picks one of three states from the Achievement:
 * completed, reward ready to claim, or still in progress. Clicking the claim button uses the
 * stored owner to grant the reward, then asks the panel to refresh every row.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementWidget extends CGroup {
	
	Achievement ach;
	CImage bg;
	LabelWidget name , dsp , completedLabel , progress_num;
	CImage[] stars = new CImage[3];
	CImage cash , box , pr_bg;
	CButton getBonusBtn;
	NumLabel boxNum , cashNum;
	AnimationProgress progress;
	TextureRegion[] texs;
	COwner owner;
	AchievementPanel achPanel;
	
	float sX = 0;
	
	public AchievementWidget(float x, float y, float w, float h,Achievement ach , 
			TextureRegion[] texs , AchievementPanel achPanel) {
		super(x, y, w, h);
		this.achPanel = achPanel;
		this.ach = ach;
		this.texs = texs;
		initUIs();
		initStates();
	}
	
	public void initLabel() {
		name = new LabelWidget(sX + 165, 86, 270, 24, 1, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid);
		name.update(ach.getName());
		addActor(name);

		dsp = new LabelWidget(sX + 165, 78, 270, 40, 0.9f,
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.auotSpan);
		dsp.setColor(0.8627451f, 0.8627451f, 0.8627451f , 1);
		dsp.update(ach.getDsp());
		dsp.setSpanY(2);
		addActor(dsp);
		
		completedLabel = new LabelWidget(sX + 370, 30, 170 , 28 , 1 , Resource2d.numFont.getFont(), LabelWidget.DrawStyle.right);
		completedLabel.setColor(Color.GREEN);
		completedLabel.update("Achievement Completed!");
		addActor(completedLabel);
		
		progress_num = new LabelWidget(sX + 145, 10, 196 , 24 , 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		progress_num.update(ach.getPercent());
		addActor(progress_num);
		
		boxNum = new NumLabel(sX + 559 , 50 , 30 , 22 , Resource2d.numYellowFont , LabelWidget.DrawStyle.mid);
		boxNum.update("x" + ach.getRewardBoxNum());
		addActor(boxNum);
		
		cashNum = new NumLabel(sX + 500 + 24 , 16 , 90 , 22 , Resource2d.numYellowFont , LabelWidget.DrawStyle.left);
		cashNum.update("x" + ach.getRewardCash());
		addActor(cashNum);
	}
	
	
	public void initImages() {
		// texs is shared by all rows. Slots 0 to 6 hold the background, star, box, cash, progress
		// background, progress fill and claim button.
		bg = new CImage(sX + 0, 0, texs[0]);
		addActor(bg);
		
		stars[0] = new CImage(sX + 20 , 29 , texs[1]);
		addActor(stars[0]);
		stars[1] = new CImage(sX + 61 , 40 , texs[1]);
		addActor(stars[1]);
		stars[2] = new CImage(sX + 102 , 29 , texs[1]);
		addActor(stars[2]);
		
		box = new CImage(sX + 497 , 46 , texs[2]);
		addActor(box);
		cash = new CImage(sX + 437 + 24 , 11 , texs[3]);
		addActor(cash);
		
		pr_bg = new CImage(sX + 165 , 10 , 197 , 24 , texs[4]);
		pr_bg.setStretch(true);
		addActor(pr_bg);
		progress = new AnimationProgress(sX + 165 + 2 , 12 , 193 , 20 , new TextureRegion[] { texs[5] } , new float[]{197} , new boolean[]{true}, true);
		addActor(progress);
		progress.setProgress(0.2f, false);

		getBonusBtn = new CButton(sX + 200, 10, null, texs[6], texs[6], CButton.HitStyle.zoomBig);
		getBonusBtn.setExtend(30f, 30f, 10f, 10f);
		getBonusBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBouns();
				super.clicked(event, x, y);
			} 
		});
		addActor(getBonusBtn);
	}
	
	public void onBouns(){
		// owner is null until updateUI runs and must be an Army; otherwise the cast or the
		// army.game access throws.
		Army army = (Army)owner;
		RewardData[] d = ach.generateReward(army);
		// The reward data is generated before the dialog is requested. getRewardOver and the panel
		// refresh run right after the request.
		army.game.menuScreen.showRewardBouns(d, "Achievement Reward", "You are rewarded:", false, new DialogListener(){

			@Override
			public boolean cancle() {
				return false;
			}

			@Override
			public boolean next() {
				return false;
			}

			@Override
			public boolean done() {
				return true;
			}

			@Override
			public void close() {
				
			}
		});
		ach.getRewardOver();
		// This re-runs updateUI on every row and refreshes the Completed count.
		achPanel.updateUI();
	}
	
	public void initUIs() {
		initImages();
		initLabel();
	}

	public void initStates() {
		init();
	}
	
	public void updateUI(COwner owner){
		this.owner = owner;
		updateStars();
		dsp.update(ach.getDsp());
		// Completed takes priority over isGetReward. Reward counts are refreshed only for rows
		// that are not completed.
		if(ach.isCompleted())
			showComplted();
		else{
			boxNum.update("x" + ach.getRewardBoxNum());
			cashNum.update("x" + ach.getRewardCash());
			// A ready reward shows a full bar and the claim button. Otherwise init restores the
			// in-progress view with percent text and bar.
			if(ach.isGetReward())
				showBoundsBtn();
			else{
				init();
				progress_num.update(ach.getPercentStr());
				progress.setProgress(ach.getPercent(), false);
			}
		}
	}
	
	public void updateStars(){
		// With level 2, stars 0 and 1 show and star 2 hides. Level 3 or more shows all three, and
		// 0 or less shows none.
		int lv = ach.getLevel();
		for(int i = 0 ; i < stars.length ; i ++){
			if(i < lv)
				stars[i].setVisible(true);
			else
				stars[i].setVisible(false);
		}
	}
	
	/**
	 * Leaves the box, cash, their counts and the progress background as they are.
	 */
	public void init(){
		completedLabel.setVisible(false);
		getBonusBtn.setVisible(false);
		progress_num.setVisible(true);
		progress.setVisible(true);
	}
	
	public void showBoundsBtn(){
		completedLabel.setVisible(false);
		progress_num.setVisible(false);
		progress.setProgress(1.0f, false);
		getBonusBtn.setVisible(true);
	}
	
	public void showComplted(){
		hideMayHideUI();
		completedLabel.setVisible(true);
	}
	
	/**
	 * Nothing in this class makes the box, cash, their counts or the progress background visible
	 * again after this.
	 */
	public void hideMayHideUI(){
		hideBouns();
		hideProgress();
		getBonusBtn.setVisible(false);
		completedLabel.setVisible(false);
	}
	
	public void hideBouns(){
		box.setVisible(false);
		cash.setVisible(false);
		boxNum.setVisible(false);
		cashNum.setVisible(false);
	}
	
	public void hideProgress(){
		progress.setVisible(false);
		progress_num.setVisible(false);
		pr_bg.setVisible(false);
	}
}
