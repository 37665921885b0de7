/*
 * Carries a play URL and a hash with two proxy switches, and can only be built through create
 * because both constructors are private.
 */
package com.zaltatro.fanxing.modul.playlist.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class PlaySource implements BaseResponse {
    /**
     * The empty defaults never survive construction, since both constructors overwrite URL and
     * hash with whatever is passed, null included.
     */
    private String mPlayUrl = "";
    private String mHash = "";
    private boolean mUseProxy;
    /**
     * Defaults to true while mUseProxy defaults to false, so a fresh source is proxy-enabled but
     * not using the proxy.
     */
    private boolean mProxyEnabled = true;

    private PlaySource(String url, String hash) {
        this.mPlayUrl = url;
        this.mHash = hash;
    }

    private PlaySource(String url, String hash, boolean useProxy) {
        this.mPlayUrl = url;
        this.mHash = hash;
        this.mUseProxy = useProxy;
    }

    /**
     * Leaves mUseProxy false; a caller that needs it must call setUseProxy afterwards.
     */
    public static PlaySource create(String url, String hash) {
        return new PlaySource(url, hash);
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.mPlayUrl = playUrl;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        this.mHash = hash;
    }

    public boolean isUseProxy() {
        return mUseProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.mUseProxy = useProxy;
    }

    public boolean isProxyEnabled() {
        return mProxyEnabled;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        this.mProxyEnabled = proxyEnabled;
    }
}
