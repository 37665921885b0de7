/*
 * Draws a full-canvas white rectangle with the default logo ImageView on top as one splash layer,
 * and fades the whole layer out over 500 ms once hideLogo is called. The real ImageView is made
 * invisible at that point, so only this layer's drawing of it remains. draw reads the fade
 * progress from the clock on each call.
 */
package com.zaltatro.fanxing.splash.module;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.common.base.TraceLog;

public class SplashLogoLayer extends SplashOverlay {

    public SplashLogoLayer(SplashHost splashHost, ImageView logoView) {
        super(splashHost);
        this.logoView = logoView;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();
        lp.topMargin = topOffset();
        paint.setColor(getContext().getResources().getColor(R.color.fa_white));
    }

    /**
     * Used for both the logo's top margin and the bounds' top edge, so the two stay aligned.
     */
    private int topOffset() {
        return 0;
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView logoView;
    private Rect bounds;
    /**
     * Fully opaque until hideLogo starts the fade. A startTime of 0 means no fade has started.
     */
    private int alpha = 255;
    private long startTime = 0;

    @Override
    void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b == null || logoView == null) {
            return;
        }

        updateAlpha();
        int alpha = Math.min(255, Math.max(0, this.alpha));
        // saveLayerAlpha applies one alpha to the rectangle and the logo together, so they fade as
        // a single unit.
        int sc = canvas.saveLayerAlpha(0, 0, host.getCanvasWidth(), host.getCanvasHeight(), alpha, Canvas.ALL_SAVE_FLAG);

        canvas.drawRect(0, 0, host.getCanvasWidth(), host.getCanvasHeight(), paint);
        // Shifts the canvas to the bounds' origin, draws the logo there and shifts back, so later
        // layers draw from the original origin.
        canvas.translate(b.left, b.top);
        logoView.draw(canvas);
        canvas.translate(-b.left, -b.top);

        canvas.restoreToCount(sc);

    }

    @Override
    public boolean isVisible() {
        // Becomes false once the fade reaches alpha 0.
        return logoView != null && alpha != 0 && super.isVisible();
    }

    @Override
    public Rect getBounds() {
        // Computed once from the canvas size at the first call and cached from then on.
        if (bounds == null && host != null) {
            bounds = new Rect(0, topOffset(), host.getCanvasWidth(), host.getCanvasHeight());
        }
        return bounds;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void hideLogo() {
        // Sets the end of the 500 ms fade. It also ends the cold-start timing metric the first
        // time the logo is hidden while that metric is running.
        startTime = System.currentTimeMillis() + 500;
        updateAlpha();
        if (logoView != null) {
            logoView.setVisibility(View.INVISIBLE);
        }

        // 冷热启动耗时统计在 Logo 消失时结束
        if (ApmDataEnum.APM_APP_COLD_START_TIME_NEW.isRunning()) {
            ApmDataEnum.APM_APP_COLD_START_TIME_NEW.end();
            TraceLog.report();
        }
    }

    private void updateAlpha() {
        if (startTime == 0) {
            return;
        }

        long timeMillis = System.currentTimeMillis();
        if (timeMillis < startTime) {
            // Alpha is proportional to the time left: with 200 ms left, 200 / 500 * 255 = 102.
            // Once the end time has passed it stays 0.
            alpha = (int) ((startTime - timeMillis) * 1.f / 500 * 255);
        } else {
            alpha = 0;
        }
    }
}
