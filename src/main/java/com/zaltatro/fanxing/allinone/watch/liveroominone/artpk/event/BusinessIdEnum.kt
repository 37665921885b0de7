/*
 * Names three business kinds, each paired with a fixed string id kept in idStr.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

enum class BusinessIdEnum(val idStr: String) {
    SHOW_FULL_SCREEN_BTN("miniApp-showFullScreenBtn"),
    SHOW_FULL_SCREEN_TIP("miniApp-showFullScreenTips"),
    SHOW_ENTER_GAME_FLOAT_FRAME("miniApp-showEnterGameFloatFrame")
}
