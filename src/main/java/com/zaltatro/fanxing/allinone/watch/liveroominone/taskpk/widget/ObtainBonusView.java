/*
 * A centred white text view that shows a bonus tip and hides itself three seconds later through a
 * posted hideTask.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.entity.TaskPkBonusTipEntity;

/**
 * 任务PK的奖励提示，显示 3 秒。
 */
public class ObtainBonusView extends TextView {

    public ObtainBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public void show(TaskPkBonusTipEntity entity) {
        // A null entity leaves the view exactly as it was.
        if (entity == null) {
            return;
        }
        setText(entity.tips);
        setVisibility(VISIBLE);
        // Dropping the pending hide first restarts the window, so a tip arriving 2 s after another
        // stays a full 3 s instead of vanishing after 1 s.
        removeCallbacks(hideTask);
        postDelayed(hideTask, 3000);
    }

    public void reset() {
        // Cancelling the pending hide keeps a stale hideTask from running after reset.
        removeCallbacks(hideTask);
        setText("");
        setVisibility(GONE);
    }
}
