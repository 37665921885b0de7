package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;

/**
 * 网络管理相关
 */
public class NetworkDelegate implements NetworkAdapter {
    /**
     * Holder idiom: the instance is created on first getInstance(), and class initialisation makes
     * that thread-safe.
     */
    private static class InstanceHolder {
        private static NetworkDelegate instance = new NetworkDelegate();
    }

    public static NetworkDelegate getInstance() {
        return InstanceHolder.instance;
    }

    private NetworkAdapter delegate;

    private NetworkDelegate() {
        // The adapter is read once. One configured after the first getInstance() is never picked
        // up.
        this.delegate = AdapterConfig.getInstance().getNetworkAdapter();
    }

    @Override
    public boolean check(Context context) {
        // With no adapter, check() reports false and every other call does nothing.
        if (this.delegate != null) {
            return this.delegate.check(context);
        }
        return false;
    }

    @Override
    public void open(Activity activity) {
        if (this.delegate != null) {
            this.delegate.open(activity);
        }
    }

    @Override
    public void open(Activity activity, Callback callback) {
        if (this.delegate != null) {
            this.delegate.open(activity, callback);
        }
    }

    @Override
    public void start() {
        if (this.delegate != null) {
            this.delegate.start();
        }
    }

    @Override
    public void stop() {
        if (this.delegate != null) {
            this.delegate.stop();
        }
    }
}
