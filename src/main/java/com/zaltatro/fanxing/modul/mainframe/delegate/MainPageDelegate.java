package com.zaltatro.fanxing.modul.mainframe.delegate;

/** A part of the live tab's page that holds resources until the page goes. */
public interface MainPageDelegate {
    void release();
}
