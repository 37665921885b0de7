package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper;

import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The camera render's GL passes: preProcess turns the camera's OES texture into an upright RGBA
 * texture of the image size (turned for the camera's mounting, mirrored when asked) and, when
 * asked, reads it back at the detect size; draw shows a texture on the screen through a matrix.
 * Every call but the setters runs on the GL thread.
 */
public class RenderHelper {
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

    private int mOesProgram;
    private int m2DProgram;
    private int[] mFrameBuffer;
    private int[] mImageTexture;
    private int[] mDetectTexture;
    private ByteBuffer mRGBABuffer;

    private int mImageWidth;
    private int mImageHeight;
    private int mDetectWidth;
    private int mDetectHeight;

    private boolean mMirror;
    private boolean mAdjusted;
    /** The camera frame's turn and mirror, applied by preProcess. */
    private final float[] mCameraMatrix = new float[16];

    public RenderHelper() {
        Matrix.setIdentityM(mCameraMatrix, 0);
    }

    public void setHorizontMirror(boolean mirror) {
        if (mMirror != mirror) {
            mMirror = mirror;
            mAdjusted = false;
        }
    }

    /** Makes the next adjustMatrix compute the camera matrix again. */
    public void resetAdjust() {
        mAdjusted = false;
    }

    /**
     * Sets the camera matrix for the camera facing once after each reset: the back camera's frame
     * turns by 90 degrees, the front one's by 270 and is mirrored unless the mirror is on. A
     * render that takes the frame as the camera gives it (avatar, animoji) keeps it unmirrored.
     */
    public void adjustMatrix(int cameraId, boolean keepCameraOrientation) {
        if (mAdjusted) {
            return;
        }
        boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        Matrix.setIdentityM(mCameraMatrix, 0);
        Matrix.rotateM(mCameraMatrix, 0, front ? 270 : 90, 0f, 0f, 1f);
        boolean flip = front ? !mMirror : mMirror;
        if (flip && !keepCameraOrientation) {
            Matrix.scaleM(mCameraMatrix, 0, -1f, 1f, 1f);
        }
        mAdjusted = true;
    }

    /** Sizes the textures and the read-back buffer; only a change of size remakes them. */
    public void surfaceChange(int imageWidth, int imageHeight, int detectWidth, int detectHeight) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        if (detectWidth <= 0 || detectHeight <= 0) {
            detectWidth = imageWidth;
            detectHeight = imageHeight;
        }
        if (imageWidth == mImageWidth && imageHeight == mImageHeight
                && detectWidth == mDetectWidth && detectHeight == mDetectHeight && mImageTexture != null) {
            return;
        }
        deleteTextures();
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mDetectWidth = detectWidth;
        mDetectHeight = detectHeight;
        mImageTexture = new int[1];
        GlMatrixUtils.createTexture(imageWidth, imageHeight, mImageTexture);
        mDetectTexture = new int[1];
        GlMatrixUtils.createTexture(detectWidth, detectHeight, mDetectTexture);
        mRGBABuffer = ByteBuffer.allocateDirect(detectWidth * detectHeight * 4).order(ByteOrder.nativeOrder());
    }

    /**
     * Draws the camera texture upright into the image texture and returns it; with readPixels it
     * also draws it at the detect size and reads that back into the RGBA buffer. -1 before the
     * sizes are known.
     */
    public int preProcess(int oesTextureId, boolean readPixels) {
        if (mImageTexture == null || !ensurePrograms()) {
            return -1;
        }
        drawInto(mImageTexture[0], mImageWidth, mImageHeight, mOesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                oesTextureId, mCameraMatrix);
        if (readPixels) {
            float[] identity = new float[16];
            Matrix.setIdentityM(identity, 0);
            drawInto(mDetectTexture[0], mDetectWidth, mDetectHeight, m2DProgram, GLES20.GL_TEXTURE_2D,
                    mImageTexture[0], identity);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mDetectTexture[0], 0);
            mRGBABuffer.rewind();
            GLES20.glReadPixels(0, 0, mDetectWidth, mDetectHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRGBABuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mRGBABuffer.rewind();
        }
        return mImageTexture[0];
    }

    /** The RGBA pixels that the last preProcess read back, at the detect size. */
    public ByteBuffer getProceedRGBABuffer() {
        return mRGBABuffer;
    }

    /** Draws an RGBA texture into the current viewport through the matrix. */
    public void draw(float[] matrix, int textureId) {
        if (textureId == -1 || !ensurePrograms()) {
            return;
        }
        drawQuad(m2DProgram, GLES20.GL_TEXTURE_2D, textureId, matrix);
    }

    public void release() {
        deleteTextures();
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
        if (mOesProgram != 0) {
            GLES20.glDeleteProgram(mOesProgram);
            mOesProgram = 0;
        }
        if (m2DProgram != 0) {
            GLES20.glDeleteProgram(m2DProgram);
            m2DProgram = 0;
        }
    }

    private boolean ensurePrograms() {
        if (mOesProgram == 0) {
            mOesProgram = GlMatrixUtils.createProgram(VERTEX, FRAGMENT_OES);
        }
        if (m2DProgram == 0) {
            m2DProgram = GlMatrixUtils.createProgram(VERTEX, FRAGMENT_2D);
        }
        if (mFrameBuffer == null) {
            mFrameBuffer = new int[1];
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        }
        return mOesProgram != 0 && m2DProgram != 0;
    }

    private void drawInto(int targetTexture, int width, int height, int program, int target, int texture, float[] matrix) {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, targetTexture, 0);
        GLES20.glViewport(0, 0, width, height);
        drawQuad(program, target, texture, matrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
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

    private void deleteTextures() {
        if (mImageTexture != null) {
            GLES20.glDeleteTextures(1, mImageTexture, 0);
            mImageTexture = null;
        }
        if (mDetectTexture != null) {
            GLES20.glDeleteTextures(1, mDetectTexture, 0);
            mDetectTexture = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
