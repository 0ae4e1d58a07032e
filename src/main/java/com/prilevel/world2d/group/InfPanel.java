/*
 * Draws the in-play HUD on an 800x480 layout and routes game events to the right widget. Those
 * events are army hits, enemy info and direction, rewards, healing and magazine reloads. The
 * constructor builds the widgets, then test() adds the reload panel. init(Army) relies on that
 * panel existing, so it must only be called after construction. Every act refreshes the countdown
 * label from the 3D world's remaining time. Every draw renders the children, then particles, then
 * a dimming overlay while the screen is paused.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.particle.ParticleManager;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.RenderBackLayer;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AttackedBleed;
import com.prilevel.world2d.widget.AttackedDirction;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.EnemyPositionDirection;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

/** 信息面板 */

public class InfPanel extends CGroup {

    PlayScreen playScreen;
    LabelWidget timeWidget;
    CImage timeIcon;
    ArmyBleed armybleed;
    PlayGunPanel playGunPanel;
    RewardEffectPanel rewardEffectPanel;
    EnemyInfPanel enemyInfPanel;
    AttackedBleed attackedBleed;
    AttackedDirction attackedDirction;
    EnemyPositionDirection enemyPositionDirection;
    MagainzeLoadPanel magainzeLoadPanel;
    /**
     * The particle manager is not an actor, so draw() renders it by hand after the children, which
     * puts particles over the HUD widgets.
     */
    ParticleManager particleManager = new ParticleManager();

    public InfPanel(PlayScreen screen) {
        playScreen = screen;
        initUIs();
        initStates();
        // test() creates magainzeLoadPanel, which init(Army) and magazineReload(Army) call into,
        // so it has to run here.
        test();
    }

    public void initUIs() {
        enemyInfPanel = new EnemyInfPanel(150, 380, 100, 100);
        rewardEffectPanel = new RewardEffectPanel(0, 0, 800, 480);
        attackedBleed = new AttackedBleed();
        attackedDirction = new AttackedDirction();
        enemyPositionDirection = new EnemyPositionDirection();

        // Actors added later are drawn on top, so the attacked-bleed effect sits under the enemy
        // info, rewards and direction markers.
        addActor(attackedBleed);
        addActor(enemyInfPanel);
        addActor(rewardEffectPanel);
        addActor(attackedDirction);
        addActor(enemyPositionDirection);

        // The time label and its icon share one baseline; the icon sits 26 units to the left and 3
        // units lower.
        float y = 450;
        timeWidget = new LabelWidget(386, y, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(timeWidget);
        timeIcon = new CImage(360, y - 3, Resource2d.getTextureRegion("main/time_icon"));
        addActor(timeIcon);

        armybleed = new ArmyBleed(60, 406, 252, 60);
        addActor(armybleed);

        playGunPanel = new PlayGunPanel(560, 410, 240, 70);
        addActor(playGunPanel);
    }

    public void initStates() {
    }

    public void showArmyAttacked(Army army) {

        // A life ratio below 0.1 (for example 0.05) gets the dying variant, while 0.5 gets the
        // normal hit effect; the health and armour bars are updated either way.
        if (army.getLivePercent() < 0.1f) {
            attackedBleed.showDieing();
        }
        else {
            attackedBleed.show();
        }
        armybleed.setBleedProgress(army.getLivePercent());
        armybleed.setArmourProgress(army.getArmourPercent());
    }

    /**
     * 显示敌人方向提示 *
     */
    public void showEnemyDirection(boolean isLeft, float rotate, Vector3 proScreenPoint) {
        attackedDirction.show(isLeft, rotate, proScreenPoint);
    }

    public void showEnemyInf(final Enemy enemy) {
        enemyInfPanel.show(enemy);
    }

    public void showEnemyAttaked(final Enemy enemy) {
        enemyInfPanel.showAttacked(enemy);
    }

    public void showRewardEffect(RewardEffectData red) {
        rewardEffectPanel.showEffect(red);
    }

    /** 显示敌人方位 */
    public void showEnemyPostionDirection(final Enemy enemy) {
        enemyPositionDirection.show(enemy);
    }

    public void caulateEnemyPositionDircetion() {

    }

    /** 基本地图信息初始化 */
    public void init(Army army) {
        clear();
        armybleed.init();
        initTime();
        updateUIView(army);
        // This hides the reload ring, so one left showing from an earlier round does not carry
        // over.
        magainzeLoadPanel.init();
        rewardEffectPanel.init();
        attackedBleed.init();
    }

    public void initTime() {
        timeWidget.update(0);
    }

    public void actTime() {
        // The remaining time comes from world3d and is formatted once per act.
        timeWidget.update(TimeUtil.getTimeString(playScreen.world3d.getLeftTime()));
    }

    public void updateUIView(Army army) {
        playGunPanel.updateUIView(army);
    }

    public void act(float delta) {
        actTime();
        super.act(delta);
    }

    public void clear() {

    }

    public void onMedical(Army army) {
        armybleed.setBleedProgress(army.getLivePercent());

        // The healing particles start at the horizontal centre of the health bar, on its bottom
        // edge.
        particleManager.applayParticle(armybleed.getX() + armybleed.getWidth() * 0.5f, armybleed.getY());
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        particleManager.draw(batch, parentAlpha);
        // The overlay is drawn after the HUD and the particles, so it dims both: black at alpha
        // 0.5 over the full 800x480 area.
        if (playScreen.isPause()) {
            RenderBackLayer.renderFilledRect(getStage(), 0, 0, 0, 0.5f, 0, 0, 800, 480);
        }
    }

    /**
     * Unlike updateUIView(Army), which refreshes only the gun panel, this reads the army from the
     * screen and refreshes the health bar as well.
     */
    public void udpateUIView() {
        playGunPanel.updateUIView(playScreen.getArmy());
        armybleed.updateUIView(playScreen.getArmy());
    }

    /** 创建屏幕中央的换弹进度面板 */
    public void test() {
        float w = 77;
        float h = 77;
        // This centres the 77x77 panel on the 800x480 layout: 400 - 38.5 = 361.5 and 240 - 38.5 =
        // 201.5.
        magainzeLoadPanel = new MagainzeLoadPanel(400 - w / 2, 240 - h / 2, w, h);
        addActor(magainzeLoadPanel);
    }

    public void magazineReload(Army army) {
        magainzeLoadPanel.show(this, army);
    }

}
