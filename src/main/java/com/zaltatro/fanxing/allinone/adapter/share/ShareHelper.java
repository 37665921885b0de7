package com.zaltatro.fanxing.allinone.adapter.share;

/**
 * Signs the user in again with the id that the server gives (eid), before a room request is
 * repeated.
 */
public interface ShareHelper {

    /** Told whether the sign-in succeeded. */
    interface ShareCallback {
        void onSuccess();

        void onFailure();
    }

    void login(String eid, ShareCallback callback);
}
