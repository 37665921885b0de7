package com.zaltatro.fanxing.allinone.sdk.main.listener;

/**
 * arg1 and arg2 in onEventWithArgs carry extra int values that onEvent cannot pass.
 */
public interface RoomEventListener {

    void onStatus(int status);

    void onEvent(int event, Object data);

    void onEventWithArgs(int event, Object data, int arg1, int arg2);

    boolean isReady();

    /** Whether the listener still takes events: the same as isReady. */
    default boolean isAlive() {
        return isReady();
    }

    /** An event with its two extra values: the same as onEventWithArgs. */
    default void onEvent(int event, Object data, int arg1, int arg2) {
        onEventWithArgs(event, data, arg1, arg2);
    }

    /** An event that carries no data. */
    default void onEvent(int event) {
        onEvent(event, null);
    }
}
