package com.zaltatro.fanxing.shortvideo.entry;

/**
 * Shows (show) or hides the short video app's download popup, full screen or animated, and
 * whether the app is installed.
 */
public class ShortVideoEntryEvent {
    public boolean show;
    public boolean isShow;
    public boolean fullScreen;
    public boolean animate;
    public boolean isInstall;
}
