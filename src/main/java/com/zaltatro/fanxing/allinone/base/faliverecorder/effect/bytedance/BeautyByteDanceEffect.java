/*
 * Adapts the shared ByteDanceHandler singleton to the BaseBeautySDK interface. The constructor
 * starts the handler's environment, and processTexture forwards each frame together with the
 * detector's face result. startRenderFace and stopRenderFace turn a BeautyFaceBean into sticker,
 * filter and makeup calls on the handler. Because ByteDanceDetect uses the same singleton,
 * release() here tears down the detector's handler too. The beauty/deform, filter-path, makeup and
 * style setters do nothing beyond at most a log line.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BaseBeautySDK;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.DLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

import java.util.LinkedList;
import java.util.List;

public class BeautyByteDanceEffect extends BaseBeautySDK {

    /**
     * If initEnv fails, the handler stays uninitialized and its render and setter calls return
     * early, so this effect passes frames through untouched.
     */
    public BeautyByteDanceEffect(Context context) {
        DLog.d("Init BeautyByteDanceEffect");
        ByteDanceHandler.getInstance().initEnv(context);
    }

    /**
     * Only a FaceDetectInfo carries the raw detection the handler needs; any other TextureFrame is
     * passed as null, which outside direct-render mode makes the handler hand back the input
     * texture. The result is targetTexture when rendering succeeds, otherwise thizTexture.
     */
    @Override
    public int processTexture(int thizTexture, int texWidth, int texHeight, int targetTexture, TextureFrame faceResult) {
        thizTexture = ByteDanceHandler.getInstance().renderTexture(thizTexture, texWidth, texHeight, targetTexture,
                faceResult instanceof FaceDetectInfo ? (FaceDetectInfo) faceResult : null);

        // 渲染后解绑FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return thizTexture;
    }

    @Override
    public void startRenderFace(BeautyFaceBean faceBean) {
        DLog.d("Call BeautyByteDanceEffect#startRenderFace()");
        applyFaceBean(faceBean);
    }

    /**
     * The passed bean is ignored; clearing goes through applyFaceBean(null), which resets sticker,
     * filter and makeup together.
     */
    @Override
    public void stopRenderFace(BeautyFaceBean faceBean) {
        DLog.d("Call BeautyByteDanceEffect#stopRenderFace()");
        applyFaceBean(null);
    }

    @Override
    public void setBeautyAndDeformFace(int value, float ratio) {
        DLog.d("Call BeautyByteDanceEffect#setBeautyAndDeformFace()  no-support");
    }

    @Override
    public void setFilterPath(String filterPath, float ratio) {
        DLog.d("Call BeautyByteDanceEffect#setFilterPath()  no-support");
    }

    @Override
    public void setMakeupEffect(int type, String path, float ratio) {
        DLog.d("Call BeautyByteDanceEffect#setMakeupEffect()  no-support");
    }

    @Override
    public void switchMakeupEnable(boolean enable) {
        DLog.d("Call BeautyByteDanceEffect#switchMakeupEnable()  no-support");
    }

    @Override
    public void release() {
        DLog.d("Call BeautyByteDanceEffect#release()");
        ByteDanceHandler.getInstance().release();
    }

    /**
     * Filter and makeup strengths are scaled by 1/100 before reaching the handler, e.g.
     * mFilterValue 75 becomes 0.75. Every makeup item shares mMakeupValuel as its intensity. A
     * null or empty sticker path clears the sticker inside the handler.
     */
    private void applyFaceBean(BeautyFaceBean faceBean) {
        ByteDanceHandler handler = ByteDanceHandler.getInstance();
        if (faceBean != null) {
            DLog.d("check BeautyByteDanceEffect#handler.setSticker()");
            handler.setSticker(faceBean.mStickerPath);

            if (!TextUtils.isEmpty(faceBean.mFilterPath)) {
                DLog.d("check BeautyByteDanceEffect#handler.setFilter()");
                handler.setFilter(faceBean.mFilterPath, faceBean.mFilterValue / 100F);
            } else {
                handler.setFilter(null, 0);
            }

            // 组织各美妆节点，开始渲染
            List<MakeupItem> makeupItems = new LinkedList<>();
            // Each non-empty makeup path becomes one node, in the fixed order blush, brow, eye
            // shadow, facial, hair, lip, pupil. The handler registers all paths at once and then
            // sets each node's intensity under its nodeKey.
            if (!TextUtils.isEmpty(faceBean.mMakeupBlushPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupBlushPath;
                item.nodeKey = "Internal_Makeup_Blusher";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupEyebrowPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupEyebrowPath;
                item.nodeKey = "Internal_Makeup_Brow";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupEyeshadowPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupEyeshadowPath;
                item.nodeKey = "Internal_Makeup_Eye";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupFaciaPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupFaciaPath;
                item.nodeKey = "Internal_Makeup_Facial";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupHairPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupHairPath;
                item.nodeKey = "";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupLipPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupLipPath;
                item.nodeKey = "Internal_Makeup_Lips";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }
            if (!TextUtils.isEmpty(faceBean.mMakeupPupilPath)) {
                MakeupItem item = new MakeupItem();
                item.path = faceBean.mMakeupPupilPath;
                item.nodeKey = "Internal_Makeup_Pupil";
                item.intensity = faceBean.mMakeupValuel / 100F;
                makeupItems.add(item);
            }

            // When no makeup path is set, setMakeup is not called, so the handler keeps whichever
            // list it held before.
            if (makeupItems.size() > 0) {
                DLog.d("check BeautyByteDanceEffect#handler.setMakeup() size=%d", makeupItems.size());
                handler.setMakeup(makeupItems);
            }
        } else {
            // Null bean clears everything; setMakeup(null) stores null, so later node updates skip
            // the makeup step.
            handler.setSticker(null);
            handler.setFilter(null, 0);
            handler.setMakeup(null);
        }
    }

    @Override
    public void setUserStyleEffect(String styleId, boolean useLut) {
    }

    // 设置风格化lut参数
    @Override
    public void setUserStyleLutEffectIntensity(float ratio) {
    }

    // 设置风格化妆容参数
    @Override
    public void setUserStyleMakeUpEffectIntensity(float ratio) {
    }
}
