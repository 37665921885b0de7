package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * A bitmap transform that a request may carry.
 */
public interface ImageTransformation extends BitmapTransform {
}
