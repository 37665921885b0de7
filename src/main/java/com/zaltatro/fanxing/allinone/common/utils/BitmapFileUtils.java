/*
 * Alias of ImageFileUtils adding nothing; the private constructor blocks instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 图片文件工具的另一个名字，与 ImageFileUtils 相同
 */
public class BitmapFileUtils extends ImageFileUtils {

    private BitmapFileUtils() {
    }
}
