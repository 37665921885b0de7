package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.bitmap;

/**
 * One image that a gift animation asks its LoadBitmapCallback to load.
 */
public class GdxLoadBitmapBean {
}
