package com.zaltatro.fanxing.allinone.base.common;

/**
 * Told whether a custom texture was put on a 3D entity, with the texture's pixels and size.
 */
public interface IFACustomTextureCallBack {

    void onComplete(boolean isSuccess, byte[] bytes, int width, int height);
}
