package com.zaltatro.fanxing.modul.mainframe.presenter2;

/**
 * Told when new pk states of a list's rooms have arrived.
 */
public interface PkUpdateListener {
    void onPkStateChanged();
}
