package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EnterRoomInfo;

/**
 * The studio's push into the PC's room: starts and stops the pusher and tells the studio when the
 * stream works (202, arg1 0 the first time) or must be retried (201, arg1 the delay).
 */
public class LiveRoomModule extends BaseDelegate {

    private static final int MSG_STREAM_WORKING = 202;
    private static final int MSG_RETRY = 201;

    private final DoubleStreamController controller;
    private final DoubleStreamPusher pusher = new DoubleStreamPusher();
    private boolean enabled;
    private boolean started;

    public LiveRoomModule(Activity activity, DoubleStreamController controller, Handler.Callback callback) {
        super(activity, callback);
        this.controller = controller;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DoubleStreamPusher getStreamPusher() {
        return pusher;
    }

    public boolean isPushing() {
        return pusher.isPushing();
    }

    public void startLive(EnterRoomInfo.MobileLiveRoomInfo info) {
        if (!enabled || info == null) {
            return;
        }
        pusher.start();
        sendMessage(obtainMessage(MSG_STREAM_WORKING, started ? 1 : 0, 0));
        started = true;
    }

    /** Pushes again after the connection broke. */
    public void reconnect() {
        if (!enabled) {
            return;
        }
        pusher.stop();
        sendMessage(obtainMessage(MSG_RETRY, 1000, 0));
    }

    public void closeConnection() {
        pusher.stop();
    }

    /** Back to the state before the push: a new push counts as the first. */
    public void resetView() {
        started = false;
        View view = rootView;
        if (view != null) {
            view.invalidate();
        }
    }

    public void pause() {
        pusher.setPaused(true);
    }

    public void resume() {
        pusher.setPaused(false);
    }

    public void onBackground() {
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pusher.stop();
    }
}
