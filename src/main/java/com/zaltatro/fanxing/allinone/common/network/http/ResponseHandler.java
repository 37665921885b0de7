package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * HTTP 应答回调，同 {@link ResponseCallback}
 */
public abstract class ResponseHandler extends ResponseCallback {
}
