package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * Told when the room's entry banner (a user entering) shows or hides, with its line count.
 */
public interface LiveRoomListenerF {

    default void onEnterShow(int lineCount) {
    }

    default void onEnterHide(int lineCount) {
    }
}
