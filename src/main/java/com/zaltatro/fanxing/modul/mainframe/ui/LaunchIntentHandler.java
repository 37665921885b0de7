package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ChannelEvent;

import de.greenrobot.event.EventBus;

/**
 * The live page's launch parameters: an Intent that carries a channel tab ("KEY_CLASSIFY_TAB")
 * asks the page to show that channel. The tabs may not be there yet, so the request is kept and
 * sent as a ChannelEvent each time the page has (re)applied its tabs, until it is used once.
 */
public class LaunchIntentHandler {
    private static final String KEY_CLASSIFY_TAB = "KEY_CLASSIFY_TAB";

    private Activity activity;
    private int pendingChannelId;

    public LaunchIntentHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(KEY_CLASSIFY_TAB)) {
            return;
        }
        ClassifyTabEntity tab = intent.getParcelableExtra(KEY_CLASSIFY_TAB);
        intent.removeExtra(KEY_CLASSIFY_TAB);
        if (tab != null && tab.getcId() > 0) {
            pendingChannelId = tab.getcId();
        }
    }

    /** The page's tabs are in place: the kept channel is asked for. */
    public void refresh() {
        if (pendingChannelId <= 0 || activity == null || activity.isFinishing()) {
            return;
        }
        ChannelEvent event = new ChannelEvent(pendingChannelId);
        pendingChannelId = 0;
        EventBus.getDefault().post(event);
    }

    public void release() {
        pendingChannelId = 0;
        activity = null;
    }
}
