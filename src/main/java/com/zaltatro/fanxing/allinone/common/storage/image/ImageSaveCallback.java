/*
 * Callback that receives an ImageSaveResult on the main thread when ImageSaver finishes.
 */
package com.zaltatro.fanxing.allinone.common.storage.image;

/**
 * 图片保存完成的回调（主线程）
 */
public interface ImageSaveCallback {
    void onSaved(ImageSaveResult result);
}
