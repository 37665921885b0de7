package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The viewer's layout over the room shows (with its height, px) or hides; needRefresh: the views
 * placed against it are laid out again now.
 */
public class ViewerLayoutEvent {
    public final boolean shown;
    public final int height;
    public final boolean needRefresh;

    public ViewerLayoutEvent(boolean shown, int height, boolean needRefresh) {
        this.shown = shown;
        this.height = height;
        this.needRefresh = needRefresh;
    }
}
