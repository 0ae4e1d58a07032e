package com.xs.armysniper;

/**
 * Static int identifiers for layout resources, one per name, covering the ad, feature view,
 * fullscreen and more-games screens, in Android generated resource form.
 */
public final class layout {
    public static final int dm_admob=0x7f030000;
    public static final int dm_featureview=0x7f030001;
    public static final int dm_featureview_layout=0x7f030002;
    public static final int dm_featureview_layout_admob=0x7f030003;
    public static final int dm_featureview_layout_icon=0x7f030004;
    public static final int dm_fullscreen_small=0x7f030005;
    public static final int dm_moregames_layout=0x7f030006;
}
