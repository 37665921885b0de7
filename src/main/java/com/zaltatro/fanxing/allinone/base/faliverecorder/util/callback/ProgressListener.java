package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Receives progress updates as a single int; EffectProcessor.loadResource accepts one.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
