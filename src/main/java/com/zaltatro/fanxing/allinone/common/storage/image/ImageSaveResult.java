/*
 * Subclass of SaveResult that is passed to ImageSaveCallback. It adds nothing beyond its
 * constructor.
 */
package com.zaltatro.fanxing.allinone.common.storage.image;

/**
 * 图片保存结果的另一个名字，与 SaveResult 相同
 */
public class ImageSaveResult extends SaveResult {

    public ImageSaveResult(boolean success, String path) {
        super(success, path);
    }
}
