/*
 * Holds the entry view that tips appear on and a tap counter left protected for subclasses;
 * showTip hands the text to JoyMenuTipsHelper with a 3000 ms duration.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.controller;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuTipsHelper;

/**
 * 直播间的娱乐菜单入口：入口被点时记下，提示（type 为提示的种类）显示在挂的入口上。
 */
public class JoyMenuController {

    protected View anchor;
    protected int entryClicks;

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void onEntryClick() {
        entryClicks++;
    }

    /** 在入口上显示一条提示 */
    public void showTip(String type, String tip) {
        // Nothing shows until setAnchor has supplied a view, and null or empty text is ignored;
        // type is not used here.
        if (anchor != null && tip != null && !tip.isEmpty()) {
            JoyMenuTipsHelper.getInstance().showTipAtAnchor(anchor, tip, 3000L);
        }
    }
}
