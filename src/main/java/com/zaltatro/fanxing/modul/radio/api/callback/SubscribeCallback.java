package com.zaltatro.fanxing.modul.radio.api.callback;

/**
 * The answer of a radio subscribe or unsubscribe request: the user it was done for, or a failure.
 */
public interface SubscribeCallback {
    void onSuccess(long kugouId);

    void onFail();
}
