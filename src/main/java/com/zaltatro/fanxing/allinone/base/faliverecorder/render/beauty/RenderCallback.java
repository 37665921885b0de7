package com.zaltatro.fanxing.allinone.base.faliverecorder.render.beauty;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

/**
 * Renders the beauty of one frame's texture and returns the texture that holds the result.
 */
public interface RenderCallback {
    int onRender(int textureId, int width, int height, int rotation, TextureFrame textureFrame);
}
