/*
 * Extra notifications from the FAElv renderer: the engine error code on fallback and the finish
 * info string.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface RenderExtCallback {

    //退化到mp4
    void onDegrade(int errorCode);

    //FAElvSurfaceView完成播放回调扩展信息
    void onFinishInfo(String finishInfo);

}
