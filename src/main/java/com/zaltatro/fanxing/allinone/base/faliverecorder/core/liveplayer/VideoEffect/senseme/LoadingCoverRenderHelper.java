package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme;

import android.opengl.GLES20;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The cover that is pushed instead of the camera while the anchor's stream is loading: a texture
 * of one dark grey, made once on the GL thread.
 */
public class LoadingCoverRenderHelper {
    private static final int SIZE = 16;
    /** RGBA of the cover. */
    private static final byte[] COVER_COLOR = {(byte) 0x22, (byte) 0x22, (byte) 0x22, (byte) 0xFF};

    private int[] mTexture;

    /** The cover's texture id; -1 when it can't be made. */
    public int genCoverTexture() {
        if (mTexture != null) {
            return mTexture[0];
        }
        int[] texture = new int[1];
        GlMatrixUtils.createTexture(SIZE, SIZE, texture);
        if (texture[0] <= 0) {
            return -1;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(SIZE * SIZE * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < SIZE * SIZE; i++) {
            pixels.put(COVER_COLOR);
        }
        pixels.rewind();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, SIZE, SIZE, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        mTexture = texture;
        return texture[0];
    }
}
