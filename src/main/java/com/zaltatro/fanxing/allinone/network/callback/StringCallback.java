package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the answer's body as text.
 */
public abstract class StringCallback extends RequestCallback<String> {
}
