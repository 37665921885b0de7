package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * The loading hint of a login request under the names that the account login page uses: shown
 * from setSource, closed on success or failure, or closed with a message.
 */
public interface LoginHintHelper {
    /** pageId: the page's id for the statistics. */
    void setSource(Activity activity, int pageId);

    void onSuccess();

    void onFail();

    void showMessage(Activity activity, String message);
}
