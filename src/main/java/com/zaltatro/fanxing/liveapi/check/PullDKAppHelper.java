/*
 * Decides whether an Activity should offer the DK app and shows a download dialog built from
 * title, message, button texts, url and corner text, returning the Dialog. Button presses reach
 * DKAppCallback with an int kind, and shouldPullApp is a default that calls shouldPullDKApp.
 */
package com.zaltatro.fanxing.liveapi.check;

import android.app.Activity;
import android.app.Dialog;

public interface PullDKAppHelper {
    boolean shouldPullDKApp(final Activity context);

    Dialog showDownloadDialog(final Activity context, String title, String message,
                              String positiveText, String negativeText, String url, String corner, DKAppCallback callback);

    public interface DKAppCallback {
        void onPositive(int kind);

        void onNegative(int kind);
    }

    default boolean shouldPullApp(Activity context) {
        return shouldPullDKApp(context);
    }
}
