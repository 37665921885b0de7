package com.zaltatro.fanxing.allinone.base.net.core;

/**
 * The answer of the app's network layer as its request callbacks take it.
 */
public class FxNetResponse<T> extends NetResponse<T> {
    /** The body was read back from the request's cache because no answer came. */
    public boolean fromCache;
}
