package com.zaltatro.fanxing.allinone.base.common;

/**
 * Told of a screenshot of a 3D player: the pixels before and after it is finished, or its failure.
 * The pixels are RGBA, bitmapWidth x bitmapHeight.
 */
public interface IFAScreenShotCallBack {

    void onScreenShotPrepare(byte[] buffer, int bitmapWidth, int bitmapHeight);

    void onScreenShotComplete(byte[] buffer, int bitmapWidth, int bitmapHeight);

    void onScreenShotFail();
}
