package com.zaltatro.fanxing.allinone.common.storage.save;

/**
 * 图片保存的另一个名字，与 storage.image.ImageSaver 相同
 */
public class ImageSaver extends com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver {
}
