// Stand-in for the GL helpers of the short-video media SDK's renderer (the maker's SDK, not in the
// tree and not served by any registry): the shared quad buffers and the texture and framebuffer
// calls that its effect filters make, handed on to Android's GLES20.
package com.zaltatro.shortvideo.media.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.TextureInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class OpenGlUtils {
    private static final String TAG = "OpenGlUtils";

    /** The full-screen quad as a triangle strip. */
    public static final float[] VERTEX_COORD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORD = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORD_UPDOWN = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public static final FloatBuffer VERTEXCOORD_BUFFER = createFloatBuffer(VERTEX_COORD);
    public static final FloatBuffer TEXTURECOORD_BUFFER = createFloatBuffer(TEXTURE_COORD);
    /** Texture coordinates flipped vertically, for images loaded top row first. */
    public static final FloatBuffer TEXTURECOORD_BUFFER_UPDOWN = createFloatBuffer(TEXTURE_COORD_UPDOWN);

    private OpenGlUtils() {
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }

    public static void updateFloatBuffer(FloatBuffer buffer, float[] coords) {
        buffer.clear();
        buffer.put(coords);
        buffer.position(0);
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** An RGBA texture of the given size with no content. */
    public static int createTexture(int target, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        bindTexture(target, textures[0]);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    public static void deleteTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /** Fills len framebuffers, each with a texture of the given size attached. */
    public static void createFrameBuffer(int width, int height, int[] frameBuffers, int[] frameBufferTextures, int len) {
        GLES20.glGenFramebuffers(len, frameBuffers, 0);
        for (int i = 0; i < len; i++) {
            frameBufferTextures[i] = createTexture(GLES20.GL_TEXTURE_2D, width, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void releaseFrameBuffer(int len, int[] frameBuffers, int[] frameBufferTextures) {
        GLES20.glDeleteTextures(len, frameBufferTextures, 0);
        GLES20.glDeleteFramebuffers(len, frameBuffers, 0);
    }

    /** Loads the image file into a new texture and records its id and size; an unreadable file leaves the info as it was. */
    public static void loadTexture(String path, TextureInfo info) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.e(TAG, "loadTexture: cannot decode " + path);
            return;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        bindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        info.mTextureID = textures[0];
        info.mTextureWidth = bitmap.getWidth();
        info.mTextureHeight = bitmap.getHeight();
        bitmap.recycle();
    }

    private static void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
