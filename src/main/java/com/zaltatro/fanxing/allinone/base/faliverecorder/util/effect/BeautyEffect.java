/*
 * Abstract face-beautification contract with every body left to subclasses. Frames go through
 * processTexture as a texture id with size, rotation and a TextureFrame. Configuration covers
 * typed float adjustments, filter and makeup asset paths with strengths, and a makeup on/off
 * switch. Face effects are started from a BeautyFaceBean, and clearMagicFace and release are also
 * available.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

public abstract class BeautyEffect {
    /**
     * Returns an int whose meaning is set by the implementation; this contract does not say how it
     * relates to the input textureId.
     */
    public abstract int processTexture(int textureId, int width, int height, int rotation, TextureFrame frame);

    public abstract void setBeautyAndDeformFace(int type, float value);

    public abstract void setFilter(String path, float strength);

    public abstract void setMakeupEffect(int type, String path, float strength);

    public abstract void clearMagicFace();

    public abstract void switchMakeupEnable(boolean enable);

    public abstract void startMagicFace(BeautyFaceBean bean);

    public abstract void release();

    public abstract void startMengFace(BeautyFaceBean bean);
}
