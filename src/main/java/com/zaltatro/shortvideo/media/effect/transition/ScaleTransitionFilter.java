/*
 * Renders a zoom-and-blur transition frame. renderScaleTransition turns a progress value into a
 * scale amount and a blur amount using two Bezier easing curves, one for each half of the
 * transition. transitionRender then runs the input through a scale filter and a blur filter, both
 * created through MediaEffectAPI. The scale result goes into mTextureDataOutput, and the blur
 * reads it and writes into mTextureDataOutput1. The id of mTextureDataOutput1 is returned, or -1
 * when any set or render step fails. init creates both filters and both textures, and destroy
 * releases them.
 */
package com.zaltatro.shortvideo.media.effect.transition;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.base.BezierCurve;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.TextureData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class ScaleTransitionFilter extends BaseFilter {
    private final String TAG = ScaleTransitionFilter.class.getSimpleName();

    private int mScaleFilterID = 0;
    private int mBlurFilterID = 0;

    /**
     * Receives the blur pass output. This texture is what a successful render returns.
     */
    private TextureData mTextureDataOutput1 = new TextureData();

    private BezierCurve mBezierCurveIn = null;
    private BezierCurve mBezierCurveOut = null;

    public ScaleTransitionFilter() {
        // The in curve eases the first half of the progress range, and the out curve eases the
        // second half.
        mBezierCurveIn = new BezierCurve(0.55, 0, 0.81, 0.44);
        mBezierCurveOut = new BezierCurve(0.22, 0.39, 0.3, 1);
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffect) {
        if (textureWidth <= 0 || textureHeight <= 0 || mediaEffect == null) {
            return;
        }
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mMediaEffectAPI = mediaEffect;
        mFilterInitParam.nTextureWidth = mTextureWidth;
        mFilterInitParam.nTextureHeight = mTextureHeight;
        // destroy treats a filter id of 0 as "not created".
        mScaleFilterID = mMediaEffectAPI.createFilter(33, mFilterInitParam);
        mBlurFilterID = mMediaEffectAPI.createFilter(34, mFilterInitParam);
        mTextureDataInput[0].textureID = -1;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput.data = null;
        mTextureDataOutput1.textureID = OpenGlUtils.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mTextureDataOutput1.data = null;
        mIsInit = true;

        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight +
                " mScaleFilterID=" + mScaleFilterID + " mBlurFilterID=" + mBlurFilterID);
    }

    @Override
    public void destroy() {
        // Released ids are reset to 0 and deleted textures to -1, so a second destroy call
        // releases nothing again.
        if (mScaleFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mScaleFilterID);
            mScaleFilterID = 0;
        }
        if (mBlurFilterID != 0) {
            mMediaEffectAPI.destroyFilter(mBlurFilterID);
            mBlurFilterID = 0;
        }
        if (mTextureDataOutput.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput.textureID);
            mTextureDataOutput.textureID = -1;
        }
        if (mTextureDataOutput1.textureID != -1) {
            OpenGlUtils.deleteTexture(mTextureDataOutput1.textureID);
            mTextureDataOutput1.textureID = -1;
        }
        mIsInit = false;
    }

    private int transitionRender(float scaleValue, float blurValue,
                                 int textureID) {
        // Both filters share slot 0 of mFilterParam, so each value has to be set right before its
        // own filter is configured.
        mFilterParam.fValueArray[0] = scaleValue;
        int result = mMediaEffectAPI.setFilterParam(mScaleFilterID, mFilterParam);
        if (result != 0) {
            MediaEffectLog.e(TAG, "setFilterParam error mScaleFilterID=" + mScaleFilterID + " result=" + result);
            return -1;
        }
        mTextureDataInput[0].textureID = textureID;
        mTextureDataInput[0].data = null;
        result = mMediaEffectAPI.renderFilter(mScaleFilterID, mTextureDataInput, 1, mTextureDataOutput, mRenderParam);
        if (result != 0) {
            MediaEffectLog.e(TAG, "renderFilter error mScaleFilterID=" + mScaleFilterID + " result=" + result);
            return -1;
        }

        mFilterParam.fValueArray[0] = blurValue;
        result = mMediaEffectAPI.setFilterParam(mBlurFilterID, mFilterParam);
        if (result != 0) {
            MediaEffectLog.e(TAG, "setFilterParam error mBlurFilterID=" + mBlurFilterID + " result=" + result);
            return -1;
        }
        // The scaled texture becomes the blur filter's input, which chains the two passes.
        mTextureDataInput[0].textureID = mTextureDataOutput.textureID;
        mTextureDataInput[0].data = null;
        result = mMediaEffectAPI.renderFilter(mBlurFilterID, mTextureDataInput, 1, mTextureDataOutput1, mRenderParam);
        if (result != 0) {
            MediaEffectLog.e(TAG, "renderFilter error mBlurFilterID=" + mBlurFilterID + " result=" + result);
            return -1;
        }

        return mTextureDataOutput1.textureID;
    }

    /**
     * Progress is not clamped. Values outside 0..1 pass curve x values outside 0..1 to the curves.
     */
    public int renderScaleTransition(int textureID, float progress) {
        mTextureDataInput[0].textureID = textureID;
        mTextureDataInput[0].data = null;
        mTextureDataOutput.data = null;

        float scaleValue = 0;
        float blurValue = 0;
        float bezierCurveX = -1;
        float bezierCurveY = -1;
        // In the first half, x is progress / 0.5; for example, 0.25 gives x = 0.5. Scale is 1 +
        // 0.3y and blur is y. In the second half, for example progress 0.75, x is again 0.5. Scale
        // is 0.6 + 0.4y and blur is 1 - y.
        if (progress <= 0.5f) {
            bezierCurveX = progress / 0.5f;
            bezierCurveY = (float) mBezierCurveIn.yoffsetAt(bezierCurveX);
            scaleValue = 0.3f * bezierCurveY + 1.0f;
            blurValue = bezierCurveY;
        } else {
            bezierCurveX = (progress - 0.5f) / 0.5f;
            bezierCurveY = (float) mBezierCurveOut.yoffsetAt(bezierCurveX);
            scaleValue = 0.6f + (1 - 0.6f) * bezierCurveY;
            blurValue = 1.0f - bezierCurveY;
        }
        return transitionRender(scaleValue, blurValue, textureID);
    }
}
