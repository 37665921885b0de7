/*
 * Produces the value AsyncLoader computes on a pool thread, where null counts as empty.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.async;

public interface Supplier<T> {
    T get();
}
