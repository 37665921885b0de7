package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.Message;

/**
 * The host of a big card's delegates: their context, and the messages in which they tell it what
 * the user did on the card.
 */
public interface BigCardHost extends ContextProvider {
    void handleMessage(Message msg);
}
