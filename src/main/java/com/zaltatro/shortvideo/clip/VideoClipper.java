package com.zaltatro.shortvideo.clip;

import android.content.Context;

import com.zaltatro.common.route.module.shortvideo.IVideoClipper;
import com.zaltatro.shortvideo.BeatClipHelper;
import com.zaltatro.shortvideo.common.utils.ClipUtils;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

/**
 * Stand-in for the recorder engine's clipper (like VideoClipHelper): cutting video needs the
 * short-video engine, which this build does not have. It keeps the requested range while clipping
 * is enabled and forgets it on reset; the callbacks have no members to report through.
 */
public class VideoClipper implements IVideoClipper {

    private boolean clippingEnabled = true;
    private int clippingStart;
    private int clippingLength;
    private BeatEntity beat;

    @Override
    public void setClippingEnabled(boolean isClippingEnable) {
        this.clippingEnabled = isClippingEnable;
    }

    @Override
    public void startClipping(Context context, int clippingStart, int clippingLength, ClipUtils.ClipCallback callback) {
        if (!clippingEnabled) {
            return;
        }
        this.clippingStart = Math.max(0, clippingStart);
        this.clippingLength = Math.max(0, clippingLength);
    }

    @Override
    public void reset() {
        clippingStart = 0;
        clippingLength = 0;
        beat = null;
    }

    @Override
    public void clipWithBeat(Context context, BeatEntity beat, BeatClipHelper.BeatClipCallback callback) {
        if (clippingEnabled) {
            this.beat = beat;
        }
    }
}
