package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame to select the bottom tab at tabIndex (0 the live home page, 1 short video,
 * as MainFrameActivity numbers them).
 */
public class TabSwitchEvent2 {
    /** 直播首页，默认 tab */
    public static final int DEFAULT_TAB = 0;
    /** 直播首页，"推荐"频道所在的 tab */
    public static final int RECOMMEND_TAB = 0;
    public static final int SHORT_VIDEO_TAB = 1;
    /** the mine ("me") tab, which the me page's sub-tab jumps select first */
    public static final int FROM_ME = 3;

    public int tabIndex;
    /** true when the switch is the app's default tab choice rather than a user jump */
    public boolean isDefault;

    public TabSwitchEvent2(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
