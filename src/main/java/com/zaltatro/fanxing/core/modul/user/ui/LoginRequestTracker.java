package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * Follows one request of a login page: shown as loading from its start, closed on success, and
 * on an error closed with the reason told to the user.
 */
public interface LoginRequestTracker {
    /** host: the page (an activity or a fragment); pageId: its id for the statistics. */
    void onStart(Object host, int pageId);

    void onSuccess();

    /** The request failed with no reason to tell. */
    void onFailed();

    void onError(Activity activity, String message);
}
