package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the parsed entity.
 */
public abstract class EntityRequestCallback<T> extends RequestCallback<T> {
}
