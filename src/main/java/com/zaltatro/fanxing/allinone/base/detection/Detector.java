/*
 * Per-module contract: cooldown gate, frame processing and engine shutdown.
 */
package com.zaltatro.fanxing.allinone.base.detection;

public interface Detector {
    boolean isReady();

    void onFrame(byte[] data, int width, int height);

    void stop();
}
