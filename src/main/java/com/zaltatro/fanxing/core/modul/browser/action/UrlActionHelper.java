package com.zaltatro.fanxing.core.modul.browser.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Hands a link that the web page asks for (an app's scheme, a download) to the app on the device
 * that opens it.
 */
public class UrlActionHelper {

    /** False when the link is empty or nothing on the device opens it. */
    public static boolean open(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
