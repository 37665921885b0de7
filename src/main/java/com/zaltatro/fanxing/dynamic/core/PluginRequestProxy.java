/*
 * Shared gateway for plugin network requests that delegates to an injected NetworkRequester.
 */
package com.zaltatro.fanxing.dynamic.core;

import com.zaltatro.fanxing.allinone.base.net.service.RequestCallback;

public class PluginRequestProxy {

    private NetworkRequester requester;

    private PluginRequestProxy() {
    }

    public static PluginRequestProxy getInstance() {
        return ProxyHolder.INSTANCE;
    }

    public void setService(NetworkRequester requester) {
        this.requester = requester;
    }

    /**
     * With no requester set, the callback fails at once on the calling thread with a null
     * argument, so callers must accept a null failure value.
     */
    public void request(String url, RequestCallback<String> callback) {
        if (requester == null) {
            callback.onFailure(null);
            return;
        }
        requester.sendRequest(url, callback);
    }

    private static class ProxyHolder {
        private static final PluginRequestProxy INSTANCE = new PluginRequestProxy();
    }
}
