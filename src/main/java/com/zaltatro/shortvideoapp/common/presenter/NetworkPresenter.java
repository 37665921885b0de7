/*
 * Watches connectivity and user-state events and forwards each change to its child presenters
 * through dispatchActivityResult. The connectivity receiver is registered on resume and removed on
 * pause, so network changes are reported only between those calls. The EventBus subscription lasts
 * from construction until onDestroy. The last known connection state is cached, so only real
 * transitions are dispatched.
 */
package com.zaltatro.shortvideoapp.common.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * 网络环境presenter
 *
 */
public class NetworkPresenter extends PresenterHost {
    /** 网络状态是否已连接 */
    private boolean connected;
    private BroadcastReceiver connectivityReceiver;
    // 是否已经注册
    private boolean receiverRegistered;

    public NetworkPresenter(Activity activity) {
        super(activity);
        EventBus.getDefault().register(this);
        // Seeding the cache here means a broadcast delivered right after registration dispatches
        // nothing unless the state actually differs.
        this.connected = NetworkUtils.isNetworkAvailable(activity.getApplicationContext());

    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserStateEvent event) {
        // Children receive the user id in the bundle before the subclass hook onUserIdChanged
        // runs.
        if (event == null) return;

        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_int", event.userId);
        dispatchActivityResult(7 /*EVENT_TYPE_USER_STATE_CHANGED*/, bundle);

        onUserIdChanged(event.userId);
    }

    public void onUserIdChanged(int userId) {
    }

    /** 取消注册广播 */
    private void unregisterNetworkReceiver() {
        // The flag keeps a second pause from unregistering again, which Android rejects with
        // IllegalArgumentException for a receiver that is not registered.
        if (connectivityReceiver != null && receiverRegistered) {
            activity.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    private void registerNetworkReceiver() {
        // The receiver is built once and reused across resume and pause cycles. The flag below
        // prevents double registration when onResume repeats.
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean connected = NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
                    if (NetworkPresenter.this.connected != connected) {
                        NetworkPresenter.this.connected = connected;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extra_key_boolean", NetworkPresenter.this.connected);
                        dispatchActivityResult(1 /*EVENT_TYPE_NETWORK_CHANGED*/, bundle);
                    }
                }
            };
        }

        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(connectivityReceiver, intentFilter);
            receiverRegistered = true;
        }
    }
}
