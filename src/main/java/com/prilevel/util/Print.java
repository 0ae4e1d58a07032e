/*
 * Provides console print helpers plus analytics events sent through FlurryAgent. The event calls
 * reach Flurry only on Android; the map variant prints to the console on desktop instead. Each
 * category method passes a fixed event name and uses its type argument as the parameter name.
 * Gold-purchase tracking labels events with requestBullionFrom_state, which
 * setRequestBullionFromState sets before a request. A settings flag makes the paying-user event
 * fire only once.
 */
package com.prilevel.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.flurry.android.FlurryAgent;
import com.prilevel.resource.Setting;
import com.xs.common.CGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Print {
	public static Map<String, String> map;//flurry记录
	//***************region************打印			//flurry调用******************************************
    public static void println(String tag, ArrayList<Vector3> paths) {
        String s = tag + ": ";
        for (int i = 0; i < paths.size(); i++) {
            s = s + i + " =" + paths.get(i).toString() + " ";
        }
        System.out.println(s + "\n");
    }

    public static void println(short[] value, String tag) {
        String s = tag + ":";
        for (int i = 0; i < value.length; i++) {
            s = s + i + " ";
        }
        System.out.println(s + "\n");
    }

    /**
     * Shared by all callers. printTimeCost reports milliseconds since the last setStartTime call,
     * or since the epoch if it was never called.
     */
    static long startTime = 0;

    public static void setStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void printTimeCost(String tag) {
        System.out.println(tag + ":" + (System.currentTimeMillis() - startTime));
    }

    public static void println(String tag, String value) {
        System.out.println(tag + ":" + value);
    }

    /**
     * debuge调试用
     */
    public static void printlnDebuge(String tag, String value) {
        if (CGame.isDebug) {
            println(tag, value);
        }
    }

    /**
     * 使用flurry记录
     *
     * @param info
     */
    public static void flurryLog(String info) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            FlurryAgent.logEvent(info);
        }
    }

    /**
     * 使用flurry记录
     *
     * @param info
     * @param paraName  参数名称
     * @param paraValue 参数值
     */
    public static void flurryLog(String info, String paraName, String paraValue) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(paraName, paraValue);
        flurryLog(info, map);
    }

    /**
     * 使用flurry记录
     *
     * @param info
     * @param parameters 参数名：参数值
     */
    private static void flurryLog(String info, Map<String, String> parameters) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            FlurryAgent.logEvent(info, parameters);
        }
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            println("Desktop", parameters.toString());
        }

    }

    /**
     * 使用flurry
     *
     * @param info
     */
    public static void flurryError(String info) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            FlurryAgent.logEvent(info);
        }
    }

//***********************region******************************记录******************************************************//
    public static String levelInf = "LevelInf";
    public static String lotteryInf = "LotteryInf";
    public static String bullionInf = "BullionInf";
    public static String limitTimeInf = "LimitTimeInf";
    public static String shopInf = "ShopInf";
    public static String gunInf = "GunInf";
    public static String roleInf = "RoleInf";
    /**
     * Only suppresses "request" events in flurryLog_bullionFrom; all other stages are logged
     * regardless of it.
     */
    public static boolean supportBullion = false;//是否可以购买金币


    /**
     * region 关卡统计
     */
    public static void flurryLog_level(String type, String value) {
        flurryLog(levelInf, type, value);
    }

    /**
     * region 限时秒杀记录
     */
    public static void flurryLog_limitTime(String type, String value) {
        flurryLog(limitTimeInf, type, value);
    }

    /**
     * region 大转盘统计
     */
    public static void flurryLog_turntable(String type, String value) {
        flurryLog(lotteryInf, type, value);
    }


    /**
     * region 商店统计
     */
    public static void flurryLog_shop(String type, String value) {
        flurryLog(shopInf, type, value);
    }

    /**
     * region 枪械统计
     */
    public static void flurryLog_gun(String type, String value) {
        flurryLog(gunInf, type, value);
    }

    /**
     * region 金币购买,需要添加购买付过钱的用户记录
     */
    public static void flurrLog_bullion_buy(String sku) {
        flurryLog(bullionInf, "bullionInf_buy", sku);
        flurryLog_bullionFrom("success");
        if (Setting.settingData != null && !Setting.settingData.isBillingFlurryLog) {
            Setting.settingData.isBillingFlurryLog = true;
            flurryLog(bullionInf, "bullionInf_payUser", "");
        }

    }

    /**
     * region 金币购买
     */
    public static void flurryLog_bullionFrom(String value) {
        if (value.equals("request")) {
            if (supportBullion) {
                flurryLog(bullionInf, getRequestBullionFromString(), value);
            }
        } else {
            flurryLog(bullionInf, getRequestBullionFromString(), value);
        }
    }


    /**
     * region 角色信息统计*
     */
    public static void flurryLog_role(String type, String value) {
        flurryLog(roleInf, type, value);
    }


    /**
     * region 调试*
     */
    public static void flurryLog_debug(String type, String value) {
        flurryLog("debugInf", "debugInf_" + type, value);
    }


//***********************region******************************金币购买用***********************************//

    public static final int requestBullionFrom_buyEg = 0;
    public static final int requestBullionFrom_playTurntable = 1;
    public static final int requestBullionFrom_direct = 2;
    public static final int requestBullionFrom_buyMoney = 3;
    public static final int requestBullionFrom_unLockEquip = 4;
    public static final int requestBullionFrom_buyGun = 5;
    public static final int requestBullionFrom_limitTime = 6;

    /**
     * Starts at 0 (buyEg) and keeps the last value set until setRequestBullionFromState changes
     * it.
     */
    public static int requestBullionFrom_state = 0;

    /**
     * An unlisted state yields an empty string, which then becomes the parameter name.
     */
    public static String getRequestBullionFromString() {
        String string;
        switch (requestBullionFrom_state) {
            case requestBullionFrom_buyEg:
                string = "requestBullionFrom_buyEg";
                break;
            case requestBullionFrom_playTurntable:
                string = "requestBullionFrom_playTurntable";
                break;
            case requestBullionFrom_direct:
                string = "requestBullionFrom_direct";
                break;
            case requestBullionFrom_buyMoney:
                string = "requestBullionFrom_buyMoney";
                break;
            case requestBullionFrom_unLockEquip:
                string = "requestBullionFrom_unLockEquip";
                break;
            case requestBullionFrom_buyGun:
                string = "requestBullionFrom_buyGun";
                break;
            case requestBullionFrom_limitTime:
                string = "requestBullionFrom_limitTime";
                break;
            default:
                string = "";
        }
        return string;
    }

    /**
     * 设置请求购买金币类别（类别在requestBullionFrom_xxx表现）。将该值在请求前设置
     *
     * @param State
     */
    public static void setRequestBullionFromState(int State) {
        requestBullionFrom_state = State;
        flurryLog_bullionFrom("goIn");
    }


}
