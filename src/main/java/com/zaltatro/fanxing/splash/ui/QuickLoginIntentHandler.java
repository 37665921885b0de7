/*
 * Matches an intent whose data URI is exactly the quick-login address, posts it on the shared
 * event bus, then finishes the held activity; any other intent is left to the caller.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.QuickLoginIntentEvent;

public class QuickLoginIntentHandler {

    private Activity activity;

    public QuickLoginIntentHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean handleQuickLoginIntent(Intent intent) {
        // The match is an exact string comparison, so added query parameters or a case difference
        // return false, and a null data URI returns false.
        if (intent.getData() != null && intent.getData().toString().equals("fanxing://start.quicklogin.nonstandard")) {
            EventBus2.getInstance().post(new QuickLoginIntentEvent(intent));
            activity.finish();
            return true;
        }
        return false;
    }
}
