package com.zaltatro.common.player.fxplayer.hardware;

import android.view.Surface;

import com.zaltatro.common.player.fxplayer.gles.core.EglContextWrapper;

/**
 * A renderer of hardware-decoded frames: the decoder draws into its input surface, renderFrame
 * draws the newest frame to the view's surface, and the listener hears each draw's result
 * (DRAW_NO_ERR, DRAW_NO_VIEW without a surface to draw on, or lower for a failed draw).
 */
public interface IHWDecoderRender {
    int DRAW_NO_ERR = 0;
    int DRAW_NO_VIEW = -1;
    int DRAW_FAILED = -2;

    interface RenderListenr {
        void callback(int ret);

        void captureCallback(int width, int height, byte[] buffer);
    }

    /**
     * The surface a decoder is configured with.
     */
    class SurfaceWrapper {
        public Surface mSurface;
    }

    void addExtractFilter(HWGLRenderExtractFilter filter);

    void removeExtractFilter(HWGLRenderExtractFilter filter);

    EglContextWrapper getEglContext();

    void renderFrame();

    void asyncUpdateSurface(Surface surface, int packedScreenSpecification, int density, int orientation);

    void release();

    SurfaceWrapper getDecodeInputSurface();

    boolean checkExtractSupport();

    void setDrawMode(int mode);

    void setFirstRenderListenr(RenderListenr listener);

    InputSurface getInputSurface();

    void captureVideo();
}
