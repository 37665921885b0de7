package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * Told when the room's entry banner shows (or hides) a user's entry and how many lines it takes,
 * so that the views under it make room.
 */
public interface EnterRoomLineListener {
    void onShow(int lineCount);

    void onHide(int lineCount);
}
