/*
 * Keys for passing arguments between the square's pages and for local storage; only constants, no
 * state.
 */
package com.zaltatro.fanxing.modul.square;

/** 宇宙广场页面之间传参的键与本地存储的键 */
public class SquareConstants {

    /** 用户主页各分页的参数：页面所属用户 */
    public static final String KEY_KUGOU_ID = "KEY_KUGOU_ID";
    public static final String KEY_USER_ID = "KEY_USER_ID";

    /** 动态详情页的参数：动态所属用户、动态 id、动态本身（JSON） */
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_DYNAMIC_ID = "extra_dynamic_id";
    public static final String EXTRA_DYNAMIC_JSON = "extra_dynamic_json";

    /** 发动态键盘的提示是否已显示过，后接用户 id */
    public static final String KEY_KEYBOARD_TIP_SHOWN = "kucy_keyboard_tip_shown_";

    /**
     * The private constructor keeps the key holder from being instantiated.
     */
    private SquareConstants() {
    }
}
