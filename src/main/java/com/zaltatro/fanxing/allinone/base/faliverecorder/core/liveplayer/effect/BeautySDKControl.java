/*
 * Routes camera textures and face effects between two IBeautyEffectControl engines, mKugouEffect
 * and mByteDanceEffect, behind one BeautyEffect interface. The constructor registers a render
 * callback on the BeautyRenderManager singleton that feeds textures straight into mKugouEffect's
 * SDK. processTexture picks mByteDanceEffect only while it renders a face and the manager is
 * available. Face requests are dispatched by the bean's mPlan: the other engine's face is cleared
 * or paused first, and the bean's listener is wrapped so that paused work resumes once rendering
 * finishes or fails.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect;

import android.opengl.GLES20;

import com.zaltatro.fanxing.allinone.base.faliverecorder.render.beauty.BeautyRenderManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.render.beauty.RenderCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.DLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.IBeautyEffectControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.SimpleRenderFaceLister;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.BeautyEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

public class BeautySDKControl extends BeautyEffect {
    /**
     * Receives every beauty, filter and makeup setting, and renders the texture whenever
     * mByteDanceEffect is not drawing a face.
     */
    private IBeautyEffectControl mKugouEffect;
    /**
     * Renders textures only while its isRenderFace is true and BeautyRenderManager is available.
     */
    private IBeautyEffectControl mByteDanceEffect;

    public BeautySDKControl(IBeautyEffectControl kugouEffect, IBeautyEffectControl byteEffect) {
        DLog.d("Init BeautySDKControl");
        mKugouEffect = kugouEffect;
        mByteDanceEffect = byteEffect;
        //注册渲染回调：关闭混合后直接由 mKugouEffect 的 SDK 处理纹理
        BeautyRenderManager.getInstance().setRenderCallback(new RenderCallback() {
            @Override
            public int onRender(int textureId, int width, int height, int rotation,
                                TextureFrame textureFrame) {
                // Blending is switched off so the SDK's output replaces the target instead of
                // being blended with it, and it is left enabled afterwards regardless of its
                // earlier state.
                GLES20.glDisable(GLES20.GL_BLEND);
                // Calls the SDK from getSDK directly, not mKugouEffect.processTexture, and returns
                // the texture that SDK produces.
                int renderTextureId = mKugouEffect.getSDK().processTexture(textureId, width, height, rotation, textureFrame);
                GLES20.glEnable(GLES20.GL_BLEND);
                return renderTextureId;
            }
        });
    }

    @Override
    public int processTexture(int textureId, int width, int height, int rotation, TextureFrame textureFrame) {
        // Both conditions are needed: when mByteDanceEffect has a face running but the manager
        // reports unavailable, the frame falls through to mKugouEffect.
        if (mByteDanceEffect.isRenderFace() && BeautyRenderManager.getInstance().isAvailable()) {
            return mByteDanceEffect.processTexture(textureId, width, height, rotation, textureFrame);
        } else {
            return mKugouEffect.processTexture(textureId, width, height, rotation, textureFrame);
        }
    }

    @Override
    public void startMagicFace(BeautyFaceBean magicFace) {
        DLog.d("Call BeautySDKControl#startMagicFace()");
        if (magicFace == null) return;
        // Magic faces must carry a negative mDuration; zero or more is reported through
        // onRenderError and nothing is started.
        if (magicFace.mDuration >= 0) {
            if (magicFace.mListener != null) {
                magicFace.mListener.onRenderError();
            }
            return;
        }
        switch (magicFace.mPlan) {
            case BeautyFaceBean.BEAUTY_PLAN_KUGOU:
                // The other engine's magic face is cleared first, so only one engine draws a magic
                // face at a time.
                mByteDanceEffect.clearMagicFace();
                mKugouEffect.startMagicFace(magicFace);
                break;
            case BeautyFaceBean.BEAUTY_PLAN_BYTEDANCE:
                mKugouEffect.clearMagicFace();
                // The caller's listener still gets every callback; the wrapper pauses
                // mKugouEffect's activity makeup and filter, as chosen by mCloseMakeup and
                // mCloseFilter, once rendering starts, and resumes them after it finishes or
                // fails.
                magicFace.mListener = new SimpleRenderFaceLister(magicFace.mListener) {
                    @Override
                    public void onStartRender() {
                        DLog.d("On BeautySDKControl#magicFace.mListener#onStartRender()");
                        super.onStartRender();
                        mKugouEffect.pauseActBeauty(magicFace.mCloseMakeup, magicFace.mCloseFilter);
                    }

                    @Override
                    public void doFinishCallback() {
                        DLog.d("On BeautySDKControl#magicFace.mListener#doFinishCallback()");
                        super.doFinishCallback();
                        mKugouEffect.resumeActBeauty();
                    }
                };
                mByteDanceEffect.startMagicFace(magicFace);
                break;
            // An unknown plan, such as the BEAUTY_PLAN_UNKONW that wrapper sets for missing
            // material, is reported as an error.
            default:
                if (magicFace.mListener != null) {
                    magicFace.mListener.onRenderError();
                }
                break;
        }
    }

    @Override
    public void clearMagicFace() {
        DLog.d("Call BeautySDKControl#clearMagicFace()");
        mByteDanceEffect.clearMagicFace();
        mKugouEffect.clearMagicFace();
    }

    @Override
    public void startMengFace(final BeautyFaceBean mengFace) {
        DLog.d("Call BeautySDKControl#startMengFace()");
        if (mengFace == null) return;
        // The opposite rule to startMagicFace: meng faces need an mDuration of zero or more, so -1
        // is rejected here.
        if (mengFace.mDuration < 0) {
            if (mengFace.mListener != null) {
                mengFace.mListener.onRenderError();
            }
            return;
        }
        switch (mengFace.mPlan) {
            case BeautyFaceBean.BEAUTY_PLAN_KUGOU:
                // While mKugouEffect renders the meng face, mByteDanceEffect's effect face is
                // paused, and it is resumed from doFinishCallback.
                mengFace.mListener = new SimpleRenderFaceLister(mengFace.mListener) {
                    @Override
                    public void onStartRender() {
                        DLog.d("On BeautySDKControl#mengFace.mListener#onStartRender()");
                        super.onStartRender();
                        mByteDanceEffect.pauseEffectFace();
                    }

                    @Override
                    public void doFinishCallback() {
                        DLog.d("On BeautySDKControl#mengFace.mListener#doFinishCallback()");
                        super.doFinishCallback();
                        mByteDanceEffect.resumeEffectFace();
                    }
                };
                mKugouEffect.startMengFace(mengFace);
                break;
            case BeautyFaceBean.BEAUTY_PLAN_BYTEDANCE:
                // Here mKugouEffect gives up both its effect face and its activity beauty for as
                // long as the face renders.
                mengFace.mListener = new SimpleRenderFaceLister(mengFace.mListener) {
                    @Override
                    public void onStartRender() {
                        DLog.d("On BeautySDKControl#mengFace.mListener#onStartRender()");
                        super.onStartRender();
                        mKugouEffect.pauseEffectFace();
                        mKugouEffect.pauseActBeauty(mengFace.mCloseMakeup, mengFace.mCloseFilter);
                    }

                    // The effect face and activity beauty are resumed from doFinishCallback, after
                    // both success and error.
                    @Override
                    public void doFinishCallback() {
                        DLog.d("On BeautySDKControl#mengFace.mListener#doFinishCallback()");
                        super.doFinishCallback();
                        mKugouEffect.resumeEffectFace();
                        mKugouEffect.resumeActBeauty();
                    }
                };
                mByteDanceEffect.startMengFace(mengFace);
                break;
            default:
                if (mengFace.mListener != null) {
                    mengFace.mListener.onRenderError();
                }
                break;
        }
    }

    @Override
    public void setBeautyAndDeformFace(int beauty, float deform) {
        DLog.d("Call BeautySDKControl#setBeautyAndDeformFace(%d, %f)", beauty, deform);
        // These settings are forwarded to mKugouEffect only; mByteDanceEffect never receives them
        // from this class.
        mKugouEffect.setBeautyAndDeformFace(beauty, deform);
    }

    @Override
    public void setFilter(String path, float value) {
        DLog.d("Call BeautySDKControl#setFilter(%s, %f)", path, value);
        mKugouEffect.setFilter(path, value);
    }

    @Override
    public void setMakeupEffect(int type, String path, float value) {
        DLog.d("Call BeautySDKControl#setMakeupEffect(%d, %s, %f)", type, path, value);
        mKugouEffect.setMakeupEffect(type, path, value);
    }

    @Override
    public void switchMakeupEnable(boolean enable) {
        mKugouEffect.switchMakeupEnable(enable);
    }

    @Override
    public void release() {
        DLog.d("Call BeautySDKControl#release()");
        // Both engines are released, but the render callback registered in the constructor is not
        // cleared here.
        mKugouEffect.release();
        mByteDanceEffect.release();
    }
}
