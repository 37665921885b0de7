package com.zaltatro.fanxing.allinone.watch.gift.core.view.svga;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderException;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;

/**
 * Plays an entry's mount animation package (its background and its mount) on the entry banner's
 * SVGA views. The SVGA renderer is not rebuilt (see FASVGAImageView): a set-up package starts on
 * its view, which draws no frames, and ends at once; without a package the play fails.
 */
public class EnterRoomSvgaRenderView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAConfigModel config;

    /** Takes the entry's animation package; false for none. */
    public boolean setupConfig(SVGAConfigModel model) {
        this.config = model;
        return model != null;
    }

    public void clear() {
        config = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The background of the entry (singleLine: the short one). */
    public void startBgAnim(FASVGAImageView view, boolean singleLine, AnimationCallback callback) {
        play(view, callback);
    }

    public void startMountAnim(FASVGAImageView view, AnimationCallback callback) {
        play(view, callback);
    }

    private void play(final FASVGAImageView view, final AnimationCallback callback) {
        if (config == null || view == null) {
            if (callback != null) {
                callback.onError(new AnimationRenderException(1, null));
            }
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(config);
        if (callback == null) {
            return;
        }
        callback.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.stopAnimation();
                callback.onFinishing();
                callback.onFinish();
            }
        });
    }
}
