package com.zaltatro.fanxing.allinone.watch.recharge.anim;

import android.view.View;

/**
 * The room panel under a recharge result: it fades out while the result shows and back in when
 * the result goes.
 */
public class ViewAnimHelper {

    private static final long DURATION = 200L;

    private ViewAnimHelper() {
    }

    public static void onRechargeShow(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    public static void onRechargeHide(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }
}
