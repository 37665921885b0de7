/*
 * Extends BeautyEffect with the pause, resume and face-status calls BeautySDKControl uses to
 * coordinate two engines, plus access to the underlying BaseBeautySDK; wrapper builds a
 * BeautyEffectControl around a given SDK.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.BeautyEffectControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.BeautyEffect;

public abstract class IBeautyEffectControl extends BeautyEffect {

    public abstract void pauseActBeauty(boolean mCloseMakeup, boolean mCloseFilter);

    public abstract void resumeActBeauty();

    public abstract void pauseEffectFace();

    public abstract void resumeEffectFace();

    public abstract boolean isRenderFace();

    public abstract BaseBeautySDK getSDK();

    public static IBeautyEffectControl wrapper(BaseBeautySDK delegate) {
        return new BeautyEffectControl(delegate);
    }
}
