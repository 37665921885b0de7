/*
 * The callback is empty; a subclass overrides onNetworkChanged to react.
 */
package com.zaltatro.fanxing.allinone.common.network;

import android.net.NetworkInfo;

/**
 * 网络连接变化的监听；info 为变化后的活动网络，没有网络时为null
 */
public class NetworkStateListener {

    public void onNetworkChanged(NetworkInfo info) {
    }
}
