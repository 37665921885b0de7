/*
 * A centred white text view announcing that the task PK is over and the MVP stage begins; show
 * picks host or viewer wording and reveals it, and reset empties and hides it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 任务PK进入MVP阶段时的完成提示。
 */
public class LoseToWinResultView extends TextView {

    public LoseToWinResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void show(boolean isHostSide) {
        setText(isHostSide ? "任务PK结束，荣耀时刻开始" : "任务PK结束，为主播争夺MVP");
        setVisibility(VISIBLE);
    }

    public void reset() {
        setText("");
        setVisibility(GONE);
    }
}
