package com.zaltatro.fanxing.allinone.watch.gift.core.view.svga;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;

/**
 * 进场消息的 svga 动画：背景与座驾两段，用同一个动画包（setupConfig 给的）在各自的视图上播放。
 */
public class EnterRoomSvgaRenderView {

    private SVGAConfigModel config;

    /** 动画包可用时记下它 */
    public boolean setupConfig(SVGAConfigModel model) {
        config = model;
        return model != null;
    }

    public void clear() {
        config = null;
    }

    public void startBgAnim(FASVGAImageView view, boolean largeIcon, AnimationCallback callback) {
        play(view, callback);
    }

    public void startMountAnim(FASVGAImageView view, AnimationCallback callback) {
        play(view, callback);
    }

    private void play(FASVGAImageView view, AnimationCallback callback) {
        if (view == null || config == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        view.startAnimation(config);
        if (callback != null) {
            callback.onStart();
            callback.onFinish();
        }
    }
}
