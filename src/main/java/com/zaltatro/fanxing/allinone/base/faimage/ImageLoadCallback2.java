package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * The Drawable callback under its second name.
 */
public abstract class ImageLoadCallback2<Result> extends FaImageCallback<Result> {
}
