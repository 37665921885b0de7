package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import com.zaltatro.fanxing.proxy.ProxyManager;

import org.apache.http.Header;

/**
 * The request state that players, downloads and network tips read (see
 * {@link HttpRequestHelper#getStaticRequestProtocol()}): whether the app's requests go through the
 * carrier's free-flow proxy, which {@link ProxyManager} keeps. The callers ask under their own
 * names; every name reads the same state.
 */
public class StaticRequestProtocol {

    /** The free-flow proxy is switched on in the config and available on the current SIM. */
    public boolean isProxyEnabled() {
        return ProxyManager.getInstance().isProxyEnabled();
    }

    public boolean isFreeFlow() {
        return isProxyEnabled();
    }

    public boolean isFreeFlowEnabled() {
        return isProxyEnabled();
    }

    /** Downloads bind the proxy and use its protocol. */
    public boolean isEnabled() {
        return isProxyEnabled();
    }

    /** Players play the original address through the proxy instead of the local cache proxy. */
    public boolean isSupported() {
        return isProxyEnabled();
    }

    /** Downloads that don't bind the proxy are held back, as they would leave the free flow. */
    public boolean isRestricted() {
        return isProxyEnabled();
    }

    /** The free-flow type sent with stream requests: 0 none, 1 king card, 2 telecom (see ProxyManager). */
    public int getFreeType() {
        return isProxyEnabled() ? ProxyManager.getInstance().getProxyType() : 0;
    }

    public void request(Context context, String url, Header[] headers, RequestParams params, ResponseCallback callback) {
        HttpRequest.request(context, url, headers, params, callback);
    }
}
