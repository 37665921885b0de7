package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * The Drawable callback under another name.
 */
public abstract class DrawableCallback<Result> extends FaImageCallback<Result> {
}
