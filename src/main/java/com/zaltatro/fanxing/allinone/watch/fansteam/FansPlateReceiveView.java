/*
 * Inflates the plate bubble layout once and keeps its icon. startAnimation loops a scale pulse on
 * the icon and release cancels it. The same instance can be started again after release.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 领取粉丝牌的气泡内容：粉丝牌图标和提示文字；startAnimation 让图标一直轻轻跳动以吸引点击，
 * release 停下。
 */
public class FansPlateReceiveView {

    private final View view;
    private final View plateIcon;
    private ObjectAnimator animator;

    public FansPlateReceiveView(Context context) {
        // With a null parent and attachToRoot false, the root comes back unattached; the caller
        // places it through getView.
        view = LayoutInflater.from(context).inflate(R.layout.fx_fans_plate_receive_view, null, false);
        plateIcon = view.findViewById(R.id.fans_plate_receive_icon);
    }

    public View getView() {
        return view;
    }

    public void startAnimation() {
        // A running animator is kept, so repeated calls never stack pulses.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // In each 800 ms cycle the icon grows to 115% and shrinks back.
        animator = ObjectAnimator.ofPropertyValuesHolder(plateIcon,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f));
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
