package com.zaltatro.fanxing.splash.module;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The band at the bottom of the splash that the splash image leaves free for the app's own info.
 * It draws nothing itself; the tips above the image are placed against its top edge.
 */
public class SplashImageInfo extends SplashOverlay {
    private static final int BAND_HEIGHT_DP = 100;

    private Rect bounds;

    public SplashImageInfo(SplashHost host) {
        super(host);
    }

    @Override
    void draw(Canvas canvas) {
    }

    @Override
    public Rect getBounds() {
        if (bounds == null) {
            int height = DisplayUtils.dp2px(getContext(), BAND_HEIGHT_DP);
            bounds = new Rect(0, host.getHostHeight() - height, host.getHostWidth(), host.getHostHeight());
        }
        return bounds;
    }
}
