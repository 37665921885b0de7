package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A button that, held down, repeats its long-press action (a count's plus or minus) until it is let go or the
 * action stops it (stopLongPress); a short tap is its click.
 */
public class LongPressImageView extends ImageView {

    /** The time between two steps of a held press. */
    private static final long REPEAT_INTERVAL = 100L;

    public interface OnLongPressListener {
        void onLongPress();
    }

    private OnLongPressListener longPressListener;
    private boolean pressing;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (!pressing || longPressListener == null) {
                return;
            }
            longPressListener.onLongPress();
            if (pressing) {
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pressing = true;
                post(repeat);
                return true;
            }
        });
    }

    /** Ends the held press: no more steps until the button is held again. */
    public void stopLongPress() {
        pressing = false;
        removeCallbacks(repeat);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopLongPress();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLongPress();
        super.onDetachedFromWindow();
    }
}
