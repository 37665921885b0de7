package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * The HTTP method of a request; RequestAgent.requestType takes its name.
 */
public enum HttpRequestType {
    GET,
    POST
}
