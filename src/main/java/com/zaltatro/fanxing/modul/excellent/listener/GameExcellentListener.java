package com.zaltatro.fanxing.modul.excellent.listener;

import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;

/**
 * A view of the game ticker, registered under its category id. onNewMsg returns whether the view
 * is showing and took the message.
 */
public interface GameExcellentListener {
    boolean onNewMsg(GameExcellentMsg msg);

    int getCid();
}
