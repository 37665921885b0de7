/*
 * Wraps RechargeStateHelper.checkRechargeState behind a listener type of its own. The caller's
 * RechargeStateListener is adapted into the helper's callback, so pages outside the recharge
 * module depend only on this class.
 */
package com.zaltatro.fanxing.allinone.recharge.manager;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;
import com.zaltatro.fanxing.allinone.recharge.helper.RechargeStateHelper;

/**
 * The user's recharge state for pages outside the recharge module, through RechargeStateHelper:
 * the cached state first, then the server's.
 */
public class RechargeManager {

    public interface RechargeStateListener {
        void onRechargeState(RechargeStateEvent event);

        void onFail();
    }

    /**
     * Returns nothing, and the result comes only through the listener. A null listener is allowed:
     * the query still runs, and both callbacks drop the outcome.
     */
    public static void queryRechargeState(Context context, Class<? extends Activity> cls, long userId,
                                          final RechargeStateListener listener) {
        RechargeStateHelper.checkRechargeState(context, cls, userId, new RechargeStateHelper.RechargeStateCallback() {
            @Override
            public void onRechargeFailed() {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onRechargeState(RechargeStateEvent rechargeStateEvent) {
                if (listener != null) {
                    listener.onRechargeState(rechargeStateEvent);
                }
            }
        });
    }
}
