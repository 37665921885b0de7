/*
 * Defines one free-data proxy that ProxyManager can select. It reports whether it is usable, gives
 * the host, port and headers for a URL, and emits its availability as an observable that the
 * manager zips with the other strategy's.
 */
package com.zaltatro.fanxing.proxy;

import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;

import org.apache.http.Header;

public interface ProxyStrategy {

    boolean isProxyHost(String url);

    boolean isTelecom();

    HttpProxyParam getParam(String originUrl);

    boolean needsReconnect();

    boolean isActive();

    boolean isEnabled();

    void setHost(String newHost);

    rx.Observable<Boolean> observeAvailable();

    boolean isUsable();

    int getPort(String url);

    String getHost2(String url);

    Header[] getHeaders(String url);

    Header[] appendHeaders(Header[] headers, String url);

    /**
     * Told when the strategy's state (active or not) changed.
     */
    interface ProxyCallback {
        void onStateChanged();
    }
}
