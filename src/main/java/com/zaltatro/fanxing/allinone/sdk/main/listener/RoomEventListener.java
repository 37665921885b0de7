package com.zaltatro.fanxing.allinone.sdk.main.listener;

/**
 * arg1 and arg2 in onEventWithArgs carry extra int values that onEvent cannot pass.
 */
public interface RoomEventListener {

    void onStatus(int status);

    void onEvent(int event, Object data);

    void onEventWithArgs(int event, Object data, int arg1, int arg2);

    boolean isReady();
}
