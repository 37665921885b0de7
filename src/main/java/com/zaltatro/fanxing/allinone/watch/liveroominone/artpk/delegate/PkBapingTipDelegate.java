/*
 * Shows a countdown tip over the split-screen area during the takeover stage. bindView creates one
 * hidden TextView and adds it to the split-screen view if that is a ViewGroup, or else to the
 * bound view. onBapingStart shows the tip, updateCountdown rewrites its text, and reset clears and
 * hides it. Each of these checks countdownView for null first, so a call made before bindView, or
 * when neither view is a ViewGroup, does nothing. onViewReset and onDestroy both go through reset.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 霸屏阶段（PK的最后时刻两个画面随票数摇摆）在分屏区域上的提示：进入时显示，跟着倒计时走，重置时收起。
 */
public class PkBapingTipDelegate extends LiveRoomMediaBase {

    private final View splitScreenView;
    private TextView countdownView;

    public PkBapingTipDelegate(Activity activity, MediaContext mediaContext, View splitScreenView, boolean isAnchor) {
        super(activity, mediaContext);
        this.splitScreenView = splitScreenView;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The split-screen view is tried first and the bound view is the fallback; if neither is a
        // ViewGroup, no tip is created.
        ViewGroup parent = splitScreenView instanceof ViewGroup ? (ViewGroup) splitScreenView
                : view instanceof ViewGroup ? (ViewGroup) view : null;
        // The null check keeps a repeated bindView from adding a second tip to the parent.
        if (parent != null && countdownView == null) {
            countdownView = new TextView(parent.getContext());
            countdownView.setTextColor(Color.WHITE);
            countdownView.setBackgroundColor(0x99000000);
            countdownView.setGravity(Gravity.CENTER);
            countdownView.setVisibility(View.GONE);
            parent.addView(countdownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void onBapingStart() {
        if (countdownView != null) {
            countdownView.setVisibility(View.VISIBLE);
        }
    }

    public void updateCountdown(long seconds) {
        if (countdownView != null) {
            // For example, 12 seconds shows "霸屏 12s"; the text changes but visibility does not, so
            // onBapingStart must run for the tip to be seen.
            countdownView.setText("霸屏 " + seconds + "s");
        }
    }

    public void reset() {
        if (countdownView != null) {
            countdownView.setText("");
            countdownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewReset() {
        reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset runs after the base teardown, so the tip ends hidden and empty.
        reset();
    }
}
