package com.zaltatro.shortvideoapp.module.player.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sizes a player view for a video of the given size on a viewport, keeping the video's aspect
 * ratio: {@link #MODE_FIT} shows the whole video inside the viewport, any other mode fills the
 * viewport and lets the video overflow it. The view is centred where its parent is a FrameLayout.
 */
public class PlayerSizeSetter {

    public static final int MODE_FIT = 1;

    public void setSize(View view, int mode, int viewportWidth, int viewportHeight, int videoWidth, int videoHeight) {
        if (view == null || viewportWidth <= 0 || viewportHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float scaleX = (float) viewportWidth / videoWidth;
        float scaleY = (float) viewportHeight / videoHeight;
        float scale = mode == MODE_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int width = Math.round(videoWidth * scale);
        int height = Math.round(videoHeight * scale);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        view.setLayoutParams(lp);
    }
}
