package com.zaltatro.fanxing.allinone.network.http;

/**
 * Callback that takes the answer's body as a JSON object.
 */
public abstract class JsonHttpCallback extends com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback {
}
