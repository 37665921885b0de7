/*
 * Receives an AsyncLoader outcome on the main thread: onResult for non-null values, onEmpty for
 * null.
 */
package com.zaltatro.fanxing.shortvideo.async;

public interface ResultCallback<R> {
    void onResult(R result);

    void onEmpty();
}
