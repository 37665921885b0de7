package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 任务PK的标题：两方赢的任务数，MVP阶段时为阶段名和剩余秒数。
 */
public class TaskPkNormalTitleView extends TextView {

    public TaskPkNormalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** A title with the seconds left, e.g. the MVP stage. */
    public void showTitle(String title, long seconds) {
        setText(title + seconds + "s");
    }

    /** The tasks won by the viewer's side (left) and by the other side. */
    public void setWins(int leftWins, int rightWins) {
        setText(leftWins + " : " + rightWins);
    }

    public void reset() {
        setText("");
    }
}
