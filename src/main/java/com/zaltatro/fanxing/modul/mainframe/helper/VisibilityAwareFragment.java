package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A tab page that is told whether its tab is the one shown.
 */
public interface VisibilityAwareFragment {

    void setTabVisible(boolean visible);
}
