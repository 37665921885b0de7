package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

/**
 * A link into the app (fanxing scheme, with a page id or a live room) that reaches the launch
 * screen while the app's task already runs is opened at once and the launch screen closes.
 */
class SchemeIntentHandler {
    private static final String SCHEME = "fanxing";

    private final Activity activity;

    SchemeIntentHandler(Activity activity) {
        this.activity = activity;
    }

    boolean handle(Intent intent) {
        if (intent == null || activity.isTaskRoot() || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return false;
        }
        Uri data = intent.getData();
        if (data == null || !SCHEME.equals(data.getScheme())) {
            return false;
        }
        SplashRequestHelper.openSchemeUrl(activity, data.toString());
        activity.finish();
        return true;
    }
}
