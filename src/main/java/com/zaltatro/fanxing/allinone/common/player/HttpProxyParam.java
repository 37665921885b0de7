package com.zaltatro.fanxing.allinone.common.player;

/** The carrier's HTTP proxy that plays go through: where it is and how the phone signs in to it. */
public class HttpProxyParam {
    public int proxyType;
    public String proxyIP;
    public int proxyPort;
    public String host;
    public String spid;
    public String spkey;
    public String phoneNub;
    public String imsi;
    public String userAgent;
}
