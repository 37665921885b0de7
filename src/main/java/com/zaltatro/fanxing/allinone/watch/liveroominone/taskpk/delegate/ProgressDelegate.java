/*
 * Shows which task round is running in a centred white label that it adds to the attached panel
 * view. attachView must run first and must receive a ViewGroup; otherwise progressView stays null
 * and startRound and clear do nothing. The label starts gone, startRound fills and shows it, and
 * clear, onHidden and onDestroyed hide it again without touching its text.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 任务PK的进度：正在进行的是第几个任务，放在面板里。
 */
public class ProgressDelegate extends LiveRoomMediaBase {

    private final boolean isHostSide;
    private TextView progressView;

    public ProgressDelegate(Activity activity, MediaContext mediaContext, boolean isHostSide) {
        super(activity, mediaContext);
        this.isHostSide = isHostSide;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view instanceof ViewGroup) {
            progressView = new TextView(view.getContext());
            progressView.setGravity(Gravity.CENTER);
            progressView.setTextColor(Color.WHITE);
            progressView.setVisibility(View.GONE);
            ((ViewGroup) view).addView(progressView);
        }
    }

    /** A round (task) has begun. */
    public void startRound(int round) {
        if (progressView != null) {
            // The wording depends on the side fixed at construction; e.g. round 2 on the viewer
            // side reads 任务2进行中，为主播助力.
            progressView.setText(isHostSide ? "任务" + round + "进行中" : "任务" + round + "进行中，为主播助力");
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void clear() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHidden() {
        clear();
    }

    @Override
    public void onDestroyed() {
        clear();
        super.onDestroyed();
    }
}
