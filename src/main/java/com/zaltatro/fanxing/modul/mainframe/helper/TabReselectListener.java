package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A page of the home tabs: the home frame tells the page shown when its tab is tapped again.
 */
public interface TabReselectListener {

    /** A page that is no home tab (the gold mall's view) takes no tab taps. */
    default void onTabReselected() {
    }
}
