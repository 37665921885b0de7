package com.zaltatro.fanxing.common.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

import org.json.JSONObject;

/**
 * Actions that a page asks the app for: opening the page of a link, and a plain message dialog.
 */
public class H5ActionHelper {

    private H5ActionHelper() {
    }

    /** Opens the "url" of the action in the app's browser. */
    public static void handleAction(Activity activity, JSONObject json) {
        if (activity == null || activity.isFinishing() || json == null) {
            return;
        }
        WebLauncher.open(activity, json.optString("url"));
    }

    /** A dialog of the page's title, content and button texts; the buttons close it. */
    public static void showCommonDialog(Activity activity, JSONObject json) {
        if (activity == null || activity.isFinishing() || json == null) {
            return;
        }
        String cancelText = json.optString("cancel_text");
        DialogCallbacks.showInternal(activity, json.optString("title"), json.optString("content"),
                json.optString("confirm_text"), cancelText.length() == 0 ? null : cancelText, true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }
}
