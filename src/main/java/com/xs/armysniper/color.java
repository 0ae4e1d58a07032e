/*
 * Static int identifiers for color resources, one per name, in the shape of an Android generated
 * resource class. Code refers to each identifier by its constant name. The sign-in button names
 * pair dark and light text states with a background.
 */
package com.xs.armysniper;

public final class color {
    public static final int common_action_bar_splitter=0x7f040009;
    public static final int common_signin_btn_dark_text_default=0x7f040000;
    public static final int common_signin_btn_dark_text_disabled=0x7f040002;
    public static final int common_signin_btn_dark_text_focused=0x7f040003;
    public static final int common_signin_btn_dark_text_pressed=0x7f040001;
    public static final int common_signin_btn_default_background=0x7f040008;
    public static final int common_signin_btn_light_text_default=0x7f040004;
    public static final int common_signin_btn_light_text_disabled=0x7f040006;
    public static final int common_signin_btn_light_text_focused=0x7f040007;
    public static final int common_signin_btn_light_text_pressed=0x7f040005;
    public static final int common_signin_btn_text_dark=0x7f04000a;
    public static final int common_signin_btn_text_light=0x7f04000b;
}
