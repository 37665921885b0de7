/*
 * Only holds StartLiveCallback, which reports success or a failure message.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public interface StartLiveCallbacks {

    interface StartLiveCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}
