package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

/**
 * 封装美颜SDK接口，集成需要集成对应接口以便 {@link BeautySDKControl} 进行方案调度。
 *
 */
public abstract class BaseBeautySDK {
    /**
     * 开始播放贴纸
     */
    public abstract void startRenderFace(BeautyFaceBean faceModel);

    /**
     * Ends rendering of the sticker described by faceModel.
     */
    public abstract void stopRenderFace(BeautyFaceBean faceModel);

    /**
     * 设置美颜与变形参数。
     */
    public abstract void setBeautyAndDeformFace(int type, float value);

    /**
     * @param filterPath 滤镜素材路径。
     * @param value      滤镜强度。
     */
    public abstract void setFilterPath(String filterPath, float value);

    /**
     * 设置卡通妆容。
     */
    public abstract void setMakeupEffect(int type, String path, float intensity);

    /**
     * 开启/关闭 卡通妆容功能。
     */
    public abstract void switchMakeupEnable(boolean flag);

    /**
     * 处理传进来的纹理。
     *
     * @return 渲染贴纸后的纹理ID
     */
    public abstract int processTexture(int textureId, int width, int height, int rotation, TextureFrame textureFrame);

    /**
     * Frees resources held by the SDK.
     */
    public abstract void release();

    /**
     * Sets the user's style effect (a LUT, or makeup); an SDK without styles ignores it.
     */
    public void setUserStyleEffect(String styleId, boolean useLut) {
    }

    public void setUserStyleLutEffectIntensity(float ratio) {
    }

    public void setUserStyleMakeUpEffectIntensity(float ratio) {
    }
}
