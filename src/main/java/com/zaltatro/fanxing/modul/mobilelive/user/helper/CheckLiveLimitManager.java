/*
 * Singleton that asks for the user's live-streaming limit and hands the answer to a one-shot
 * callback. checkLiveLimit registers itself on EventBus2 once, stores the callback and triggers
 * AccountJumpHelper.requestLiveLimit. The next LiveStatusEvent delivered on the main thread then
 * decides between limited and allowed.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.event.LiveStatusEvent;

public enum CheckLiveLimitManager {
    INSTANCE;

    /**
     * Only one pending callback is held, so a second checkLiveLimit before the reply replaces the
     * first.
     */
    private LiveLimitCallback mCallback;

    public void checkLiveLimit(Context context, LiveLimitCallback callback) {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        mCallback = callback;
        AccountJumpHelper.requestLiveLimit(context);
    }

    public void onEventMainThread(LiveStatusEvent event) {
        if (event != null) {
            if (mCallback != null) {
                // Status 3 or 4 means limited; any other status allows.
                if (event.status == 3 || event.status == 4) {
                    mCallback.onLimited();
                } else {
                    mCallback.onAllowed();
                }
                // Cleared so that later status events do not fire the same callback again.
                mCallback = null;
            }
        }
    }

    /**
     * Unregisters from EventBus2; a later checkLiveLimit registers again.
     */
    public void release() {
        EventBus2.getDefault().unregister(this);
    }


    public interface LiveLimitCallback {
        void onLimited();
        void onAllowed();
    }
}
