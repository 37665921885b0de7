package com.zaltatro.fanxing.proxy.entity;

import org.apache.http.Header;

/**
 * The proxy that a request should go through: whether one may be used, its host and port, and
 * the headers it needs.
 */
public class ProxyEntity {
    public boolean canUseProxy;
    public String host;
    public int port;
    public Header[] headers;
}
