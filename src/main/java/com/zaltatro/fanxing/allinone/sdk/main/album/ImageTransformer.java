package com.zaltatro.fanxing.allinone.sdk.main.album;

/**
 * Obtained from SdkProvider.createImageHandler, which receives the size limits.
 */
public interface ImageTransformer {
    /**
     * 计算图片尺寸
     *
     * @param width  图片原宽
     * @param height 图片原高
     * @return axis[0]=width,axis[1]=height
     */
    int[] computeDimensions(int width, int height);
}
