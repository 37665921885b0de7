package com.zaltatro.fanxing.allinone.base.net.core;

/**
 * The answer of the app's network layer as its request callbacks take it.
 */
public class FxNetResponse<T> extends NetResponse<T> {
}
