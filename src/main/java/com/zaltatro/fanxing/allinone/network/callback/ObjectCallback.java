package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the parsed result as an object.
 */
public abstract class ObjectCallback<T> extends RequestCallback<T> {
}
