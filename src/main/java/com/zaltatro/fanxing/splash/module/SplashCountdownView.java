/*
 * Draws a circular skip button in the top-right corner: a translucent disc, the label text, and a
 * white ring that shrinks as the countdown runs. start records the start time and posts
 * tickRunnable on the host's SplashHandler every 10 ms. Each tick recomputes progress from the
 * wall clock, reschedules itself and asks the host to redraw, until progress reaches 1.
 * finishCountdown, also reached through dismiss, sets progress to 1 so the next tick stops the
 * loop, and hides the button.
 */
package com.zaltatro.fanxing.splash.module;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper;

/**
 * 跳过cd倒计时
 */
public class SplashCountdownView extends SplashOverlay {

    //每帧更新间隔时间
    private static final int UPDATE_INTERVAL = 10;
    //环的颜色
    private int ringColor = Color.WHITE;
    //环的宽度
    private int strokeWidth = 4;
    //开场位置
    private float startAngle = -90;
    //画过的角度
    private float sweepAngle;
    //开始时间
    private long startTime;
    //倒计时进度
    private float progress;
    //默认时长
    private long durationMs = 3000;
    //环绘制的画笔
    private TextPaint ringPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    //图形内部绘制的蒙版画笔
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //绘制区域
    private Rect bounds = null;
    //更新任务
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress may already be 1 from finishCountdown, and returning here ends the
            // self-rescheduling chain.
            if (progress >= 1) {
                return;
            }
            updateProgress();
            if (progress < 1) {
                if (null != host) {
                    SplashHandler handler = host.getSplashHandler();
                    if (null != handler) {
                        handler.schedule(this, UPDATE_INTERVAL);
                    }
                    host.refresh();
                }
            }
        }
    };

    private final String skipString = "跳过";
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();

    private int w, h;
    private float r;
    private RectF mOval;

    public SplashCountdownView(SplashHost host) {
        super(host);

        strokeWidth = DisplayUtils.dp2px(getContext(), 3);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);

        w = DisplayUtils.dp2px(getContext(), 42);
        h = DisplayUtils.dp2px(getContext(), 42);
        r = w / 2;
        // The arc's oval is inset 6 px from each side of the 42 dp square that the disc fills.
        mOval = new RectF(6, 6, this.w - 6, this.h - 6);
        maskPaint.setColor(getContext().getResources().getColor(R.color.fa_black_30));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.fa_text_size_12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds(skipString, 0, skipString.length(), textBounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        // Drawing happens in button-local coordinates, and the translation is undone afterwards so
        // later overlays on the same canvas are not shifted.
        canvas.translate(rect.left, rect.top);
        canvas.drawCircle(w / 2, h / 2, r, maskPaint);
        canvas.drawArc(mOval, startAngle, sweepAngle, false, ringPaint);
        // Half the text's measured height is added to the centre to place the baseline, so the
        // label sits roughly centred vertically.
        canvas.drawText(skipString, w / 2, h / 2 + (textBounds.height() / 2), textPaint);
        canvas.translate(-rect.left, -rect.top);
    }


    @Override
    public Rect getBounds() {
        if (null == this.bounds) {
            // The top is 22 dp below the status bar and the right edge is 22 dp in from the screen
            // width; the rectangle is computed once and cached.
            int top = DisplayUtils.dp2px(getContext(), 22) + StatusBarHelper.getStatusBarHeight(AccountJumpHelper.getContext());
            int left = DisplayUtils.getScreenWidth(getContext()) - w - DisplayUtils.dp2px(AccountJumpHelper.getContext(), 22);
            this.bounds = new Rect(left, top, left + w, top + h);
        }
        return this.bounds;
    }

    private void updateProgress() {
        // Progress is elapsed wall time over durationMs, so a late tick jumps ahead rather than
        // lagging. Example: 1500 ms of 3000 gives 0.5, startAngle 90 and sweep 180; the arc's end
        // stays at 270 degrees (the top) while its start moves clockwise.
        progress = (float) (System.currentTimeMillis() - startTime) / (float) durationMs;
        if (progress >= 1.0f) {
            startAngle = 270;
            sweepAngle = 0;
        } else {
            startAngle = -90 + progress * 360;
            sweepAngle = (1.0f - progress) * 360;
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        startTime = System.currentTimeMillis();
        progress = 0;
        setVisible(true);
        if (null != host) {
            SplashHandler handler = this.host.getSplashHandler();
            if (null != handler) {
                handler.schedule(tickRunnable, UPDATE_INTERVAL);
            }
        }
    }

    public void finishCountdown() {
        progress = 1;
        setVisible(false);
    }

    public void setDuration(long duration) {
        // A zero duration is ignored and the 3000 ms default is kept.
        if (duration != 0) {
            this.durationMs = duration;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.finishCountdown();
    }
}
