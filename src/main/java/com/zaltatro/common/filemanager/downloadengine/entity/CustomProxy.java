package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * A proxy that the engine asks the app to use for one uri (Engine.ProxyCallback.onCustomProxy):
 * the host and port that the app sets on it.
 */
public class CustomProxy {
    private String host;
    private int port;

    public void setProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
