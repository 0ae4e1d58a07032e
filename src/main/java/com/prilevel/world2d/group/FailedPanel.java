/*
 * Result panel for a lost level in story or endless mode, built on GameResultPanel. show records
 * the mode and fills the inherited labels. It picks the title image and, in story mode, one of
 * four failure reason images chosen by the failure code. It then plays the failure sound and
 * offers a purchase for death or time-out. Retry restarts endless runs for free, while story
 * retries must pass the mode check and spend energy. Exit returns to the menu, and both buttons do
 * nothing while showing is set.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class FailedPanel extends GameResultPanel {

	static final int failedResultNum = 4;
	CImage endlessTitle;
	CImage[] failedResult;
	boolean isEndless = false;

	public FailedPanel(float x, float y, float w, float h, PlayScreen screen) {
		super(x, y, w, h, screen);
	}

	@Override
	public void onRetry() {
		if (showing)
			return;

		if (isEndless) {
			hide(false);
			screen.restartGame();
		} else {
			boolean can = true;
			// mode 6 needs enough mufflers to retry
			if (screen.game.levelInf.getModeId(screen.game.levelId) == 6) {
				if (!screen.game.checkEnoughMuffler())
					can = false;
			}

			if (can) {
				// Restarts only when costEg reports that the energy was taken; the outcome is
				// logged either way, and a muffler shortfall logs nothing.
				if (army.game.costEg(Setting.retryEnergyCost)) {
					hide(false);
					screen.restartGame();
					Print.flurryLog_level("levelInf_storyMode_failed_retry", "true");
				} else {
					Print.flurryLog_level("levelInf_storyMode_failed_retry", "false");
				}
			}
		}
	}

	@Override
	public void onExit() {
		if (showing)
			return;

		hide(false);
		if (!isEndless)
			screen.game.play2Menu(new CScreenListener() {
				@Override
				public void onShow() {
					FailedPanel.this.screen.game.menuScreen.onPlayBack(false);
					FailedPanel.this.screen.game.menuScreen.setListener(null);
				}
			});
		else
			screen.game.play2Menu(null);

	}

	@Override
	public void initTitle() {
		title = new CImage(sX + 130f, sY + 288, Resource2d.getTextureRegion("vf/failed"));
		addActor(title);

		endlessTitle = new CImage(sX - 5f, sY + 205f, Resource2d.getTextureRegion("vf/dead"));
		addActor(endlessTitle);

		failedResult = new CImage[failedResultNum];
		for (int i = 0; i < failedResult.length; i++) {
			// All four reason images share one spot; setResultLabel keeps at most one of them
			// visible.
			failedResult[i] = new CImage(sX + 0f, sY + 230f, 530, 40, Resource2d.getTextureRegion("vf/result" + i));
			addActor(failedResult[i]);
		}
	}

	public void hideResultImage() {
		for (int i = 0; i < failedResult.length; i++)
			failedResult[i].setVisible(false);
	}

	@Override
	public void setResultLabel() {
		hideResultImage();
		if (isEndless) {
			holdTimeLabel.setVisible(true);
			maxHoldTimeLabel.setVisible(true);

			faildDsp.setVisible(false);
		} else {
			holdTimeLabel.setVisible(false);
			maxHoldTimeLabel.setVisible(false);

			faildDsp.setVisible(false);
			// The failure code indexes this four-element array, so it must be between 0 and 3.
			failedResult[gameRunningData.getFailedCode()].setVisible(true);
		}

		nextBtn.setVisible(false);
		exitBtn.setVisible(true);
	}

	public void show(GameRunningData gameRunningData, Army army, boolean isEndless) {
		// Set before the inherited show so the calls after it read the current mode.
		this.isEndless = isEndless;
		super.show(gameRunningData, army);
		initLabelValue();
		updateUI_animaiton();
		updateTitle();

		AudioProcess.playSound("data/audio/faild.ogg", 1f);
		setRetryBtnVisible(true, isEndless, false);

		if (!isEndless) {
			int failedCode = gameRunningData.getFailedCode();
			// Only the die and time-out codes offer a purchase; other codes show none.
			if (failedCode == GameRunningData.failedCode_die)
				showBuyArmour();
			else if (failedCode == GameRunningData.failedCode_timeOut)
				showBuyGun();
			Print.flurryLog_level("levelInf_storyMode_failed", "" + army.game.levelId);
		} else {
			Print.flurryLog_level("levelInf_endlessMode_failed", "" + ArmySniperGame.endlessNextNum);
		}
	}

	public void updateTitle() {
		if (isEndless) {
			title.setVisible(false);
			endlessTitle.setVisible(true);
		} else {
			title.setVisible(true);
			endlessTitle.setVisible(false);
		}
	}

	public void show(boolean isEndless) {
		setVisible(true);
		this.isEndless = isEndless;
		updateTitle();
		super.show();
	}

	@Override
	public void hide(boolean showNext) {
		// showNext is ignored; the panel closes at once without a fade.
		setVisible(false);
		screen.game.hideFeatureView();
	}
}
