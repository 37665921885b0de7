package com.zaltatro.fanxing.dynamic;

/**
 * Told when a dynamic plug-in is ready to use, or could not be made ready. A caller that no longer
 * waits says so with isCanceled.
 */
public interface PluginInitCallback {
    void onComplete();

    void onError();

    boolean isCanceled();
}
