package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 逆风翻盘任务开始前的提示（开始前 5 秒）。
 */
public class LostToWinTipView extends TextView {

    public LostToWinTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** Shows the tip: to the star (host side) or to the viewers. */
    public void show(boolean isHostSide) {
        setText(isHostSide ? "逆风翻盘即将开始，加油！" : "逆风翻盘即将开始，为主播助力！");
        setVisibility(VISIBLE);
    }

    /** Hides the tip (the panel asks for no fade). */
    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
