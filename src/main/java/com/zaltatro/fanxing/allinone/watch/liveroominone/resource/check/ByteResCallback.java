package com.zaltatro.fanxing.allinone.watch.liveroominone.resource.check;

/**
 * Told when the face effect resources are on the device and handed to the SDK.
 */
public interface ByteResCallback {
    void onReady();
}
