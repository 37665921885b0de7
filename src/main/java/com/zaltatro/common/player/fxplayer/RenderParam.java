package com.zaltatro.common.player.fxplayer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * One frame as a render pass sees it: the texture and its transform, the quad it is drawn on, the
 * target size and the video's own size, and the frame's pixels when a filter asked for them.
 */
public class RenderParam {
    public int texture;
    public float[] textureCoordMatrix = new float[16];
    public FloatBuffer vertexCoordBuffer;
    public FloatBuffer textureCoordBuffer;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public ByteBuffer rgbBuffer;
}
