/*
 * Applies beauty, filter, makeup, material and hand effects to GL textures through one
 * NativeVideoEffect. The constructor creates the native effect and registers a callback listener,
 * and release destroys it and unregisters. Every method except switchMakeupEnable and
 * setTrackListener does nothing unless the initialized flag is set. Setters push parameters to the
 * native object, caching filter and makeup paths so an unchanged path is not reloaded.
 * processTexture turns each frame's detected faces into a reused KuGouFaceInfo with normalized
 * coordinates and gender flags from setFlags, renders it, and can copy the result into a
 * destination texture.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.beauty.effect;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import com.zaltatro.beauty.KuGouBeautyCallBack;
import com.zaltatro.beauty.KuGouFaceInfo;
import com.zaltatro.beauty.KuGouHandInfo;
import com.zaltatro.beauty.NativeVideoEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BaseBeautySDK;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.DLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.FaceTracker;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.ToggleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 美颜视频效果
 *
 */
public class NativeBeautyEffect extends BaseBeautySDK implements ToggleListener, FaceTracker {

    /**
     * Set only at the end of the constructor and cleared in release, it gates calls so none reach
     * the nulled videoEffect after release.
     */
    private boolean initialized;
    /**
     * Created on the first notifyTrack with capacity 1 and reused afterwards.
     */
    private KuGouHandInfo handInfo;
    private NativeVideoEffect videoEffect;

    /**
     * Material currently rendering; set by startRenderFace, cleared by stopRenderFace and release,
     * and read by the callback to report render errors.
     */
    private BeautyFaceBean beautyBean;
    /**
     * Reused for every frame by buildFaceInfo; its capacity of 5 matches the face clamp there.
     */
    private KuGouFaceInfo faceInfo = new KuGouFaceInfo(5);

    private TrackListener listener;
    /**
     * Chooses between BeautyRender and BeautyRenderNoMakeUp on each frame.
     */
    private boolean makeupEnabled = true;
    /**
     * Last lookup-table path sent, so an identical path is not reloaded.
     */
    private String filterPath;
    /**
     * Last file sent for each makeup type.
     */
    private Map<Integer, String> makeupPaths = new HashMap<>();
    /**
     * Female flag per face index; faces past its length default to female.
     */
    boolean[] faceGenders;

    /**
     * skipFrameCount is handed to SetKuGouHandEffectFps, and the callback is registered on the
     * shared KuGouBeautyCallBack instance; release clears it with null.
     */
    public NativeBeautyEffect(Context context, final int skipFrameCount) {
        DLog.d("Init BeautyKugouEffect(%d)", skipFrameCount);
        videoEffect = new NativeVideoEffect(context);
        videoEffect.SetKuGouHandEffectFps(skipFrameCount);
        KuGouBeautyCallBack.instance().SetKuGouBeautyListener(beautyCallback);
        initialized = true;
    }

    /**
     * Before init, or after release, the input texture is returned unchanged.
     */
    @Override
    public int processTexture(int textureId, int width, int height, final int dstTextureId, TextureFrame inputTextureFrame) {
        if (!initialized) {
            return textureId;
        }

        KuGouFaceInfo info = buildFaceInfo(inputTextureFrame);
        if (makeupEnabled) {
            textureId = videoEffect.BeautyRender(textureId, width, height, info);
        } else {
            textureId = videoEffect.BeautyRenderNoMakeUp(textureId, width, height, info);
        }

        // With -1 the rendered texture id is returned; otherwise the result is drawn onto
        // dstTextureId and that id is returned.
        if (dstTextureId == -1) {
            return textureId;
        }

        videoEffect.KuGouDrawOnTexture(textureId, width, height, dstTextureId);
        return dstTextureId;
    }

