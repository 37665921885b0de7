package com.zaltatro.fanxing.allinone.network.callbacks;

/**
 * Callback that takes the answer's body as text.
 */
public abstract class RequestCallback2 extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 {
}
