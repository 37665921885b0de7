package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A chat row's text touch listener: a press held for the long-press time is handed on as the
 * view's long click, when the row's checker allows it. Taps and link clicks pass through.
 */
public class ChatItemTouchListener implements View.OnTouchListener {

    private LongPressHelper.LongPressChecker longPressChecker;
    private View pressedView;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            View v = pressedView;
            pressedView = null;
            if (v != null && longPressChecker != null && longPressChecker.canLongPress()) {
                v.performLongClick();
            }
        }
    };

    public void setLongPressChecker(LongPressHelper.LongPressChecker checker) {
        this.longPressChecker = checker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedView = v;
                v.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedView = null;
                v.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        return false;
    }
}
