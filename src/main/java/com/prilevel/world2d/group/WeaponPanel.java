/*
 * Builds one gun's page in the weapon shop: a WeaponGoods display, the gun's name image, three
 * buy/equip/equipped buttons stacked at one spot, and a WeaponInfPanel for property upgrades. Only
 * one of the three buttons is visible at a time, chosen by setBuyShow, setEquipShow or
 * setEquipedShow. Button actions and drags are gated by the shop's selection panel through
 * checkCanResponedEvent. The customer must be supplied through setCustomer before onBuy can use
 * it, while updateView passes a customer straight to the info panel and goods display.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class WeaponPanel extends CGroup {
    ShopGroupWeapon shopGroupWeapon;
    int id;
    Gun gun;
     WeaponGoods weaponGoods;
     WeaponInfPanel weaponInfPanel;
     CImage nameImage;
     CButton buyBtn, equipBtn, equipedBtn;
     /**
      * Ids that addBtn uses to pick which field receives a new button and that the click listener
      * uses to pick the handler.
      */
     final int buyBtnId = 0, equipBtnId = 1, equipedBtnId = 2;
     COwner customer;
     WeaponInfPanel gunInfPanel;
     final String resourcePrefix = "sp/";

    public WeaponPanel(float x, float y, float w, float h, int id, ShopGroupWeapon shopGroupWeapon, Gun gun) {
        super(x, y, w, h);
        this.id = id;
        this.shopGroupWeapon = shopGroupWeapon;
        this.gun = gun;
        initUIs();
    }

    @Override
    public void initUIs() {
        // Children are added in order, so the info panel, added last, draws above the goods, the
        // name image and the buttons.
        weaponGoods = new WeaponGoods(90, 180, 600, 140, id, gun, shopGroupWeapon.shopData);
       this.addActor(weaponGoods);
       nameImage = new CImage(5f, 148f, 662, 28, Resource2d.getTextureRegion("sp/gunName" + gun.getId()));
       this.addActor(nameImage);
        initBtns();
       gunInfPanel = new WeaponInfPanel(5, 7, 520, 145, id, shopGroupWeapon, gun);
       this.addActor(gunInfPanel);
    }

    @Override
    public void initStates() {

    }

    public void initBtns() {
        TextureRegion up, down, fg;
        up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bg_bg"));
        down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bt_bg_l"));
        // Gun id 6 shows a different foreground image on its buy button; the action behind the
        // button is the same.
        if (gun.getId() == 6) {
            fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "assenmble"));
        } else {
            fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buy"));
        }
        // All three buttons share position (524, 18), so the visibility switches decide which one
        // the player sees and touches.
        addBtn(524, 18, up, down, fg, CButton.HitStyle.zoomOriginal, buyBtnId);

        fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "equip"));
        addBtn(524, 18, up, down, fg, CButton.HitStyle.zoomOriginal, equipBtnId);
        fg = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "equiped"));
        addBtn(524, 18, up, down, fg, CButton.HitStyle.zoomOriginal, equipedBtnId);
        buyBtn.setVisible(true);
       equipBtn.setVisible(false);
       equipedBtn.setVisible(false);
    }

    public void addBtn(float x, float y, TextureRegion up, TextureRegion down, TextureRegion fg, CButton.HitStyle style, int btnId) {
        CButton btn = new CButton(x, y, null, up, down, fg, style);
        // An id that matches none of the cases still creates and adds the button, but it is not
        // stored in any field.
        switch (btnId) {
        case buyBtnId:
           buyBtn = btn;
            break;
        case equipBtnId:
           equipBtn = btn;
            break;
        case equipedBtnId:
           equipedBtn = btn;
        }
        setListener(btn, btnId);
       this.addActor(btn);
    }

    public void setListener(CButton btn, int btnId) {
        btn.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {
                // The click dispatches regardless of input state; onBuy and onEquip do their own
                // checkCanResponedEvent test.
                switch (btnId) {
                case buyBtnId:
                   onBuy();
                    break;
                case equipBtnId:
                   onEquip();
                    break;
                case equipedBtnId:
                   onEquiped();
                    break;
                }
                super.clicked(event, x, y);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // As in the info panel, a drag while the shop is not responding resets the button
                // to its released state.
                if (!checkCanResponedEvent()) {
                    btn.onTouchUp();
                } else {
                    super.touchDragged(event, x, y, pointer);
                }
            }
        });
    }

    public void onBuy() {
        if (checkCanResponedEvent()) {
            // A locked gun is handed to the Army's unlock flow; an unlocked one is sold, and only
            // on success does the page switch to the equip button, save the customer's data and
            // refresh the whole shop.
            if (!gun.isUnLock(customer)) {
               ((Army) customer).askUnlockGun(gun, this);
            } else
               if (gun.sell(customer)) {
                  setEquipShow();
                customer.saveData();
               shopGroupWeapon.updateUIView(customer);
               }
        }
    }

    public void onEquip() {
        if (checkCanResponedEvent()) {
            // The button switches to the equipped state before the shop is told, so the shop's
            // refresh can still override it.
            setEquipedShow();
           shopGroupWeapon.onEquip(gun);
        }
    }

    public void onEquiped() {
    }

    public void setEquipShow() {
       buyBtn.setVisible(false);
       equipedBtn.setVisible(false);
       equipBtn.setVisible(true);
    }

    public void setEquipedShow() {
       buyBtn.setVisible(false);
       equipBtn.setVisible(false);
       equipedBtn.setVisible(true);
    }

    public void setBuyShow() {
       buyBtn.setVisible(true);
       equipBtn.setVisible(false);
       equipedBtn.setVisible(false);
    }

    public void setCustomer(COwner customer) {
        this.customer = customer;
    }

    /**
     * The cast assumes the customer is an Army; this method does not store the customer, so onBuy
     * still relies on setCustomer.
     */
    public void updateView(COwner customer) {
       gunInfPanel.updateView(customer);
       updateGoodsUI((Army) customer);
    }

    public void updateGoodsUI(Army army) {
        weaponGoods.updateUI(army);
    }

    public int getGunId() {
        return gun.getId();
    }

    public boolean checkCanResponedEvent() {
        return shopGroupWeapon.shopElementSelectPanel.getCanResponse();
    }

}
