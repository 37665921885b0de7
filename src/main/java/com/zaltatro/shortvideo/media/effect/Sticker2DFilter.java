/*
 * Hands face-tracked 2D stickers to a rendering engine reached through MediaEffectAPI. init
 * creates an engine filter and an output texture at the frame size, and updateParam checks the
 * sticker paths and sends them to that engine filter. processData copies up to five faces of
 * landmark points into the render parameters and lets the engine draw the input texture into the
 * output texture. Frames with no detected face, or arriving before valid paths are set, pass
 * through unchanged. init must run before updateParam, which uses the API and the engine filter ID
 * that init stores.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.io.File;

public class Sticker2DFilter extends BaseFilter {
    private final String TAG = Sticker2DFilter.class.getSimpleName();
    /**
     * Engine handle from createFilter; 0 means none, which destroy checks before releasing it.
     */
    private int mSticker2DFilterID = 0;
    /**
     * Face count the facePoints array was last sized for, so the array is reallocated only when
     * the count changes.
     */
    private int mCurrentFaceCount = 0;

    public Sticker2DFilter() {
        super();
        mFilterType = 21;
        mBaseParam = new Sticker2DParam();
    }

    /**
     * Accepts only when both paths are non-empty and the file at jsonPath exists on disk.
     */
    private boolean checkParam(Sticker2DParam param) {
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
     * The flag is raised first and cleared on any failure, so a rejected path or a non-zero engine
     * result stops rendering until a later call succeeds. The copied paths stay in mBaseParam even
     * when rejected.
     */
    public void updateParam(BaseParam param) {
        if (param != null) {
            mParamIsSet = true;
            ((Sticker2DParam) mBaseParam).copyValueFrom((Sticker2DParam) param);
            if (!checkParam((Sticker2DParam) mBaseParam)) {
                mParamIsSet = false;
                return;
            }
            mFilterParam.sPathArray[0] = ((Sticker2DParam) mBaseParam).jsonPath;
            mFilterParam.sPathArray[1] = ((Sticker2DParam) mBaseParam).jsonParentPath;
            int result = mMediaEffectAPI.setFilterParam(mSticker2DFilterID, mFilterParam);
            if (result != 0) {
                mParamIsSet = false;
                MediaEffectLog.e(TAG, "setFilterParam error mSticker2DFilterID=" + mSticker2DFilterID + " result=" + result);
            }
        }
    }

    /**
     * Returns the filter's own object, not a copy, so edits to it change the stored paths.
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

            mSticker2DFilterID = mMediaEffectAPI.createFilter(21, mFilterInitParam);

            mTextureDataInput[0].textureID = -1;
            mTextureDataInput[0].data = null;

            mTextureDataInput[1].textureID = -1;
            mTextureDataInput[1].data = null;

            // The engine writes into this texture, which processData hands on as the frame's
            // texture.
            mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
            mTextureDataOutput.data = null;

            mIsInit = true;

            MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight +
                    " mSticker2DFilterID=" + mSticker2DFilterID);
        }
    }

    public void destroy() {
        if (!mIsInit) {
            return;
        }

        if (mSticker2DFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mSticker2DFilterID);
            mSticker2DFilterID = 0;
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
     * Stores 106 x,y pairs per face: face 1, point 3 lands at 1*212 + 3*2 = 218 for x and 219 for
     * y. Counts above five are cut to five.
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

    /**
     * On a non-zero render result the frame keeps its input texture.
     */
    public void processData(MediaData mediaData) {
        if (mIsInit && mediaData != null && -1 != mediaData.mTextureId && mParamIsSet && checkDetectResult(mediaData)) {
            mTextureDataInput[0].textureID = mediaData.mTextureId;
            mTextureDataInput[0].data = null;

            mTextureDataOutput.data = null;

            mRenderParam.pts = mediaData.mTimestampMs;
            updateDetectResult(mediaData);

            int result = mMediaEffectAPI.renderFilter(mSticker2DFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
            if (result != 0) {
                MediaEffectLog.e(TAG, "renderFilter error mSticker2DFilterID=" + mSticker2DFilterID + " result=" + result);
                return;
            }
            mediaData.mTextureId = mTextureDataOutput.textureID;
        }
    }
}
