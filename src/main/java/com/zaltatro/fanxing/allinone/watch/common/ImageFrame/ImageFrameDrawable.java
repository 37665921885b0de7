/*
 * Builds a looping AnimationDrawable from resource ids: the Builder holds the context, the ids and
 * one duration shared by every frame, and build loads each resource in order.
 */
package com.zaltatro.fanxing.allinone.watch.common.ImageFrame;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * A frame animation of drawable resources, each shown for the same time (the entry banner's
 * border light).
 */
public class ImageFrameDrawable extends AnimationDrawable {

    public static class Builder {
        private final Context context;
        private final int[] frames;
        /**
         * Milliseconds per frame unless setFrameDuration changes it; with 5 frames a loop takes 5
         * × 100 = 500 ms.
         */
        private int frameDuration = 100;

        public Builder(Context context, int[] frames) {
            this.context = context;
            this.frames = frames;
        }

        public Builder setFrameDuration(int durationMs) {
            this.frameDuration = durationMs;
            return this;
        }

        public ImageFrameDrawable build() {
            ImageFrameDrawable drawable = new ImageFrameDrawable();
            for (int res : frames) {
                Drawable frame = context.getResources().getDrawable(res);
                // A resource that yields null is skipped, so the loop just gets shorter.
                if (frame != null) {
                    drawable.addFrame(frame, frameDuration);
                }
            }
            drawable.setOneShot(false);
            return drawable;
        }
    }
}
