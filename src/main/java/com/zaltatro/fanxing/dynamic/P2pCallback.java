package com.zaltatro.fanxing.dynamic;

/**
 * Told when the p2p plug-in is ready to use, or could not be made ready. A caller that no longer
 * waits says so with isCanceled.
 */
public interface P2pCallback {
    void onComplete();

    void onError();

    boolean isCanceled();
}
