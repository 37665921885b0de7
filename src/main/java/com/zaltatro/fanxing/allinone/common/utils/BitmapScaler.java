package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 图片工具的另一个名字，与 BitmapUtils 相同
 */
public class BitmapScaler extends BitmapUtils {
}
