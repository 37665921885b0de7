package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.view.View;

/**
 * The live room page as its background float asks it: whether the live may go on in a floating
 * window now (source 2: the room went to the background). The mini programs' floating widget
 * asks it to show or hide its view on the room's widget stack, at a priority, with an animation.
 */
public interface LiveRoomUi {

    boolean canShowFloatWindow(int source);

    void showWidget(int priority, View view, int animRes);

    void hideWidget(int priority, View view, int animRes);
}
