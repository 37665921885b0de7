package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A main tab's page that may take the back key first.
 */
public interface HomeTabCallback {
    /** @return true when the page used the back key */
    boolean onBackPressed();
}
