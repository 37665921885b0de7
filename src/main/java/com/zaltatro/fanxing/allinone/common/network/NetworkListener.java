package com.zaltatro.fanxing.allinone.common.network;

import android.net.NetworkInfo;

/** Told when the device's network changes: the active network now, or null without one. */
public interface NetworkListener {
    void onNetworkChanged(NetworkInfo info);
}
