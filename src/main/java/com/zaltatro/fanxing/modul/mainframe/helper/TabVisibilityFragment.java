package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A main tab's page that is told when its tab is selected (visible) or left.
 */
public interface TabVisibilityFragment {
    void setVisibilityState(boolean visible);
}
