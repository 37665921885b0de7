package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.push.service.PushIntentDispatcher;
import com.zaltatro.fanxing.allinone.common.channel.ChannelHelper;

/**
 * A push click (the push view action, or a notify-detail link) that reaches the launch screen
 * while the app's task already runs is handed to the push dispatcher at once and the launch
 * screen closes. On a cold start it is left to the launch flow, which hands it on after the main
 * frame has started.
 */
class PushIntentHandler {
    private final Activity activity;

    PushIntentHandler(Activity activity) {
        this.activity = activity;
    }

    boolean handle(Intent intent) {
        if (intent == null || activity.isTaskRoot()) {
            return false;
        }
        String action = intent.getAction();
        String packageName = ChannelHelper.getPackageName();
        if (TextUtils.equals(packageName + ".push.VIEW", action) && intent.getExtras() != null) {
            PushIntentDispatcher.handlePushView(activity, intent);
            activity.finish();
            return true;
        }
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null
                && data.toString().startsWith("customscheme://" + packageName + "/notify_detail")) {
            PushIntentDispatcher.handleNotifyDetail(activity, intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
