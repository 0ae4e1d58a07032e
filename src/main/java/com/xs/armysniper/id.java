package com.xs.armysniper;

/**
 * Static int identifiers for views, one per name, in the shape of an Android generated resource
 * class. The names cover an ad view, the parts of the fullscreen and more-games layouts, the
 * feature view parts, and a set named none, normal, satellite, terrain and hybrid. Code refers to
 * each identifier by its constant name.
 */
public final class id {
    public static final int adView=0x7f050005;
    public static final int dm_fullscreen_framelayout=0x7f050012;
    public static final int dm_fullscreen_image=0x7f050011;
    public static final int dm_fullscreen_imagelayout=0x7f050010;
    public static final int dm_fullscreen_mask=0x7f05000e;
    public static final int dm_fullscreen_relativelayout=0x7f05000f;
    public static final int dm_moregames_linelayout=0x7f050013;
    public static final int dm_moregames_title=0x7f050015;
    public static final int dm_moregames_webview=0x7f050016;
    public static final int download_image=0x7f05000b;
    public static final int feature_companyname=0x7f05000a;
    public static final int feature_gamename=0x7f050009;
    public static final int feature_image=0x7f050008;
    public static final int feature_pic=0x7f05000c;
    public static final int featurebar=0x7f050007;
    public static final int featureview=0x7f050006;
    public static final int hybrid=0x7f050004;
    public static final int location=0x7f05000d;
    public static final int none=0x7f050000;
    public static final int normal=0x7f050001;
    public static final int satellite=0x7f050002;
    public static final int terrain=0x7f050003;
    public static final int title=0x7f050014;
}
