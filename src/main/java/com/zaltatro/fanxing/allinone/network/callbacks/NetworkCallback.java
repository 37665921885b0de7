package com.zaltatro.fanxing.allinone.network.callbacks;

/**
 * Callback that takes the answer's text or the entity parsed from it.
 */
public abstract class NetworkCallback<T> extends com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<T> {
}
