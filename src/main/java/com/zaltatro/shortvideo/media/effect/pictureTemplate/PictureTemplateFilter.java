/*
 * Renders one frame of a picture template by choosing a still image from the media timestamp and
 * frame rate, and returns the frame through a single framebuffer that this class owns. The chosen
 * image is resized to the surface and passed through a GaussFilter, drawn as the background, and
 * then composited on top by BlendFilter using that frame's rotate, scale, translate and blur
 * settings. processData does nothing until updateParam has accepted a valid param. updateParam
 * rebuilds the texture slots when the image list changes, and rebuilds the resize filter, gauss
 * filter and framebuffer when the surface size changes. The gauss filter is built with the
 * MediaEffectAPI stored by init, so init must run before the first valid update, on a thread with
 * a current GL context.
 */
package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.api.effect.PictureTemplateFrameParamNode;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.common.player.fxplayer.gles.OpenGLUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.GaussFilter;
import com.zaltatro.shortvideo.media.effect.GaussParam;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.List;

public class PictureTemplateFilter extends BaseFilter {

    private final String TAG = PictureTemplateFilter.class.getSimpleName();

    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;

    /**
     * Holds one slot per image path, in list order. A slot whose mTextureID is -1 has not been
     * loaded yet; processData loads it the first time that slot is drawn.
     */
    private TextureInfo[] mTextureInfoArray = null;
    /**
     * Records the surface size that the current resize filter, gauss filter and framebuffer were
     * built for. A value of 0 means none have been built yet.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    private ResizeFilter mResizeFilter = null;
    private BlendFilter mBlendFilter = null;

    private GaussFilter mGaussFilter = null;
    private GaussParam mGaussParam = null;

    public PictureTemplateFilter() {
        mFilterType = 113;
        mBaseParam = new PictureTemplateParam();
        // This single GaussParam is reused every time the gauss filter is rebuilt.
        mGaussParam = new GaussParam();
    }

    /**
     * Accepts a param only if both lists are non-empty and the surface size and frame rate are
     * positive. processData divides by the frame rate and clamps its frame index against the node
     * list, so both depend on this check.
     */
    private boolean checkParam(PictureTemplateParam param) {
        if (param.pictureTemplateFrameParamNodeList == null
                || param.pictureTemplateFrameParamNodeList.size() <= 0
                || param.pictureTemplateImgFilePathList == null
                || param.pictureTemplateImgFilePathList.size() <= 0
                || param.mSurfaceWidth <= 0
                || param.mSurfaceHeight <= 0
                || param.mFrameRate <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void updateParam(BaseParam param) {
        if (param != null) {
            // After an invalid update the stored list need not be the one the textures came from.
            List<String> oldImgFilePathList = mParamIsSet
                    ? ((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList : null;
            ((PictureTemplateParam) mBaseParam).copyValueFrom((PictureTemplateParam) param);
            // The new values are copied in before they are validated. If the check fails, the
            // stored param holds the rejected values, and processData stays inactive until a valid
            // update arrives.
            if (checkParam((PictureTemplateParam) mBaseParam) == false) {
                mParamIsSet = false;
                return;
            }
            // When the image path list changes, loaded layers are released and the texture array
            // is rebuilt. An update with the same list keeps the loaded layers.
            if (mTextureInfoArray == null
                    || !((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList.equals(oldImgFilePathList)) {
                // Textures loaded for the old list are deleted before the slots are replaced, so
                // no GL texture is left without an owner.
                if (mTextureInfoArray != null) {
                    for (int i = 0; i < mTextureInfoArray.length; i++) {
                        if (mTextureInfoArray[i] != null && mTextureInfoArray[i].mTextureID != -1) {
                            OpenGlUtils.deleteTexture(mTextureInfoArray[i].mTextureID);
                        }
                    }
                }
                mTextureInfoArray = new TextureInfo[((PictureTemplateParam) mBaseParam).pictureTemplateImgFilePathList.size()];
                for (int i = 0; i < mTextureInfoArray.length; i++) {
                    mTextureInfoArray[i] = new TextureInfo();
                }
            }
            // Size-dependent resources are rebuilt only when the surface size changes. An update
            // with the same size keeps the existing resize and gauss filters, and framebuffer.
            if (mSurfaceWidth != ((PictureTemplateParam) mBaseParam).mSurfaceWidth ||
                    mSurfaceHeight != ((PictureTemplateParam) mBaseParam).mSurfaceHeight) {
                mSurfaceWidth = ((PictureTemplateParam) mBaseParam).mSurfaceWidth;
                mSurfaceHeight = ((PictureTemplateParam) mBaseParam).mSurfaceHeight;

                // Each old filter is destroyed before its replacement is created at the new size,
                // which keeps its GL resources from being orphaned.
                if (mResizeFilter != null) {
                    mResizeFilter.destroy();
                }
                mResizeFilter = new ResizeFilter();
                mResizeFilter.init(
                        mSurfaceWidth,
                        mSurfaceHeight
                );

                if (mGaussFilter != null) {
                    mGaussFilter.destroy();
                }
                mGaussFilter = new GaussFilter();
                mGaussFilter.init(
                        mSurfaceWidth,
                        mSurfaceHeight, mMediaEffectAPI);

                // The gauss strength is reset to 1.0 after every rebuild. It does not come from
                // the template param.
                mGaussParam.mGaussParam = 1.0f;
                mGaussFilter.updateParam(mGaussParam);

                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }
                // Creates exactly one framebuffer and its texture at surface size. processData
                // renders into index 0 and hands out that texture as its output.
                if (mFramebuffers == null && mFramebufferTextures == null) {
                    mFBOLen = 1;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];
                    OpenGlUtils.createFrameBuffer(mSurfaceWidth, mSurfaceHeight, mFramebuffers, mFramebufferTextures, mFBOLen);
                }
            }
            // This flag is set only after the textures and all size-dependent resources match the
            // new param.
            mParamIsSet = true;
        }
    }

    @Override
    public BaseParam getParam() {
        // Returns a copy of the stored param, so a caller that changes the result does not change
        // the filter's state.
        PictureTemplateParam param = new PictureTemplateParam();
        param.copyValueFrom((PictureTemplateParam) mBaseParam);
        return param;
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffect) {
        // On invalid arguments, mIsInit stays false. processData then logs an error and returns
        // without rendering.
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffect == null) {
            return;
        }
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffect;
        mGLProgId = OpenGLUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
                "inputTextureCoordinate");

        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataInput[1].textureID = -1;
        mTextureDataInput[1].data = null;

        // The blend filter depends only on init, not on the surface size, so updateParam never
        // rebuilds it.
        mBlendFilter = new BlendFilter();
        mBlendFilter.init();

        mIsInit = true;
    }

    @Override
    public void setTextureSize(int textureWidth, int textureHeight) {
        // This records the texture size only. Everything that is sized here follows the surface
        // size in the param.
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
    }

    @Override
    public void destroy() {
        GLES20.glDeleteProgram(mGLProgId);

        if (mResizeFilter != null) {
            mResizeFilter.destroy();
            mResizeFilter = null;
        }

        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        if (mTextureInfoArray != null) {
            for (int i = 0, size = mTextureInfoArray.length; i < size; i++) {
                TextureInfo textureInfoTemp = mTextureInfoArray[i];
                if (textureInfoTemp != null) {
                    if (textureInfoTemp.mTextureID != -1) {
                        OpenGlUtils.deleteTexture(textureInfoTemp.mTextureID);
                    }
                }
            }
            mTextureInfoArray = null;
        }

        if (mGaussFilter != null) {
            mGaussFilter.destroy();
            mGaussFilter = null;
        }

        if (mBlendFilter != null) {
            mBlendFilter.destroy();
            mBlendFilter = null;
        }

        // Zeroing the size forces the next valid updateParam to rebuild the size-dependent
        // resources, even when the size is unchanged.
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mParamIsSet = false;
        mIsInit = false;
    }

    /**
     * Draws the texture as a full-viewport quad into whatever framebuffer is currently bound,
     * using the up-down texture coordinates. The caller is responsible for binding the target.
     */
    private void backRender(int inputTextureId) {
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glUseProgram(mGLProgId);

        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.VERTEXCOORD_BUFFER);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void processData(MediaData mediaData) {
        // Logs the error and returns when the filter is not initialised or mediaData is null.
        if (mIsInit == false || mediaData == null) {
            MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit + " mParamIsSet=" + mParamIsSet);
            return;
        }
        if (mParamIsSet == false) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");
        PictureTemplateParam param = (PictureTemplateParam) mBaseParam;
        // Maps time to a frame node. For example, mFrameRate 25 gives 40 ms per frame, so a
        // timestamp of 1000 ms selects index 25. With only 20 nodes, that index is clamped to 19,
        // so the last frame holds. A negative timestamp clamps to 0.
        float perFrameDuration = 1000.0f / ((float) param.mFrameRate);

        int imgIndex = (int) (mediaData.mTimestampMs / perFrameDuration);
        int frameSize = param.pictureTemplateFrameParamNodeList.size();
        if (imgIndex < 0) {
            imgIndex = 0;
        } else if (imgIndex >= frameSize) {
            imgIndex = frameSize - 1;
        }

        PictureTemplateFrameParamNode frameParamNode = param.pictureTemplateFrameParamNodeList.get(imgIndex);
        int layerIndex = frameParamNode.layerIndex;
        // The layer index wraps around the number of images. For example, layerIndex 5 with 3
        // images uses slot 2, and the same wrapped index picks the file path.
        TextureInfo textureInfoTemp = mTextureInfoArray[layerIndex % mTextureInfoArray.length];

        // Images are loaded lazily on first use and stay resident until the image list changes
        // or destroy.
        if (-1 == textureInfoTemp.mTextureID) {
            OpenGlUtils.loadTexture(param.pictureTemplateImgFilePathList.get(layerIndex
                    % mTextureInfoArray.length), textureInfoTemp);
        }

        // A temporary MediaData carries the resized texture into the gauss filter. backRender then
        // draws whatever texture id the gauss filter leaves in it.
        MediaData mediaDataTmp = new MediaData();
        mediaDataTmp.mTextureId = mResizeFilter.resizeRender(textureInfoTemp.mTextureID,
                textureInfoTemp.mTextureWidth, textureInfoTemp.mTextureHeight);
        mGaussFilter.processData(mediaDataTmp);

        // The order matters: the background is drawn into the framebuffer first, and the blend
        // pass then draws over it in the same framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        backRender(mediaDataTmp.mTextureId);
        mBlendFilter.blendRender(textureInfoTemp.mTextureID,
                textureInfoTemp.mTextureWidth, textureInfoTemp.mTextureHeight,
                mSurfaceWidth,
                mSurfaceHeight,
                frameParamNode.gaussAngleParam,
                frameParamNode.blurRadiusParam,
                frameParamNode.rotateParam,
                frameParamNode.scaleParam,
                frameParamNode.translateXParam,
                frameParamNode.translateYParam
        );
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The caller's mediaData is pointed at this filter's framebuffer texture. That texture is
        // overwritten by the next processData call.
        mediaData.mTextureId = mFramebufferTextures[0];
        mediaData.mWidth = mSurfaceWidth;
        mediaData.mHeight = mSurfaceHeight;

        if(param.mPictureTemplateCallback != null){
            // The callback receives the wrapped slot index, not the raw layerIndex from the node.
            param.mPictureTemplateCallback.setPictureIndex(layerIndex % mTextureInfoArray.length);
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }
}
