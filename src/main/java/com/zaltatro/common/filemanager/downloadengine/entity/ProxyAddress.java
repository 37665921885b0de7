package com.zaltatro.common.filemanager.downloadengine.entity;

import android.text.TextUtils;

/**
 * A proxy host and port; invalid without a host or with a port outside 1..65535.
 */
public class ProxyAddress {
    private final String host;
    private final int port;

    public ProxyAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(host) || port <= 0 || port > 65535;
    }
}