    /**
     * Free materials use path type 2 and others type 1; stopRenderFace derives the same type from
     * mIsFree to disable it. The bean is kept so render errors can reach its listener.
     */
    @Override
    public void startRenderFace(BeautyFaceBean faceBean) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#startRenderFace()");
        final boolean isFreeMaterial = faceBean.mIsFree;
        final int pathType = isFreeMaterial ? 2 : 1;
        videoEffect.SetKuGouEffectPath(faceBean.mMaterialPath, pathType);
        videoEffect.SetKuGouEffectEnable(pathType, true);
        this.beautyBean = faceBean;
    }

    /**
     * Only disables the path type; the material path stays set in the native object.
     */
    @Override
    public void stopRenderFace(BeautyFaceBean faceBean) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#stopRenderFace()");
        final boolean isFreeMaterial = faceBean.mIsFree;
        final int pathType = isFreeMaterial ? 2 : 1;
        videoEffect.SetKuGouEffectEnable(pathType, false);
        this.beautyBean = null;
    }

    @Override
    public void setBeautyAndDeformFace(int key, float value) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#setBeautyAndDeformFace(%d, %f)", key, value);
        BeautyParam param = getBeautyParam(key);
        if (param != null) {
            videoEffect.SetKuGouBeautyTensity(param.type,param.value,value);
        }
    }

    @Override
    public void setFilterPath(String filterPath, float tensity) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#setFilterPath(%s, %f)", filterPath, tensity);
        // TextUtils.equals treats two nulls as equal, so a null path is never sent while no path
        // has been set.
        if(!TextUtils.equals(filterPath, this.filterPath)) {
            videoEffect.SetKuGouFilterLookTablePngPath(filterPath);
            this.filterPath = filterPath;
        }
        // The tensity is always applied, under type 2 and index 1, even when the path was not
        // reloaded.
        videoEffect.SetKuGouBeautyTensity(2,1,tensity);
    }

    @Override
    public void setMakeupEffect(int type, String filename, float value) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#setMakeupEffect(%d, %s, %f)", type, filename, value);
        // The containsKey check makes the first null filename for a type still get sent, since get
        // would also return null.
        if (!makeupPaths.containsKey(type) || !TextUtils.equals(filename, makeupPaths.get(type))) {
            makeupPaths.put(type, filename);
            videoEffect.SetKuGouMakeUpPath(filename, type);
        }
        videoEffect.SetKuGouMakeUpTensity(type, value);
    }

    @Override
    public void switchMakeupEnable(boolean enable) {
        makeupEnabled = enable;
    }

    @Override
    public void release() {
        DLog.d("Call BeautyKugouEffect#release()");
        if (!initialized) {
            return;
        }

        initialized = false;
        videoEffect.DestroyBeauty();
        videoEffect = null;
        listener = null;
        beautyBean = null;
        KuGouBeautyCallBack.instance().SetKuGouBeautyListener(null);
        DLog.d("Check BeautyKugouEffect#release finish");
    }

    @Override
    public void notifyTrack(Rect handRect, final int detectHandSize, final int width, final int height) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#setHandInfo()");
        if (handInfo == null) {
            handInfo = new KuGouHandInfo(1);
        }
        handInfo.handCount = Math.min(detectHandSize, handInfo.kuGouHandPoint.length);
        if (handRect != null && detectHandSize > 0) {
            for (int i = 0; i < handInfo.handCount; i++) {
                handInfo.kuGouHandPoint[i].rect.left = (1.0f * handRect.left) / width;
                handInfo.kuGouHandPoint[i].rect.right =  (1.0f * handRect.right) / width;
                handInfo.kuGouHandPoint[i].rect.top =  (1.0f * handRect.top) / height;
                handInfo.kuGouHandPoint[i].rect.bottom =  (1.0f * handRect.bottom) / height;
            }
        }

        videoEffect.SetKuGouHandInfo(handInfo);
    }

    @Override
    public void setModelPath(String modelPath) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#startHandEffect()");
        videoEffect.SetHandEffectPath(modelPath);
        videoEffect.SetHandEffectEnable(true);
    }

    @Override
    public void setTracking(boolean isTracking) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#stopHandEffect()");
        if (isTracking) {
            videoEffect.SetHandEffectPath("");
        }
        videoEffect.SetHandEffectEnable(false);
    }

    @Override
    public void setTrackListener(TrackListener l) {
        DLog.d("Call BeautyKugouEffect#setListener()");
        this.listener = l;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!initialized) {
            return;
        }

        DLog.d("Call BeautyKugouEffect#setGender(%b)", enabled);
        videoEffect.SetKuGouBeautyGenderResult(enabled);
    }

    @Override
    public void setFlags(boolean[] genders) {
        if (!initialized) {
            return;
        }

        faceGenders = genders;
    }

    /**
     * Returns a new object per call. Keys 1 to 15 map to type 3 with the same value, and 1001 to
     * 1008 map to type 1 with the key minus 1000.
     */
    public static BeautyParam getBeautyParam(int key) {
        BeautyParam param = new BeautyParam();
        switch (key) {
            case 1: {
                param.type = 3;
                param.value = 1;
            }
            break;
            case 2: {
                param.type = 3;
                param.value = 2;
            }
            break;
            case 3: {
                param.type = 3;
                param.value = 3;
            }
            break;
            case 4: {
                param.type = 3;
                param.value = 4;
            }
            break;
            case 5: {
                param.type = 3;
                param.value = 5;
            }
            break;
            case 6: {
                param.type = 3;
                param.value = 6;
            }
            break;
            case 7: {
                param.type = 3;
                param.value = 7;
            }
            break;
            case 8: {
                param.type = 3;
                param.value = 8;
            }
            break;
            case 9: {
                param.type = 3;
                param.value = 9;
            }
            break;
            case 10: {
                param.type = 3;
                param.value = 10;
            }
            break;
            case 11: {
                param.type = 3;
                param.value = 11;
            }
            break;
            case 12: {
                param.type = 3;
                param.value = 12;
            }
            break;
            case 13: {
                param.type = 3;
                param.value = 13;
            }
            break;
            case 14: {
                param.type = 3;
                param.value = 14;
            }
            break;
            case 15: {
                param.type = 3;
                param.value = 15;
            }
            break;
            // Keys 16 to 19 break the identity pattern: 16 gives 20, 17 gives 16, 18 gives 17, 19
            // gives 19.
            case 16: {
                param.type = 3;
                param.value = 20;
            }
            break;
            case 17: {
                param.type = 3;
                param.value = 16;
            }
            break;
            case 18: {
                param.type = 3;
                param.value = 17;
            }
            break;
            case 19: {
                param.type = 3;
                param.value = 19;
            }
            break;
            case 1001: {
                param.type = 1;
                param.value = 1;
            }
            break;
            case 1002: {
                param.type = 1;
                param.value = 2;
            }
            break;
            case 1003: {
                param.type = 1;
                param.value = 3;
            }
            break;
            case 1004: {
                param.type = 1;
                param.value = 4;
            }
            break;
            case 1005: {
                param.type = 1;
                param.value = 5;
            }
            break;
            case 1006: {
                param.type = 1;
                param.value = 6;
            }
            break;
            case 1007: {
                param.type = 1;
                param.value = 7;
            }
            break;
            case 1008: {
                param.type = 1;
                param.value = 8;
            }
            break;
            // Any other key gives null, which callers must check.
            default:
                param = null;
        }
        return param;
    }

    /**
     * Types 4 and 5 reach the track listener only with results -1, 2 or 1, and other results are
     * dropped. Types 1 and 2 with -1 call onRenderError on the current material's listener.
     */
    private KuGouBeautyCallBack.KuGouBeautyListener beautyCallback = new KuGouBeautyCallBack.KuGouBeautyListener() {
        @Override
        public void onBeautyCallBack(int callbackType, int param1, int callbackResult) {
            if (callbackType == 4 || callbackType == 5) {
                // Always equals callbackType here.
                int curCallbackType = callbackType == 4 ? 4 : 5;
                if (listener != null) {
                    if (callbackResult == -1) {
                        listener.onCallback(curCallbackType, -1);
                    } else if (callbackResult == 2) {
                        listener.onCallback(curCallbackType, 2);
                    } else if (callbackResult == 1) {
                        listener.onCallback(curCallbackType, 1);
                    }
                }
            } else if (callbackType == 1 || callbackType == 2) {
                // beautyBean is null after stopRenderFace or release, so no error is reported
                // then.
                if (callbackResult == -1 && (beautyBean != null && beautyBean.mListener != null)) {
                    beautyBean.mListener.onRenderError();
                }
            }
        }
    };

    /**
     * Fills the shared faceInfo in place. With no frame or no faces only faceCount is set to 0;
     * point data from earlier frames stays in the arrays.
     */
    private KuGouFaceInfo buildFaceInfo(TextureFrame inputTextureFrame) {
        if (inputTextureFrame == null || inputTextureFrame.faceCount <= 0) {
            faceInfo.faceCount = 0;
            return faceInfo;
        }
        faceInfo.faceCount = inputTextureFrame.faceCount;
        if (faceInfo.faceCount > 5) {
            faceInfo.faceCount = 5;
        }
        for (int i = 0; i < faceInfo.faceCount; i++) {
            final PointF[] pointFArr = inputTextureFrame.faces[i].points;
            final float[] visibility = inputTextureFrame.faces[i].visibilities;

            // Copies a fixed 106 landmarks, so points and visibilities must hold at least 106
            // entries. Coordinates are divided by frame size, e.g. x 320 on width 640 gives 0.5.
            for (int pNum = 0; pNum < 106; pNum++) {
                faceInfo.kuGouPoints[i].points_array[pNum].x = pointFArr[pNum].x / inputTextureFrame.width;
                faceInfo.kuGouPoints[i].points_array[pNum].y = pointFArr[pNum].y / inputTextureFrame.height;
                faceInfo.kuGouPoints[i].visibility_array[pNum] = visibility[pNum];
            }
            faceInfo.kuGouPoints[i].points_count = 106;

            final PointF[] extra_points = inputTextureFrame.faces[i].extraPoints;
            final int extraPointCount = inputTextureFrame.faces[i].extraPointCount;
            // Any positive extraPointCount copies a fixed 134 points, whatever the actual count.
            if (extra_points != null && extraPointCount > 0) {
                for (int pNum = 0; pNum < 134; pNum++) {
                    faceInfo.kuGouPoints[i].extra_points_array[pNum].x = extra_points[pNum].x / inputTextureFrame.width;
                    faceInfo.kuGouPoints[i].extra_points_array[pNum].y = extra_points[pNum].y / inputTextureFrame.height;
                }
                faceInfo.kuGouPoints[i].extra_points_count = 134;
            } else {
                faceInfo.kuGouPoints[i].extra_points_count = 0;
            }

            faceInfo.kuGouPoints[i].eye_dist = inputTextureFrame.faces[i].eyeDist;
            faceInfo.kuGouPoints[i].pitch = inputTextureFrame.faces[i].pitch;
            faceInfo.kuGouPoints[i].yaw = inputTextureFrame.faces[i].yaw;
            faceInfo.kuGouPoints[i].roll = inputTextureFrame.faces[i].roll;
            // Without a gender flag for this index the face is marked female.
            if (faceGenders == null || faceGenders.length <= i) {
                faceInfo.kuGouPoints[i].isFemale = true;
            } else {
                faceInfo.kuGouPoints[i].isFemale = faceGenders[i];
            }

            // The face rect is normalized like the points, while detectWidth and detectHeight keep
            // the raw frame size.
            faceInfo.kuGouPoints[i].rect.left = (inputTextureFrame.faces[i].rect.left) * 1.0f / inputTextureFrame.width;
            faceInfo.kuGouPoints[i].rect.top = (inputTextureFrame.faces[i].rect.top) * 1.0f / inputTextureFrame.height;
            faceInfo.kuGouPoints[i].rect.right = (inputTextureFrame.faces[i].rect.right) * 1.0f / inputTextureFrame.width;
            faceInfo.kuGouPoints[i].rect.bottom = (inputTextureFrame.faces[i].rect.bottom) * 1.0f / inputTextureFrame.height;
            faceInfo.kuGouPoints[i].detectWidth = inputTextureFrame.width;
            faceInfo.kuGouPoints[i].detectHeight = inputTextureFrame.height;
        }
        return faceInfo;
    }
}
