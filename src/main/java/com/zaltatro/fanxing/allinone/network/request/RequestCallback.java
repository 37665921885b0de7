package com.zaltatro.fanxing.allinone.network.request;

/**
 * Callback that takes the parsed result.
 */
public abstract class RequestCallback<T> extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback<T> {
}
