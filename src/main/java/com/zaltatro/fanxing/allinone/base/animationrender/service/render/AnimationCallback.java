package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

/**
 * Told of an animation's playback: its start, each repeat, the last loop nearing its end, the
 * end, or the error that stopped it.
 */
public interface AnimationCallback {

    void onStart();

    void onRepeat();

    void onFinishing();

    void onFinish();

    void onError(AnimationRenderException e);
}
