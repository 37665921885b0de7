package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Creates textures and reads them back, on the thread whose GL context is current.
 */
public class GLTextureUtils {

    public static int checkGlError(String op) {
        return GlDebugUtils.checkGlError(op);
    }

    /**
     * Creates textures[0] as an empty RGBA texture of the given size on the given target, with
     * linear filtering and edges clamped.
     */
    public static void createTexture(int width, int height, int[] textures, int target) {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        setParameters(target);
        if (target == GLES20.GL_TEXTURE_2D) {
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        GLES20.glBindTexture(target, 0);
        checkGlError("createTexture");
    }

    /**
     * A texture for camera frames (GL_TEXTURE_EXTERNAL_OES).
     */
    public static int createOesTexture() {
        int[] textures = new int[1];
        createTexture(0, 0, textures, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return textures[0];
    }

    /**
     * Reads an RGBA texture back into a bitmap of the given size; null when the texture can't be
     * read.
     */
    public static Bitmap textureToBitmap(int textureId, int width, int height) {
        if (textureId <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        if (checkGlError("textureToBitmap") != GLES20.GL_NO_ERROR) {
            return null;
        }
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    private static void setParameters(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
