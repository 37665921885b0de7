/*
 * Receiver for AsyncLoader, where onResult gets a non-null value and onEmpty signals null.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.async;

public interface Callback<R> {
    void onResult(R r);
    void onEmpty();
}
