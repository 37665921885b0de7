package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/**
 * The studio's stream panel: asks for the push (100 when the room's address is ready, arg2 0 the
 * first time), and may be shown, suspended and resumed while it is active.
 */
public class StreamModule extends BaseDelegate {

    private static final int MSG_ADDRESS_READY = 100;

    private boolean showing;
    private boolean active;
    private boolean suspended;
    private int pushCount;

    public StreamModule(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    /** The panel shows as the studio opens. */
    public void init() {
        setShowing(true);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        if (rootView != null) {
            rootView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void startPush() {
        sendMessage(obtainMessage(MSG_ADDRESS_READY, 0, pushCount == 0 ? 0 : 1));
        pushCount++;
    }

    public void restartStream() {
        suspended = false;
        startPush();
    }

    public void onLiveStarted() {
        active = true;
        suspended = false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    public void onBackground() {
        if (active) {
            suspend();
        }
    }
}
