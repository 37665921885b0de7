package com.zaltatro.common.player.fxplayer.gles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView that the hardware renderers draw decoded frames into.
 */
public class HWGLTextureView extends TextureView {
    private boolean mediaOverlay;

    public HWGLTextureView(Context context) {
        super(context);
    }

    public HWGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for the SurfaceView-based players; a TextureView is drawn in view order, so the flag
     * only records the wish.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mediaOverlay = isMediaOverlay;
    }
}
