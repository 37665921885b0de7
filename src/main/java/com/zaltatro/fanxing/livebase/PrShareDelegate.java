/*
 * Declares a single no-argument callback, onShareComplete, that returns nothing.
 */
package com.zaltatro.fanxing.livebase;

public interface PrShareDelegate {
    void onShareComplete();
}
