package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

import org.json.JSONObject;

/**
 * The studio's link with the PC: the settings the scan gave and the pusher that the link feeds.
 * Once prepared it tells the studio to start the push (617).
 */
public class ConnectModule extends BaseDelegate {

    private static final int MSG_START_PUSH = 617;

    private final DoubleStreamPusher pusher;
    private JSONObject connectConfig;
    private boolean prepared;

    public ConnectModule(Activity activity, DoubleStreamPusher pusher, Handler.Callback callback) {
        super(activity, callback);
        this.pusher = pusher;
    }

    /** The settings as the scan gave them (JSON); a text that is not JSON is dropped. */
    public void setConnectConfig(String config) {
        try {
            connectConfig = new JSONObject(config);
        } catch (Exception e) {
            connectConfig = null;
        }
    }

    public void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        sendMessage(obtainMessage(MSG_START_PUSH));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prepared = false;
        if (pusher != null) {
            pusher.stop();
        }
    }
}
