package com.zaltatro.fanxing.allinone.watch.gift.core.view.svga;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderException;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;

import java.io.File;

/**
 * Plays a room entry's SVGA animations on the views of the entry banner: the banner's background
 * (startBgAnim) and the mount of the entry package set up with setupConfig (startMountAnim).
 * The SVGA renderer is not rebuilt (FASVGAImageView plays no frames), so an animation ends as it
 * starts: the callback hears onStart, then onFinish.
 */
public class EnterRoomSvgaRenderView {

    /** The mount's package in use; null when none is set up. */
    private SVGAConfigModel config;

    /** Takes the entry package whose folder (dirPath) is on the device; false (and none kept) else. */
    public boolean setupConfig(SVGAConfigModel model) {
        if (model == null || TextUtils.isEmpty(model.dirPath) || !new File(model.dirPath).isDirectory()) {
            config = null;
            return false;
        }
        config = model;
        return true;
    }

    public void clear() {
        config = null;
    }

    /** The banner's background animation; largeIcon: the banner of the large style. */
    public void startBgAnim(FASVGAImageView view, boolean largeIcon, AnimationCallback callback) {
        play(view, null, callback);
    }

    /** The mount of the set-up package; without one the callback hears onError. */
    public void startMountAnim(FASVGAImageView view, AnimationCallback callback) {
        if (config == null) {
            if (callback != null) {
                callback.onError(new AnimationRenderException(1, new IllegalStateException("no entry package set up")));
            }
            return;
        }
        play(view, config, callback);
    }

    private void play(final FASVGAImageView view, SVGAConfigModel model, final AnimationCallback callback) {
        if (view == null) {
            if (callback != null) {
                callback.onError(new AnimationRenderException(2, new IllegalArgumentException("no view")));
            }
            return;
        }
        view.setOnPlayListener(new FASVGAImageView.OnPlayListener() {
            @Override
            public void onPlay() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        view.setLoopCount(1);
        if (model != null) {
            view.startAnimation(model);
        } else {
            view.startAnimation();
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.stop(false);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
