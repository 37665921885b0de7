package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * The protocol that a request goes over. Every request of the app goes over plain HTTP to the
 * base address, so the default is the only one.
 */
public final class ProtocolConstant {

    public static final String HTTP = "http";

    private ProtocolConstant() {
    }

    public static String defaultProtocol() {
        return HTTP;
    }

    public static String getDefault() {
        return HTTP;
    }
}
