/*
 * Subclass of the image SaveResult that ImageSaver passes to the saver SaveCallback. It adds only
 * its constructor.
 */
package com.zaltatro.fanxing.allinone.common.storage.saver;

/**
 * 图片保存结果的另一个名字，与 storage.image.SaveResult 相同
 */
public class SaveResult extends com.zaltatro.fanxing.allinone.common.storage.image.SaveResult {

    public SaveResult(boolean success, String path) {
        super(success, path);
    }
}
