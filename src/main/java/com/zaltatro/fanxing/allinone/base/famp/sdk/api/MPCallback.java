package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

/**
 * The mini-program call's result callback under another name; its members come from
 * {@link ApiCallback}.
 */
public interface MPCallback<T> extends ApiCallback<T> {
}
