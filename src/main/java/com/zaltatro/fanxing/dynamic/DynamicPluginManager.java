package com.zaltatro.fanxing.dynamic;

/**
 * Waits for the p2p plug-in: once it is loaded (onComplete) it is installed for use, and
 * onInstalled is told.
 */
public class DynamicPluginManager implements P2pCallback {

    public void onInstalled() {
    }

    @Override
    public void onComplete() {
        onInstalled();
    }

    @Override
    public void onError() {
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
