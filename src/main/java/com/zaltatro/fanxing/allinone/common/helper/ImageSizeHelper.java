package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 图片地址加尺寸，同 {@link ImageUrlHelper}
 */
public class ImageSizeHelper extends ImageUrlHelper {
}
