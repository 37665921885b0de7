package com.zaltatro.fanxing.allinone.common.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.danmaku.control.DanmakuController;
import com.zaltatro.fanxing.allinone.common.danmaku.model.config.DanmakuSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A screen of danmaku: each item enters at the right edge on the first free line and scrolls to
 * the left edge in its duration. An item waits until a line has room for it. Pausing freezes the
 * items where they are.
 */
public class DanmakuView extends View implements DanmakuController {

    /** The room kept free on a line behind an item before the next one enters, in px. */
    private static final int ITEM_GAP = 20;

    private final LinkedList<DanmakuItem> pending = new LinkedList<>();
    private final List<Running> running = new ArrayList<>();
    private DanmakuSettings settings = new DanmakuSettings();
    private DanmakuStateListener stateListener;
    private boolean optionEnabled = true;
    private boolean prepared;
    private boolean playing;
    /** Play time, which stands still while paused. */
    private long clockMs;
    private long lastFrameMs;

    private static class Running {
        final DanmakuItem item;
        final int line;
        final long startMs;

        Running(DanmakuItem item, int line, long startMs) {
            this.item = item;
            this.line = line;
            this.startMs = startMs;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False makes the screen ignore touches, so they reach the views below it. */
    public void setOptionEnabled(boolean enabled) {
        this.optionEnabled = enabled;
    }

    public void applySettings(DanmakuSettings settings) {
        this.settings = settings != null ? settings : new DanmakuSettings();
        requestLayout();
    }

    public void setStateListener(DanmakuStateListener listener) {
        this.stateListener = listener;
    }

    public void addDanmaku(DanmakuItem item) {
        if (item == null) {
            return;
        }
        pending.add(item);
        invalidate();
    }

    @Override
    public void prepare() {
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && stateListener != null) {
                    stateListener.onReady();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        lastFrameMs = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
        clockMs = 0;
        running.clear();
        invalidate();
    }

    @Override
    public void clearScreen() {
        pending.clear();
        running.clear();
        invalidate();
    }

    @Override
    public void releaseResources() {
        clearScreen();
        stop();
    }

    private int screenWidth() {
        return settings.width > 0 ? settings.width : getWidth();
    }

    private int lineCount() {
        return Math.max(1, settings.maxLines);
    }

    /** Where the item is at the given play time: from the right edge to fully off the left one. */
    private float positionOf(Running r, long now) {
        int width = screenWidth();
        long duration = Math.max(1, r.item.getDuration());
        return width - (width + r.item.getWidth()) * (float) (now - r.startMs) / duration;
    }

    /** The first line whose last item has left room behind it, or -1. */
    private int freeLine(long now) {
        int width = screenWidth();
        for (int line = 0; line < lineCount(); line++) {
            boolean free = true;
            for (Running r : running) {
                if (r.line == line && positionOf(r, now) + r.item.getWidth() + ITEM_GAP > width) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long frame = SystemClock.uptimeMillis();
            clockMs += frame - lastFrameMs;
            lastFrameMs = frame;
        }
        boolean hadItems = !running.isEmpty() || !pending.isEmpty();
        if (playing) {
            int line;
            while (!pending.isEmpty() && (line = freeLine(clockMs)) >= 0) {
                running.add(new Running(pending.poll(), line, clockMs));
            }
        }
        Iterator<Running> it = running.iterator();
        while (it.hasNext()) {
            Running r = it.next();
            float x = positionOf(r, clockMs);
            if (x + r.item.getWidth() < 0) {
                it.remove();
                continue;
            }
            r.item.draw(canvas, x, r.line * settings.lineHeight);
        }
        if (playing) {
            if (hadItems && running.isEmpty() && pending.isEmpty() && stateListener != null) {
                stateListener.onComplete();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return optionEnabled && super.onTouchEvent(event);
    }
}
