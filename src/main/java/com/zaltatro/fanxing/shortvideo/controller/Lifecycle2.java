/*
 * Start/stop pair of callbacks, plus an empty nested interface named EmptyListener.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface Lifecycle2 {
    void onStart();

    void onStop();

    interface EmptyListener {
    }
}
