package com.zaltatro.common.app.event;

/**
 * Posted when the app goes to the background (no started activity left) or comes back to the
 * foreground.
 */
public class AppBackgroundEvent {
    public final boolean isBackground;
    public final boolean isVisible;
    /**
     * True when the app has gone to the background, where work that goes on out of sight (a
     * running voice call) keeps its foreground service.
     */
    public final boolean active;

    public AppBackgroundEvent(boolean isBackground) {
        this.isBackground = isBackground;
        this.isVisible = !isBackground;
        this.active = isBackground;
    }
}
