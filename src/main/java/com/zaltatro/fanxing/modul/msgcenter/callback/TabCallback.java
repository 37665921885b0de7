/*
 * Receives the index of a selected tab and of a changed page.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

/**
 * 标签页回调
 */
public interface TabCallback {
    void onTabSelected(int index);

    void onPageChanged(int index);
}
