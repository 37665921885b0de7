package com.zaltatro.fanxing.splash.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;

/**
 * The shake tip of a shake-to-open splash: its text, and its first child (the phone icon) rocking
 * while the shake runs. The splash draws the container itself, so it runs refreshTask before each
 * frame to move the icon.
 */
public class FxSplashShakeContainer extends FrameLayout {
    private static final float MAX_ANGLE = 20f;
    private static final long PERIOD_MS = 600;

    private long shakeStart;
    private boolean shaking;

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            View icon = getChildCount() > 0 ? getChildAt(0) : null;
            if (icon == null) {
                return;
            }
            if (!shaking) {
                icon.setRotation(0);
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - shakeStart;
            double phase = 2 * Math.PI * (elapsed % PERIOD_MS) / PERIOD_MS;
            icon.setRotation((float) (MAX_ANGLE * Math.sin(phase)));
        }
    };

    public FxSplashShakeContainer(Context context) {
        super(context);
    }

    public FxSplashShakeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxSplashShakeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the splash's band text in the first text view of the tip.
     */
    public void bindEntity(ISplashImageEntity entity) {
        TextView text = findText(this);
        if (text != null && entity != null && entity.getCrossBandText() != null) {
            text.setText(entity.getCrossBandText());
        }
    }

    public void startShake() {
        shakeStart = SystemClock.uptimeMillis();
        shaking = true;
    }

    public void stopShake() {
        shaking = false;
        refreshTask.run();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
