/*
 * Shows a press-and-hold button with a countdown drawn from digit images. Child views are looked
 * up by id in onFinishInflate, so the layout must be inflated from XML that contains them. A press
 * fires the listener at once and then once per second through a main-looper handler, until the
 * finger lifts or the gesture is cancelled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 倒计时按钮视图
 */
public class AccumulatorButtonLayout extends FrameLayout {
    // 十位数字视图
    private ImageView tensDigitView;
    // 个位数字视图
    private ImageView onesDigitView;
    // 按钮图标视图
    private ImageView buttonIcon;
    // 数字资源ID数组
    private final int[] digitResIds = {
            R.drawable.accumulator_digit_0,
            R.drawable.accumulator_digit_1,
            R.drawable.accumulator_digit_2,
            R.drawable.accumulator_digit_3,
            R.drawable.accumulator_digit_4,
            R.drawable.accumulator_digit_5,
            R.drawable.accumulator_digit_6,
            R.drawable.accumulator_digit_7,
            R.drawable.accumulator_digit_8,
            R.drawable.accumulator_digit_9
    };
    // 事件监听器
    private ButtonEventListener buttonListener;
    // 主线程handler
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 按住按钮时每秒重复触发
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (buttonListener != null) {
                buttonListener.onButtonEvent();
            }
            // Re-posting itself makes this repeat every 1000 ms until it is removed; the handler
            // uses the main looper, so the listener runs on the UI thread.
            handler.postDelayed(this, 1000);
        }
    };

    public AccumulatorButtonLayout(Context context) {
        this(context, null);
    }

    public AccumulatorButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccumulatorButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AccumulatorButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * 设置按钮监听器
     */
    public void setButtonListener(ButtonEventListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * 更新倒计时显示
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    public void updateCountdown(long millisUntilFinished) {
        // Seconds come from integer division, so partial seconds round down: 9999 ms shows 9.
        if (onesDigitView != null) {
            onesDigitView.setImageResource(getDigitResId((int) (millisUntilFinished / 1000), 0));
        }

        if (tensDigitView != null) {
            long seconds = millisUntilFinished / 1000;
            // The tens image is shown only at 10 seconds or more and is GONE below that, so a
            // single digit takes no space.
            if (seconds >= 10) {
                tensDigitView.setImageResource(getDigitResId((int) seconds, 1));
                tensDigitView.setVisibility(VISIBLE);
            } else {
                tensDigitView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // buttonIcon must be found here, because onTouchEvent sets its image on every press and
        // release.
        buttonIcon = findViewById(R.id.accumulator_button_icon);
        onesDigitView = findViewById(R.id.accumulator_ones_digit);
        tensDigitView = findViewById(R.id.accumulator_tens_digit);
    }

    public void stopTicking() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the repeating tick.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One event fires at once and the first repeat comes a second later, so holding
                // for 2.5 s gives three events (0 s, 1 s, 2 s).
                buttonIcon.setImageResource(R.drawable.accumulator_button_pressed);
                if (buttonListener != null) {
                    buttonListener.onButtonEvent();
                }
                handler.postDelayed(tickRunnable, 1000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing only tickRunnable stops the repeat and leaves any other posts on the
                // handler in place.
                handler.removeCallbacks(tickRunnable);
                buttonIcon.setImageResource(R.drawable.accumulator_button_normal);
                break;
        }
        // View.onTouchEvent returns true only for a clickable or long-clickable view, and that
        // result decides whether later events of the gesture, ACTION_UP included, reach this view.
        return super.onTouchEvent(event);
    }

    /**
     * 根据数字和位置获取对应的资源ID
     *
     * @param number        要转换的数字
     * @param digitPosition 数字位置(0=个位, 1=十位)
     * @return 对应的资源ID
     */
    private int getDigitResId(int number, int digitPosition) {
        // Ones place: 0 to 10 map to number % 10 (7 → 7, 10 → 0); above 10 or below 0 use the 0
        // image.
        if (digitPosition == 0) {
            return number > 10 || number < 0 ? digitResIds[0] : digitResIds[number % 10];
        } else {
            // Tens place: above 10 uses the 1 image and negatives use 0; otherwise number / 10 %
            // 10, so 10 gives 1 and 0 to 9 give 0.
            return number > 10 ? digitResIds[1] : number < 0 ? digitResIds[0] : digitResIds[number / 10 % 10];
        }
    }

    public interface ButtonEventListener {
        void onButtonEvent();
    }
}
