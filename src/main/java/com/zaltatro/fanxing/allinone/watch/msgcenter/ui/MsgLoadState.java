/*
 * Hooks for a load state: clear it, check whether it is empty, react to data changes and release
 * it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

public interface MsgLoadState {
    void clear();

    boolean isEmpty();

    void onDataChanged();

    void release();
}
