package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * The Bitmap callback under another name.
 */
public abstract class ImageCallback<Result> extends ImageLoadCallback<Result> {
}
