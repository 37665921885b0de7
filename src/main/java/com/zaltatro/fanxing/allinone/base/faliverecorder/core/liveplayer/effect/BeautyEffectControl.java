/*
 * Wraps a BaseBeautySDK and passes processing and face-shape settings straight through, while
 * keeping the filter, the makeup switch and the face sticker. Pause calls turn these off in the
 * SDK without losing the stored values, and resume calls push them back. A setter called while
 * paused is only stored, so the latest value returns on resume.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BaseBeautySDK;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.IBeautyEffectControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

/**
 * Drives one beauty SDK as a beauty stage. It keeps the current sticker, filter and makeup switch,
 * so that pausing them (for a while, e.g. during a PK) and resuming puts back what was set.
 */
public class BeautyEffectControl extends IBeautyEffectControl {

    private final BaseBeautySDK sdk;

    /**
     * This is the sticker started last. It is kept while face rendering is paused so that
     * resumeEffectFace can start it again.
     */
    private BeautyFaceBean currentFace;
    private boolean renderFace = true;

    private String filterPath;
    private float filterStrength;
    private boolean filterPaused;

    private boolean makeupEnabled;
    private boolean makeupPaused;

    public BeautyEffectControl(BaseBeautySDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public int processTexture(int textureId, int width, int height, int rotation, TextureFrame frame) {
        return sdk.processTexture(textureId, width, height, rotation, frame);
    }

    @Override
    public void setBeautyAndDeformFace(int type, float value) {
        sdk.setBeautyAndDeformFace(type, value);
    }

    @Override
    public void setFilter(String path, float strength) {
        filterPath = path;
        filterStrength = strength;
        // While the filter is paused, the new filter is only stored, so the SDK stays at strength
        // zero until resumeActBeauty applies the new path and strength.
        if (!filterPaused) {
            sdk.setFilterPath(path, strength);
        }
    }

    @Override
    public void setMakeupEffect(int type, String path, float strength) {
        sdk.setMakeupEffect(type, path, strength);
    }

    @Override
    public void switchMakeupEnable(boolean enable) {
        makeupEnabled = enable;
        // Makeup works the same way: while paused, the switch waits for resumeActBeauty.
        if (!makeupPaused) {
            sdk.switchMakeupEnable(enable);
        }
    }

    @Override
    public void startMagicFace(BeautyFaceBean bean) {
        // The old sticker is stopped only when a different bean replaces it. A null bean stops the
        // old sticker and clears the current one. The same bean again is not stopped, but it is
        // restarted when rendering is on.
        if (currentFace != null && currentFace != bean) {
            sdk.stopRenderFace(currentFace);
        }
        currentFace = bean;
        // With face rendering paused, the bean is only recorded, and resumeEffectFace starts it
        // later.
        if (renderFace && bean != null) {
            sdk.startRenderFace(bean);
        }
    }

    @Override
    public void startMengFace(BeautyFaceBean bean) {
        startMagicFace(bean);
    }

    @Override
    public void clearMagicFace() {
        if (currentFace != null) {
            sdk.stopRenderFace(currentFace);
            currentFace = null;
        }
    }

    @Override
    public void release() {
        sdk.release();
    }

    @Override
    public void pauseActBeauty(boolean closeMakeup, boolean closeFilter) {
        // Each part pauses only once, so a repeated pause changes nothing and resume still sees
        // the values from before the first pause.
        if (closeMakeup && !makeupPaused) {
            makeupPaused = true;
            sdk.switchMakeupEnable(false);
        }
        if (closeFilter && !filterPaused) {
            filterPaused = true;
            // The filter is muted by giving its current path strength 0 instead of removing it,
            // and filterStrength keeps the real value for resume.
            sdk.setFilterPath(filterPath, 0f);
        }
    }

    @Override
    public void resumeActBeauty() {
        if (makeupPaused) {
            makeupPaused = false;
            sdk.switchMakeupEnable(makeupEnabled);
        }
        if (filterPaused) {
            filterPaused = false;
            sdk.setFilterPath(filterPath, filterStrength);
        }
    }

    @Override
    public void pauseEffectFace() {
        // With no sticker set, only the flag changes, and a later startMagicFace just records its
        // bean.
        if (renderFace) {
            renderFace = false;
            if (currentFace != null) {
                sdk.stopRenderFace(currentFace);
            }
        }
    }

    @Override
    public void resumeEffectFace() {
        if (!renderFace) {
            renderFace = true;
            if (currentFace != null) {
                sdk.startRenderFace(currentFace);
            }
        }
    }

    @Override
    public boolean isRenderFace() {
        return renderFace;
    }

    @Override
    public BaseBeautySDK getSDK() {
        return sdk;
    }
}
