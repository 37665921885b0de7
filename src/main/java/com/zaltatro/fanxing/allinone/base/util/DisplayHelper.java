/*
 * Reads the refresh rate, presentation deadline and app vsync offset of one Display into a new
 * DisplayInfo and hands it to one listener. attach first undoes any earlier attach, so at most one
 * system display listener is registered and the earlier listener stops hearing. The system
 * listener only exists when a DisplayManager could be obtained; without one, attach makes its
 * single first report and nothing follows.
 */
package com.zaltatro.fanxing.allinone.base.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

/**
 * Follows the display a surface is shown on and tells its listener the display's timing: at once
 * when attached, and again whenever the display changes.
 */
public class DisplayHelper {

    public interface Listener {
        void onDisplayInfoChanged(DisplayInfo displayInfo);
    }

    /**
     * The refresh rate in Hz; the deadline and vsync offset in nanoseconds.
     */
    public static class DisplayInfo {
        public float refreshRate;
        public long presentationDeadlineNanos;
        public long vsyncOffsetNanos;
    }

    private final DisplayManager displayManager;
    /**
     * The system display callbacks are delivered through this main-looper handler, so later
     * reports arrive on the main thread, while the first report from attach runs on whatever
     * thread called attach.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Display display;
    private Listener listener;
    private DisplayManager.DisplayListener displayListener;

    public DisplayHelper(Context context) {
        // A null context leaves displayManager null, which attach and detach both check before
        // touching it.
        displayManager = context != null
                ? (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE) : null;
    }

    public void attach(Listener listener, Display display) {
        // Detaching first stops a second attach from leaving the earlier system listener
        // registered, and clears the old listener even when the new arguments are rejected below.
        detach();
        if (listener == null || display == null) {
            return;
        }
        this.listener = listener;
        this.display = display;
        if (displayManager != null) {
            displayListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    // The system reports changes for every display, so only the attached display's
                    // id leads to a report; the null check covers a change arriving after detach
                    // has cleared the display.
                    if (DisplayHelper.this.display != null
                            && displayId == DisplayHelper.this.display.getDisplayId()) {
                        notifyInfo();
                    }
                }
            };
            displayManager.registerDisplayListener(displayListener, handler);
        }
        notifyInfo();
    }

    public void detach() {
        if (displayListener != null && displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
        // With listener and display cleared, any notifyInfo that still runs returns without
        // calling anyone.
        displayListener = null;
        listener = null;
        display = null;
    }

    private void notifyInfo() {
        if (listener == null || display == null) {
            return;
        }
        DisplayInfo info = new DisplayInfo();
        info.refreshRate = display.getRefreshRate();
        info.presentationDeadlineNanos = display.getPresentationDeadlineNanos();
        info.vsyncOffsetNanos = display.getAppVsyncOffsetNanos();
        listener.onDisplayInfoChanged(info);
    }
}
