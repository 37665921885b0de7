package com.zaltatro.common.app.event;

/**
 * Posted when the app goes to the background (no started activity left) or comes back to the
 * foreground.
 */
public class DownloadEvent {
    public final boolean isBackground;
    public final boolean isVisible;

    public DownloadEvent(boolean isBackground) {
        this.isBackground = isBackground;
        this.isVisible = !isBackground;
    }
}
