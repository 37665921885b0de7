package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

/**
 * The live room page as its background float asks it: whether the live may go on in a floating
 * window now (source 2: the room went to the background).
 */
public interface LiveRoomUi {

    boolean canShowFloatWindow(int source);
}
