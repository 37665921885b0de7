/*
 * Static state holds the registered handler and at most one pending click, and dispatch and
 * setHandler both run under the class lock. A pending click is therefore taken and cleared in one
 * step. When more clicks come before a handler, only the last one is kept.
 */
package com.zaltatro.fanxing.allinone.base.push.service;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

/**
 * Hands a clicked push (the push view action, or a notify-detail link) to the handler that the
 * app registers. A click that comes before any handler is kept and handed on when one registers.
 */
public class PushIntentDispatcher {

    private static final String TAG = "PushIntentDispatcher";

    public interface Handler {
        void onPushView(Activity activity, Intent intent);

        void onNotifyDetail(Activity activity, Intent intent);
    }

    private static Handler handler;
    private static Intent pendingIntent;
    /**
     * Chooses which handler method the pending intent goes to; it is set together with the intent,
     * so the two always match.
     */
    private static boolean pendingNotifyDetail;

    public static synchronized void setHandler(Activity activity, Handler pushHandler) {
        handler = pushHandler;
        if (handler != null && pendingIntent != null) {
            Intent intent = pendingIntent;
            pendingIntent = null;
            // The activity passed to setHandler is used here, not the one that received the click.
            dispatch(activity, intent, pendingNotifyDetail);
        }
    }

    public static void handlePushView(Activity activity, Intent intent) {
        dispatch(activity, intent, false);
    }

    public static void handleNotifyDetail(Activity activity, Intent intent) {
        dispatch(activity, intent, true);
    }

    private static synchronized void dispatch(Activity activity, Intent intent, boolean notifyDetail) {
        if (intent == null) {
            return;
        }
        FaLogger.debug(TAG, "dispatch notifyDetail=" + notifyDetail + " data=" + intent.getData());
        if (handler == null) {
            // A copy is kept, so later changes to the caller's intent don't reach it; a newer
            // click overwrites an older pending one.
            pendingIntent = new Intent(intent);
            pendingNotifyDetail = notifyDetail;
            return;
        }
        if (notifyDetail) {
            handler.onNotifyDetail(activity, intent);
        } else {
            handler.onPushView(activity, intent);
        }
    }
}
