package com.zaltatro.fanxing.allinone.adapter.location.callback;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;

/**
 * The answer of a network check (see NetworkHelper.checkNetwork): onSuccess when the device is
 * online; offline, nothing happens.
 */
public abstract class NetworkCheckCallback implements NetworkAdapter.CheckCallback {

    @Override
    public void onConfirm() {
        onSuccess();
    }

    @Override
    public void onFail() {
    }

    public abstract void onSuccess();
}
