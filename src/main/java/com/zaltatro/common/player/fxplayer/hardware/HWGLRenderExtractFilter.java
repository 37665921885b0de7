package com.zaltatro.common.player.fxplayer.hardware;

import com.zaltatro.common.player.fxplayer.RenderParam;

/**
 * A filter the hardware renderer runs on each decoded frame before it is shown.
 */
public interface HWGLRenderExtractFilter {
    /**
     * Returns the texture to show next (the input's, or the filter's own output).
     */
    int onFilterProcess(RenderParam renderParam);

    /**
     * True when the filter needs the frame's pixels in RenderParam.rgbBuffer.
     */
    boolean needBuffer();

    void release();
}
