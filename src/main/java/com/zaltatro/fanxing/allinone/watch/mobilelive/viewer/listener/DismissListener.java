package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener;

/**
 * Told when a room overlay has gone away.
 */
public interface DismissListener {
    void onDismiss();
}
