/*
 * Drives 3D face stickers through an engine filter obtained from MediaEffectAPI. init creates that
 * engine filter and a texture at the frame size to receive its output. updateParam checks the two
 * sticker paths and passes them to the engine. processData forwards the frame's timestamp and up
 * to five faces of landmarks, then swaps in the output texture when rendering succeeds. A frame
 * without a detected face, or one that arrives while no accepted paths are set, is left as it was.
 * updateParam relies on the API and engine ID stored by init, so init has to come first.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.io.File;

public class Sticker3DFilter extends BaseFilter {
    private final String TAG = Sticker3DFilter.class.getSimpleName();
    /**
     * Engine handle returned by createFilter; destroy releases it only when it is not 0.
     */
    private int mSticker3DFilterID = 0;
    /**
     * Face count the current facePoints array holds, so a new array is made only when the detected
     * count changes.
     */
    private int mCurrentFaceCount = 0;

    public Sticker3DFilter() {
        super();
        mFilterType = 23;
        mBaseParam = new Sticker3DParam();
    }

    /**
     * Passes only when neither path is empty and a file exists at jsonPath.
     */
    private boolean checkParam(Sticker3DParam param) {
        if (param.jsonPath == null || "".equals(param.jsonPath) ||
                param.jsonParentPath == null || "".equals(param.jsonParentPath)) {
            return false;
        }
        if (param.jsonPath == null || param.jsonPath == "") {
            return true;
        }
        if (!(new File(param.jsonPath)).exists()) {
            return false;
        }
        return true;
    }

    /**
     * mParamIsSet is set before the checks and cleared on a bad path or a non-zero engine result,
     * so rendering pauses until a later update succeeds. A rejected value still stays copied in
     * mBaseParam.
     */
    public void updateParam(BaseParam param) {
        if (param != null) {
            mParamIsSet = true;
            ((Sticker3DParam) mBaseParam).copyValueFrom((Sticker3DParam) param);
            if (!checkParam((Sticker3DParam) mBaseParam)) {
                mParamIsSet = false;
                return;
            }
            mFilterParam.sPathArray[0] = ((Sticker3DParam) mBaseParam).jsonPath ;
            mFilterParam.sPathArray[1] = ((Sticker3DParam) mBaseParam).jsonParentPath;
            int result = mMediaEffectAPI.setFilterParam(mSticker3DFilterID, mFilterParam);
            if (result != 0) {
                mParamIsSet = false;
                MediaEffectLog.e(TAG, "setFilterParam error mSticker3DFilterID=" + mSticker3DFilterID + " result=" + result);
            }
        }
    }

    /**
     * Hands out the live settings object rather than a copy.
     */
    public BaseParam getParam() {
        return mBaseParam;
    }

    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        if (textureWidth > 0 && textureHeight > 0 && mediaEffectAPI != null) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;

            mFilterInitParam.nTextureWidth = mTextureWidth;
            mFilterInitParam.nTextureHeight = mTextureHeight;

            mSticker3DFilterID = mMediaEffectAPI.createFilter(23, mFilterInitParam);

            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;

            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;

            // Engine output lands in this texture, which then replaces the frame's texture in
            // processData.
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
            mTextureDataOutput.data = null;

            mIsInit = true;

            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight +
                    " mSticker3DFilterID=" + mSticker3DFilterID);
        }
    }

    public void destroy() {
        if (!mIsInit) {
            return;
        }

        if (mSticker3DFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mSticker3DFilterID);
            mSticker3DFilterID = 0;
            mIsInit = false;
        }

        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }

        mIsInit = false;
    }

    private boolean checkDetectResult(MediaData mediaData) {
        if (mediaData.mCurrentFaceCount <= 0 ||
                mediaData.mFaceDetectResult == null || mediaData.mFaceDetectResult.length < 1) {
            return false;
        }
        return true;
    }

    /**
     * Each face takes 212 floats, as 106 x,y pairs: point 5 of face 2 is x at 2*212 + 5*2 = 434
     * and y at 435. More than five faces are cut to five.
     */
    private void updateDetectResult(MediaData mediaData) {
        int currentFaceCount = mediaData.mCurrentFaceCount;
        if (currentFaceCount > 5) {
            currentFaceCount = 5;
        }
        mRenderParam.faceCount = currentFaceCount;
        if (mCurrentFaceCount != currentFaceCount) {
            mCurrentFaceCount = currentFaceCount;
            mRenderParam.facePoints = new float[mCurrentFaceCount * 2 * 106];
        }
        for (int i = 0; i < currentFaceCount; i++) {
            for (int j = 0; j < 106; j++) {
                float x = mediaData.mFaceDetectResult[i].facePoints[j].x;
                float y = mediaData.mFaceDetectResult[i].facePoints[j].y;
                mRenderParam.facePoints[i * 2 * 106 + j * 2] = x;
                mRenderParam.facePoints[i * 2 * 106 + j * 2 + 1] = y;
            }
        }
    }

    public void processData(MediaData mediaData) {
        if (mIsInit && mediaData != null && -1 != mediaData.mTextureId && mParamIsSet && checkDetectResult(mediaData)) {
            mTextureDataInput[0].textureID = mediaData.mTextureId;
            mTextureDataInput[0].data = null;

            mTextureDataOutput.data = null;

            mRenderParam.pts = mediaData.mTimestampMs;
            updateDetectResult(mediaData);

            // A non-zero result is logged and the frame keeps its original texture.
            int result = mMediaEffectAPI.renderFilter(mSticker3DFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
            if (result != 0) {
                MediaEffectLog.e(TAG, "renderFilter error mSticker3DFilterID=" + mSticker3DFilterID + " result=" + result);
                return;
            }
            mediaData.mTextureId = mTextureDataOutput.textureID;
        }
    }
}
