package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Takes a camera's OES texture into a 2D texture of its own frame buffer (turned and flipped as
 * set at init), reads it back when asked, and draws a 2D texture on the screen fitted to the
 * view. Every call runs on the GL thread.
 */
public class TextureRenderer {
    private static final String VERTEX = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}";
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}";
    private static final String FRAGMENT_2D = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}";
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer mPositions = floatBuffer(POSITIONS);
    private final FloatBuffer mTexCoords = floatBuffer(TEX_COORDS);
    private final float[] mCameraMatrix = new float[16];
    private final float[] mShowMatrix = new float[16];

    private int mOesProgram;
    private int m2DProgram;
    private int[] mFrameBuffer;
    private int[] mFrameTexture;
    private int mFrameWidth;
    private int mFrameHeight;

    /** Makes the programs; the camera frame is turned by rotation degrees and flipped as asked. */
    public void init(int rotation, boolean flipHorizontal, boolean flipVertical) {
        Matrix.setIdentityM(mCameraMatrix, 0);
        Matrix.rotateM(mCameraMatrix, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(mCameraMatrix, 0, flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f, 1f);
        Matrix.setIdentityM(mShowMatrix, 0);
        mOesProgram = GlMatrixUtils.createProgram(VERTEX, FRAGMENT_OES);
        m2DProgram = GlMatrixUtils.createProgram(VERTEX, FRAGMENT_2D);
    }

    /** Fits an image of imageWidth x imageHeight into a view of viewWidth x viewHeight. */
    public void adjustSize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        GlMatrixUtils.calculateShowMatrix(mShowMatrix, imageWidth, imageHeight, viewWidth, viewHeight);
    }

    /** Makes the frame buffer and its texture of width x height, replacing the ones before. */
    public void initFrameBuffers(int width, int height) {
        destroyFrameBuffers();
        mFrameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        mFrameTexture = new int[1];
        GlMatrixUtils.createTexture(width, height, mFrameTexture);
        mFrameWidth = width;
        mFrameHeight = height;
    }

    /**
     * Draws the OES texture into the frame texture and returns it; when pixels is given, its
     * RGBA bytes are read into it. The input is returned as is before initFrameBuffers.
     */
    public int preProcess(int oesTexture, ByteBuffer pixels) {
        if (mFrameBuffer == null || mOesProgram == 0) {
            return oesTexture;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mFrameTexture[0], 0);
        GLES20.glViewport(0, 0, mFrameWidth, mFrameHeight);
        drawQuad(mOesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture, mCameraMatrix);
        if (pixels != null) {
            GLES20.glReadPixels(0, 0, mFrameWidth, mFrameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            pixels.rewind();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameTexture[0];
    }

    /** Draws a 2D texture into the current viewport, fitted as adjustSize set. */
    public void drawFrame(int texture) {
        if (m2DProgram == 0) {
            return;
        }
        drawQuad(m2DProgram, GLES20.GL_TEXTURE_2D, texture, mShowMatrix);
    }

    public void destroyFrameBuffers() {
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
        if (mFrameTexture != null) {
            GLES20.glDeleteTextures(1, mFrameTexture, 0);
            mFrameTexture = null;
        }
    }

    private void drawQuad(int program, int target, int texture, float[] matrix) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        mPositions.position(0);
        mTexCoords.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mPositions);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(target, 0);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
