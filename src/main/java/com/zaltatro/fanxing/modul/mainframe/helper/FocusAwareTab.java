package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A main tab's page that is told when the main frame's window gains or loses focus.
 */
public interface FocusAwareTab {
    void onTabWindowFocusChanged(boolean hasFocus);
}
