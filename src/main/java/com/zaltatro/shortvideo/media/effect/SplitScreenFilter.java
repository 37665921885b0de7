/*
 * Repeats the incoming video frame as a stack of horizontal bands inside an offscreen framebuffer
 * sized to the output surface. updateParam copies the settings and rebuilds the single framebuffer
 * whenever the surface size changes. init compiles a pass-through shader, and processData picks
 * the settings for the frame's source index and calls renderSplitScreen. Each band gets the same
 * quad, scaled so the frame keeps its aspect ratio and covers the band, with the excess clipped.
 * The frame's texture ID and size are then replaced by the framebuffer texture and the surface
 * size.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.common.player.fxplayer.gles.OpenGLUtils;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.nio.FloatBuffer;

public class SplitScreenFilter extends BaseFilter {
    private final String TAG = SplitScreenFilter.class.getSimpleName();
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTexture;
    /**
     * Surface size the framebuffer was last built for. It stays 0 until updateParam sees a
     * different size, so the first non-zero size triggers a build.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Position buffer for the quad. It starts from OpenGlUtils.VERTEX_COORD and is overwritten
     * with the scaled corners on every render.
     */
    private FloatBuffer mVertexCoordBuffer;

    /**
     * Passes the position through unchanged and forwards the first two texture coordinate
     * components to the fragment stage.
     */
    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * Samples the input texture at the interpolated coordinate with no colour change, so the bands
     * are plain copies of the frame.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";

    public SplitScreenFilter() {
        super();
        mFilterType = 111;
        mBaseParam = new SplitScreenParam();
        mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);
    }

    /**
     * Copies the settings, then rebuilds the framebuffer only when the surface size differs from
     * the last one: the old one is released and a single framebuffer with its texture is created
     * at the new size. renderSplitScreen binds mFramebuffers[0], so a call carrying a new surface
     * size has to reach this method before any frame is rendered.
     */
    public void updateParam(BaseParam param) {
        if (param != null) {
            ((SplitScreenParam) mBaseParam).copyValueFrom((SplitScreenParam) param);
            if (mSurfaceWidth != ((SplitScreenParam) mBaseParam).mSurfaceWidth
                    || mSurfaceHeight != ((SplitScreenParam) mBaseParam).mSurfaceHeight) {
                this.mSurfaceWidth = ((SplitScreenParam) mBaseParam).mSurfaceWidth;
                this.mSurfaceHeight = ((SplitScreenParam) mBaseParam).mSurfaceHeight;
                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }
                // Runs right after the release above, or on the first size change when no
                // framebuffer exists yet.
                if (mFramebuffers == null && mFramebufferTextures == null) {
                    mFBOLen = 1;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
                }
            }
            mParamIsSet = true;
        }
    }

    /**
     * Returns a separate copy, so callers can edit it without changing the filter's settings until
     * they pass it back through updateParam.
     */
    public BaseParam getParam() {
        SplitScreenParam param = new SplitScreenParam();
        param.copyValueFrom((SplitScreenParam) (mBaseParam));
        return param;
    }

    /**
     * Compiles the program and looks up its handles. Invalid sizes or a null API leave the filter
     * uninitialised, and processData then returns early. The framebuffer is built in updateParam,
     * not here.
     */
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        if (textureWidth > 0 && textureHeight > 0 && mediaEffectAPI != null) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;

            mGLProgId = OpenGLUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);

            mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId,"position");

            mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId,"inputImageTexture");

            mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,"inputTextureCoordinate");

            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;

            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;

            mIsInit = true;
        }
    }

    /**
     * Only records the texture size; the framebuffer keeps following the surface size from the
     * settings.
     */
    public void setTextureSize(int textureWidth,int textureHeight){
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
    }

    /**
     * Zeroing the surface size makes the next updateParam with a real size rebuild the framebuffer
     * after a later init.
     */
    public void destroy() {
        GLES20.glDeleteProgram(mGLProgId);
        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;
    }

    /**
     * Draws the texture partCount times into the framebuffer, one band per viewport, and returns
     * the framebuffer texture.
     */
    private int renderSplitScreen(int textureId, float textureWidth, float textureHeight,
                                  float partCount, float centerPointX, float centerPointY, float scale) {
        //draw on FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        //scale
        float widthScale = 1, heightScale = 1;
        float tempWidth = mSurfaceWidth;
        // Band height is rounded up to a whole pixel so the bands reach the top. For example,
        // 1280 / 3 = 426.67 becomes 427.
        int partScissorHeight = (int) Math.ceil(mSurfaceHeight / partCount);

        // Compares the band's aspect ratio with the texture's and stretches the quad past the
        // viewport on the other axis, so the frame fills the band and the overflow is clipped. For
        // a 720x640 band and a 1280x720 texture, 1.125 is not above 1.78, so widthScale =
        // (1280/720)*640/720 ≈ 1.58 and the sides are cut off.
        if ((tempWidth / partScissorHeight) > (textureWidth / textureHeight)) {
            //base on height
            heightScale = (((tempWidth / textureWidth) * textureHeight) / partScissorHeight);
        } else {
            //base on width
            widthScale = (((textureWidth / tempWidth) * partScissorHeight) / textureHeight);
        }
        // Corner order bottom-left, bottom-right, top-left, top-right matches the triangle strip
        // drawn below.
        float[] position = new float[]{
                -widthScale, -heightScale,
                widthScale, -heightScale,
                -widthScale, heightScale,
                widthScale, heightScale
        };

        OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, position);

        //use GLES Program
        GLES20.glUseProgram(mGLProgId);

        //set vertex coordinate
        GLES20.glVertexAttribPointer(
                mGLAttribPosition,//location of the attribute you want to modify.
                2, //number of components per vertex attribute. the size must be 1 , 2 , 3 , 4
                GLES20.GL_FLOAT,//data type of each component in the array
                false,//whether fixed-point data values should be normalized
                0,//the offset in bytes between the begin of consecutive vertex attributes
                mVertexCoordBuffer// a pointer to the first component of the first element of an array
        );
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // set texture coordinate
        GLES20.glVertexAttribPointer(
                mGLAttribTextureCoordinate,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                OpenGlUtils.TEXTURECOORD_BUFFER
        );
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        //set texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        //draw elements
        for (int i = 0; i < partCount; i++) {
            // Bands stack upward from the bottom. With the rounded-up height the top band can end
            // past the surface edge, and drawing outside the framebuffer is discarded.
            GLES20.glViewport(0, i * partScissorHeight, mSurfaceWidth, partScissorHeight);
            GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP,
                    0,// specifies the starting index in the enabled arrays
                    4// specifies the number of indices to be rendered
            );
        }
        // release resource
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The same framebuffer texture is returned on every call, so each frame overwrites the
        // previous output.
        return mFramebufferTextures[0];
    }

    /**
     * Gives up silently when no settings are set or they do not cover this frame's source. It
     * leaves the frame untouched for a non-positive band count or a scale below 1.
     */
    public void processData(MediaData mediaData) {
        if (!mIsInit || mediaData == null) {
            MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }
        if (!mParamIsSet) {
            return;
        }
        SplitScreenParam splitScreenParam = (SplitScreenParam) (mBaseParam);
        int partCount = -1;
        int centerPointX = 0;
        int centerPointY = 0;
        float scale = 1.0f;
        int inputTextureSize = splitScreenParam.mSplitScreenInternalParamList.size();
        // The source index must point inside the list of per-source settings, so the modulo below
        // yields that same index.
        if (inputTextureSize <= 0 || mediaData.mSourceIndex < 0 || mediaData.mSourceIndex >= inputTextureSize) {
            return;
        }
        SplitScreenParam.SplitScreenInternalParam internalParam =
                splitScreenParam.mSplitScreenInternalParamList.get((mediaData.mSourceIndex) % inputTextureSize);
        partCount = internalParam.partCount;
        centerPointX = internalParam.anchorPointX;
        centerPointY = internalParam.anchorPointY;
        scale = internalParam.scale;

        if (partCount <= 0 || scale < 1.0f) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");
        mediaData.mTextureId = renderSplitScreen(mediaData.mTextureId, mediaData.mWidth, mediaData.mHeight,
                partCount, centerPointX, centerPointY, scale);
        // Later filters see the surface size, since the output texture has that size rather than
        // the input's.
        mediaData.mWidth = mSurfaceWidth;
        mediaData.mHeight = mSurfaceHeight;
        OpenGlUtils.checkGlError(TAG + " processData end");
    }

}
