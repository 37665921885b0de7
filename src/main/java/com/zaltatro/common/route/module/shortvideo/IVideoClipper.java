package com.zaltatro.common.route.module.shortvideo;

import android.content.Context;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.BeatClipHelper.BeatClipCallback;
import com.zaltatro.shortvideo.common.utils.ClipUtils.ClipCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

/**
 * 视频剪辑相关
 */
public interface IVideoClipper extends IRouteModule {
    /**
     * 设置是否允许裁剪
     *
     * @param isClippingEnable 是否允许裁剪
     */
    void setClippingEnabled(boolean isClippingEnable);

    /**
     * 裁剪
     *
     * @param context
     * @param clippingStart  裁剪的起始时间
     * @param clippingLength 裁剪的时间长度
     * @param callback       裁剪完毕后的回调
     */
    void startClipping(Context context, int clippingStart, int clippingLength, ClipCallback callback);

    /**
     * 重置状态。
     */
    void reset();

    /**
     * 根据节奏信息剪辑视频.
     *
     * @param beat  beat.
     * @param callback 回调。
     */
    void clipWithBeat(Context context, BeatEntity beat, BeatClipCallback callback);

}
