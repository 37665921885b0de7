package com.zaltatro.fanxing.allinone.base.push.service;

import android.app.Activity;
import android.content.Intent;

/**
 * The push dispatcher under the names the permission screen uses.
 */
public class PushServiceHelper {

    public static void handlePushIntent(Activity activity, Intent intent) {
        PushIntentDispatcher.handlePushView(activity, intent);
    }

    public static void handleNotifyDetail(Activity activity, Intent intent) {
        PushIntentDispatcher.handleNotifyDetail(activity, intent);
    }
}
