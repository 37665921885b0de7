package com.zaltatro.fanxing.modul.mainframe.bi;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/**
 * Counts how long a main-frame tab stays in view: once it has been visible for the whole
 * duration without a break, the stay is reported (fx_main_tab_stay, with the tab's title). A
 * hide stops the count; the next show starts it over.
 */
public class CountDownRefresher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long durationMs;
    private String title;
    private boolean visible;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                BiReporter.onEvent("fx_main_tab_stay", title != null ? title : "", String.valueOf(durationMs / 1000));
            }
        }
    };

    public CountDownRefresher(long durationMs) {
        this(durationMs, "");
    }

    public CountDownRefresher(long durationMs, String title) {
        this.durationMs = durationMs;
        this.title = title;
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        handler.removeCallbacks(reportTask);
        if (visible) {
            handler.postDelayed(reportTask, durationMs);
        }
    }

    public void setActive(boolean active) {
        setVisible(active);
    }

    public void setFocused(boolean focused) {
        setVisible(focused);
    }

    public void onVisibilityChanged(boolean visible) {
        setVisible(visible);
    }

    /** A new title starts the count over for the newly shown tab. */
    public void setTitle(String title) {
        this.title = title;
        if (visible) {
            handler.removeCallbacks(reportTask);
            handler.postDelayed(reportTask, durationMs);
        }
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    public void onTabChanged(String title) {
        setTitle(title);
    }
}
