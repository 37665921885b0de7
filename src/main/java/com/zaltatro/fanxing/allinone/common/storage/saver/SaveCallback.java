/*
 * Callback whose onComplete ImageSaver calls on the main thread with a saver SaveResult.
 */
package com.zaltatro.fanxing.allinone.common.storage.saver;

/**
 * 图片保存完成的回调（主线程）
 */
public interface SaveCallback {
    void onComplete(SaveResult result);
}
