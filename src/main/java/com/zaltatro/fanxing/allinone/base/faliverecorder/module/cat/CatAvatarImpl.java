/*
 * Renders one output texture per frame into an offscreen framebuffer. setBackgroundAndCatFace
 * uploads the two bitmaps and init builds the shader program and framebuffer. drawFrame then draws
 * the background quad with an identity matrix, followed by the cat quad scaled and moved onto the
 * face that firstFace finds. Every method here issues GL calls, so each must run on the thread
 * that holds the GL context. Until init has run and both pictures are loaded, drawFrame hands back
 * the input texture. release frees every GL object and resets the fields to their empty values, so
 * init can start again.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.module.cat;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.CatAvatar;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the cat-face effect with GL: the background over the whole frame and the cat face over
 * the first face of the frame, as wide as the face and in its own proportions. No model that
 * makes a cat face out of a photo ships with the app, so generateCatFace makes none.
 */
public class CatAvatarImpl implements CatAvatar {
    /**
     * Moves each corner by uMatrix, so one quad serves both the full-frame background (identity)
     * and the cat face (translated and scaled).
     */
    private static final String VERTEX = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}";
    /**
     * Copies the bound texture's colour, alpha included, which the blending in drawFrame needs.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}";
    /** A full quad; the texture's first row (the bitmap's top) lands at the top of the frame. */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Listed in triangle-strip order (bottom-left, bottom-right, top-left, top-right), pairing one
     * to one with POSITIONS.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Direct, native-order buffers, since glVertexAttribPointer reads the floats from native
     * memory; built once and reused for every quad.
     */
    private final FloatBuffer mPositions = floatBuffer(POSITIONS);
    private final FloatBuffer mTexCoords = floatBuffer(TEX_COORDS);

    /**
     * Zero means no program yet; init and isReady both test for it.
     */
    private int mProgram;
    /**
     * Output texture, its size, and the framebuffer that draws into it; all stay null or zero
     * until init and the first drawFrame.
     */
    private int[] mFrameBuffer;
    private int[] mOutTexture;
    private int mOutWidth;
    private int mOutHeight;
    /**
     * -1 means no texture loaded; deleteImageTextures sets it back so isReady turns false.
     */
    private int mBackgroundTexture = -1;
    private int mCatTexture = -1;
    /**
     * The cat picture's width over height and the frame's width over height; catMatrix uses both
     * to keep the cat's proportions on a non-square frame.
     */
    private float mCatAspect = 1f;
    private float mRatio = 1f;
    private CatAvatarCallback mCallback;

    @Override
    public void init() {
        // The guards make repeated calls harmless: each object is built only while missing.
        if (mProgram == 0) {
            mProgram = GlMatrixUtils.createProgram(VERTEX, FRAGMENT);
        }
        if (mFrameBuffer == null) {
            mFrameBuffer = new int[1];
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        }
    }

    @Override
    public boolean isReady() {
        return mProgram != 0 && mBackgroundTexture != -1 && mCatTexture != -1;
    }

    @Override
    public int drawFrame(int inputTexture, int width, int height, FaceDetectInfo result) {
        // Until ready, or for an empty size, the frame passes through untouched.
        if (!isReady() || width <= 0 || height <= 0) {
            return inputTexture;
        }
        // The output texture follows the frame size; a new size deletes the old texture and
        // allocates one of the new size.
        if (mOutTexture == null || mOutWidth != width || mOutHeight != height) {
            deleteOutTexture();
            mOutTexture = new int[1];
            GlMatrixUtils.createTexture(width, height, mOutTexture);
            mOutWidth = width;
            mOutHeight = height;
        }
        // Saves the caller's viewport so it can be restored after drawing into the offscreen
        // target.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mOutTexture[0], 0);
        GLES20.glViewport(0, 0, width, height);

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // The background covers the whole output, so the input texture itself is not drawn into
        // it.
        drawQuad(mBackgroundTexture, matrix);
        RectF face = firstFace(result);
        if (face != null) {
            catMatrix(matrix, face);
            // Blending is on only for the cat, so its transparent pixels let the background show
            // through.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawQuad(mCatTexture, matrix);
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // Rebinds the default framebuffer so the caller's later draws don't land in the output
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        return mOutTexture[0];
    }

    @Override
    public CatImage generateCatFace(CatImage image) {
        return null;
    }

    /**
     * Loads both pictures into textures, replacing the ones before; ratio is the frame's width
     * over its height. The callback hears 0 when both loaded, -1 when either is missing.
     */
    @Override
    public void setBackgroundAndCatFace(CatImage background, CatImage catFace, float ratio) {
        // Old textures go first, so a failed load leaves both at -1 and isReady false.
        deleteImageTextures();
        Bitmap backgroundBitmap = background == null ? null : background.getBitmap();
        Bitmap catBitmap = catFace == null ? null : catFace.getBitmap();
        // The height check keeps the aspect division below from dividing by zero.
        if (backgroundBitmap != null && catBitmap != null && catBitmap.getHeight() > 0) {
            mBackgroundTexture = loadTexture(backgroundBitmap);
            mCatTexture = loadTexture(catBitmap);
            mCatAspect = (float) catBitmap.getWidth() / catBitmap.getHeight();
            // A ratio of zero or less falls back to 1, as for a square frame.
            mRatio = ratio > 0 ? ratio : 1f;
        }
        if (mCallback != null) {
            mCallback.onResult(mBackgroundTexture != -1 && mCatTexture != -1 ? 0 : -1);
        }
    }

    @Override
    public void setCallBack(CatAvatarCallback callback) {
        mCallback = callback;
    }

    @Override
    public void release() {
        // Textures and framebuffer are deleted before the program, and the callback is dropped so
        // no later load reports to it.
        deleteImageTextures();
        deleteOutTexture();
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        mCallback = null;
    }

    /** The first face's box in 0..1 of the frame, null when the frame has none. */
    static RectF firstFace(FaceDetectInfo result) {
        // Checks the array length as well as faceCount so faces[0] is never read from an empty
        // array, and checks the size so the division below has a positive divisor.
        if (result == null || result.faceCount <= 0 || result.faces.length == 0
                || result.width <= 0 || result.height <= 0) {
            return null;
        }
        RectF rect = result.faces[0].rect;
        // Divides pixel edges by the detection size: a left edge of 180 in a 720-wide result
        // becomes 0.25.
        return new RectF(rect.left / result.width, rect.top / result.height,
                rect.right / result.width, rect.bottom / result.height);
    }

    /** Places the quad centred on the face, as wide as it, in the cat picture's proportions. */
    private void catMatrix(float[] matrix, RectF face) {
        // Maps 0..1 to GL's -1..1, flipping Y because the face box counts down from the top while
        // GL counts up.
        float centerX = face.centerX() * 2f - 1f;
        float centerY = 1f - face.centerY() * 2f;
        // The quad spans two units (-1..1) and so does the frame, so scaling by the face's 0..1
        // width makes the quad exactly as wide as the face.
        float halfWidth = face.width();
        // Example: face width 0.25, ratio 720/1280 = 0.5625 and a square cat give 0.140625, i.e.
        // 0.140625 of 1280 = 180 px tall against 0.25 of 720 = 180 px wide, a square on screen.
        float halfHeight = halfWidth * mRatio / mCatAspect;
        Matrix.setIdentityM(matrix, 0);
        // Translate before scale, so vertices are scaled about the centre first and then moved
        // onto the face.
        Matrix.translateM(matrix, 0, centerX, centerY, 0f);
        Matrix.scaleM(matrix, 0, halfWidth, halfHeight, 1f);
    }

    private void drawQuad(int texture, float[] matrix) {
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false, matrix, 0);
        // The sampler reads texture unit 0, where the texture is bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture"), 0);
        // Both draws share these buffers, so their positions are reset before GL reads them.
        mPositions.position(0);
        mTexCoords.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mPositions);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        // Unbinds the texture so no later GL call changes it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static int loadTexture(Bitmap bitmap) {
        int[] texture = new int[1];
        // Allocates a texture of the bitmap's size through the helper, then uploads the bitmap's
        // pixels into level 0.
        GlMatrixUtils.createTexture(bitmap.getWidth(), bitmap.getHeight(), texture);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture[0];
    }

    private void deleteImageTextures() {
        if (mBackgroundTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{mBackgroundTexture}, 0);
            mBackgroundTexture = -1;
        }
        if (mCatTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{mCatTexture}, 0);
            mCatTexture = -1;
        }
    }

    private void deleteOutTexture() {
        if (mOutTexture != null) {
            GLES20.glDeleteTextures(1, mOutTexture, 0);
            mOutTexture = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
