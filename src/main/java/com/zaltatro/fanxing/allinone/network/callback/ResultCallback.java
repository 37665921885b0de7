package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the parsed result.
 */
public abstract class ResultCallback<T> extends RequestCallback<T> {
}
