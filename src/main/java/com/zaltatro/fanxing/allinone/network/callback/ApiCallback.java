package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback of the api requests: takes the parsed result.
 */
public abstract class ApiCallback<T> extends RequestCallback<T> {
}
