/*
 * A centred white text view holding the comeback task's title; setTitle replaces the text and
 * reset empties it, while visibility is left to the caller.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 逆风翻盘任务的标题（任务的提示）。
 */
public class TaskPkLostToWinTitleView extends TextView {

    public TaskPkLostToWinTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void reset() {
        setText("");
    }
}
