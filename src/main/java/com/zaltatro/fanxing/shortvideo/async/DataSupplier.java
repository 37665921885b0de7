/*
 * Yields one value; AsyncLoader calls it on a worker thread, null meaning empty.
 */
package com.zaltatro.fanxing.shortvideo.async;

public interface DataSupplier<T> {
    T supply();
}
