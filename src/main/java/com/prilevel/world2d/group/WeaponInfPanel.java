/*
 * Builds a gun's shop detail panel: one selectable GunProperty row per gun property, plus an
 * upgrade button and a readout of current value, next value and upgrade cost for the selected row.
 * The constructor runs initUIs, which loads the two row backgrounds, sizes the row array from the
 * gun, creates the rows and then the upgrade widgets, so the backgrounds and num exist before any
 * row is built. updateView must run before upgrading or selecting, because those paths cast the
 * stored customer to Army. selectedGunProperty is the shared state that the highlight, the readout
 * and the upgrade button all read.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class WeaponInfPanel extends CGroup {
   Gun gun;
   GunProperty[] gunProperty;
   TextureRegion shadowBg, selectedBg;
   int num;
   CButton upgradeBtn;
   CImage valueBg, moneyBg, nextImage, cashImage;
   final float w_upProgress = 202;
   final float h_upProgress = 21;
   LabelWidget curValue, nextValue, upgradeMoney, maxMark;
   final int startX_labelValue = 359, startY_labelValue = 15, startX_labelMoney = 458, startY_labelMoney = 15, spanY_label = 32;
   int id;
   COwner customer;
   /**
    * Row whose values the upgrade area shows; null until a row is selected or updateAllProerty
    * falls back to row 3.
    */
   GunProperty selectedGunProperty;

   public WeaponInfPanel(float x, float y, float w, float h, int id, ShopGroupWeapon shopGroupWeapon, Gun gun) {
      super(x, y, w, h);
      this.id = id;
      this.useObject = shopGroupWeapon;
      this.gun = gun;
      initUIs();
   }

   /**
    * Must run before initPropertyUI, which loops over num and fills gunProperty by index.
    */
   public void initWidgetNum() {
      num = gun.getAllProperty().length;
      gunProperty = new GunProperty[num];
   }

   public void initPropertyUI() {
      // Rows stack 32 px apart from y=14 and are 30 px tall, leaving a 2 px gap; for example row 2
      // sits at 14+32*2 = 78.
      float x = 4, y = 14;
      float spanY = 32;
      for (int i = 0; i < num; i++) {
         // Each row is bound to a gun property id through the reversed mapping below, so row i and
         // property i usually differ.
         int propertyId = getPropertyId(i);
         gunProperty[i] = new GunProperty(x, spanY * i + y, 370f, 30, shadowBg, selectedBg, i, this, propertyId);
         this.addActor(gunProperty[i]);
      }
   }

   public void initUpgradeUI() {
      TextureRegion up, down;
      up = Resource2d.getTextureRegion(getResourcePath("sp/", "upUp"));
      down = Resource2d.getTextureRegion(getResourcePath("sp/", "upDown"));
      upgradeBtn = new CButton(381, 11, null, up, down, CButton.HitStyle.zoomOriginal);
      // A click upgrades the property of the currently selected row and animates that row's own
      // progress bar.
      upgradeBtn.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            upgrade(selectedGunProperty.up, selectedGunProperty.propertyId);
            super.clicked(event, x, y);
         }

         // While the shop's selection panel is not accepting input, a drag forces the button back
         // to its released look instead of passing the drag on.
         public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (!((ShopGroupWeapon) useObject).shopElementSelectPanel.getCanResponse()) {
               upgradeBtn.onTouchUp();
            } else
               super.touchDragged(event, x, y, pointer);
         }

      });
      this.addActor(upgradeBtn);
      // Translucent (alpha 0.6) strips: the one at y=100 sits behind the value labels, the one at
      // y=60 behind the cash icon and cost label.
      valueBg = new CImage(381, 100, 132, 30, shadowBg);
      valueBg.setStretch(true);
      valueBg.getColor().a = 0.6f;
      this.addActor(valueBg);
      moneyBg = new CImage(381, 60, 132, 34, shadowBg);
      moneyBg.setStretch(true);
      moneyBg.getColor().a = 0.6f;
      this.addActor(moneyBg);
      nextImage = new CImage(432, 100, 42, 32, Resource2d.getTextureRegion("sp/arrow"));
      this.addActor(nextImage);
      cashImage = new CImage(381, 58, Resource2d.getTextureRegion("sp/cash_props"));
      this.addActor(cashImage);
      // curValue spans x 381–433, the arrow 432–474 and nextValue 461–513; maxMark covers 433–508,
      // the same space as the arrow and next value, so updateUpgradeValue shows one group or the
      // other.
      curValue = new LabelWidget(381, 100, 52, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
      this.addActor(curValue);
      curValue.setColor(0.87058824f, 1f, 0.56078434f, 1f);
      curValue.update("9.8");
      nextValue = new LabelWidget(461, 100, 52, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
      nextValue.setColor(Color.GREEN);
      this.addActor(nextValue);
      nextValue.update("10.2");
      maxMark = new LabelWidget(433, 100, 75, 30, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
      maxMark.setColor(Color.GREEN);
      maxMark.update("MAX");
      this.addActor(maxMark);
      upgradeMoney = new LabelWidget(435, 60, 70, 34, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
      this.addActor(upgradeMoney);
      upgradeMoney.update("100000");
   }

   // Rows are listed in reverse order of the gun's property ids.
   public int getPropertyId(int uiId) {
      // Any uiId outside 0–3 yields -1.
      int i = -1;
      switch (uiId) {
      case 0:
         i = 3;
         break;
      case 1:
         i = 2;
         break;
      case 2:
         i = 1;
         break;
      case 3:
         i = 0;
         break;
      }
      return i;
   }

   /**
    * Linear search over the built rows; returns -1 when no row has that property id.
    */
   public int getUIId(int propertyId) {
      int i = -1;
      for (i = 0; i < num; i++) {
         if (gunProperty[i].propertyId == propertyId) {
            return i;
         }
      }
      return -1;
   }

   @Override
   public void initUIs() {
      shadowBg = Resource2d.getTextureRegion("sp/shadePiece");
      selectedBg = Resource2d.getTextureRegion("sp/green");
      initWidgetNum();
      initPropertyUI();
      initUpgradeUI();
   }

   @Override
   public void initStates() {

   }

   @Override
   public void draw(SpriteBatch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
   }

   /**
    * Resets every progress bar without animation, then fixes the highlight before the readout,
    * because updateUpgradeValue dereferences selectedGunProperty, which updateAllProerty may have
    * to set first.
    */
   public void updateAllUI() {
      for (int i = 0; i < gunProperty.length; i++) {
         setUpgradeProgress(gunProperty[i].up, gunProperty[i].propertyId, false);
      }
      updateAllProerty();
      updateUpgradeValue();
   }

   /**
    * At max level the arrow and next value are hidden and "MAX" takes their place; otherwise the
    * reverse.
    */
   public void updateUpgradeValue() {
      int pId = selectedGunProperty.propertyId;
      curValue.update("" + getPropertyCurValue(pId));
      nextValue.update("" + getPropertyNextValue(pId));
      upgradeMoney.update("" + getNextUpgradeMoney(pId));
      if (isMaxLevel(pId)) {
         nextImage.setVisible(false);
         nextValue.setVisible(false);
         maxMark.setVisible(true);
      } else {
         nextImage.setVisible(true);
         nextValue.setVisible(true);
         maxMark.setVisible(false);
      }
   }

   /**
    * Has the Army refresh the gun's shop properties before any value is read back for display.
    */
   public void updateView(COwner customer) {
      this.customer = customer;
      ((Army) customer).updateShopGunProperty(gun);
      updateAllUI();
   }

   // Property 2 keeps its fractional value; the others are shown as whole numbers.
   public float getPropertyNextValue(int propertyId) {
      // The int cast truncates toward zero, so a next value of 12.7 displays as 12.
      return propertyId == 2 ? gun.getPropertyNextValue(propertyId) : (int) gun.getPropertyNextValue(propertyId);
   }

   public float getPropertyCurValue(int propertyId) {
      return propertyId == 2 ? gun.getPropertyCurValue(propertyId) : (int) gun.getPropertyCurValue(propertyId);
   }

   public float getNextUpgradeValue(int propertyId) {
      return propertyId == 2 ? gun.getPropertyNextUpgradeValue(propertyId) : (int) gun.getPropertyNextUpgradeValue(propertyId);
   }

   public int getNextUpgradeMoney(int propertyId) {
      // Cost is truncated to a whole number, e.g. 149.9 shows as 149.
      return (int) gun.getPropertyNextUpgradeMoney(propertyId);
   }

   public boolean isMaxLevel(int propertyId) {
      return gun.getProperty(propertyId).isMaxLevel();
   }

   public void upgrade(UpgradeProgress up, int propertyId) {
      ((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(2);
      if (((ShopGroupWeapon) useObject).shopElementSelectPanel.getCanResponse()) {
         if (!isMaxLevel(propertyId)) {
            // The progress bar and readout change only when the gun reports that the upgrade went
            // through.
            if (gun.upgradeProperty(customer, propertyId)) {
               setUpgradeProgress(up, propertyId, true);
               updateUpgradeValue();
            }
         } else {
            ((Army) customer).game.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20f, 1f);
         }

      }

   }

   /**
    * Uses the raw float values rather than the truncated display values, so bars reflect
    * fractional progress; animation selects up.upgrade, otherwise the bar jumps via setProgress.
    */
   public void setUpgradeProgress(UpgradeProgress up, int propertyId, boolean animation) {
      float cur = gun.getPropertyCurValue(propertyId);
      float next = gun.getPropertyNextValue(propertyId);
      float max = gun.getAllPropertymaxValue(propertyId);
      if (animation) {
         Print.println("update", "cur=" + cur + " next=" + next + " max=" + max);
         up.upgrade(cur, next, max);
      } else
         up.setProgress(cur, next, max);
   }

   /**
    * Called with the row that was picked; refreshes the highlight first, then the readout for the
    * new selection.
    */
   public void selectedUpgradeProperty(GunProperty gunProperty) {
      selectedGunProperty = gunProperty;
      updateAllProerty();
      updateUpgradeValue();
      ((Army) customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(1);
   }

   public void updateAllProerty() {
      if (null == selectedGunProperty) {
         // The fallback is row 3, which getPropertyId maps to property id 0; this needs at least
         // four rows.
         selectedGunProperty = gunProperty[3];
      }
      for (int i = 0; i < gunProperty.length; i++) {
         // Rows are compared by their row id, so exactly the matching row is highlighted and all
         // others are cleared.
         if (selectedGunProperty.id == gunProperty[i].id) {
            gunProperty[i].setSelected(true);
         } else {
            gunProperty[i].setSelected(false);
         }
      }
   }
}
