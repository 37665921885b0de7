package com.zaltatro.fanxing.dynamic;

/**
 * A PluginInitCallback that waits until it is told.
 */
public abstract class DynamicPluginCallback implements PluginInitCallback {

    @Override
    public boolean isCanceled() {
        return false;
    }
}
