package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5NotifyEvent;

import de.greenrobot.event.EventBus;

/**
 * Hands the page's messages (cmd and data) on to the web pages opened over it, which wait on the
 * command; nothing goes out once released.
 */
public class WebMessageDelegate {
    private Activity activity;

    public WebMessageDelegate(Activity activity) {
        this.activity = activity;
    }

    public void sendMessage(int cmd, String data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        H5NotifyEvent event = new H5NotifyEvent();
        event.cmd = cmd;
        event.data = data;
        event.keepCallback = true;
        EventBus.getDefault().post(event);
    }

    public void release() {
        activity = null;
    }
}
