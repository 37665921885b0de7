package com.zaltatro.fanxing.allinone.common.user.event;

import android.content.Intent;

/** Posted when the app is opened by a quick-login intent; carries that intent. */
public class QuickLoginIntentEvent {
    public final Intent intent;

    public QuickLoginIntentEvent(Intent intent) {
        this.intent = intent;
    }
}
