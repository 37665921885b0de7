package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The studio's camera picture: the camera render on the preview view, with the beauty settings,
 * the filter, the mirror, make-up and the effects played on it.
 * The avatar members (materials, colours, face params, scale/move, capture) drive an avatar
 * renderer (an engine): here a plain stand-in that keeps the state it is given and calls back;
 * so are the photo mode, exposure, zoom and gravity inputs, which the render takes none of.
 */
public class DoubleStreamController extends BaseDelegate implements DoubleStreamListener {

    private final int renderType;
    private final SparseArray<Float> beauty = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object effectToken = new Object();
    private FACameraRender render;
    private boolean beautyEnabled = true;
    private int filterStyle;
    private String filterModel;
    private float filterStrength;
    private final SparseArray<AbsStarMaterialEntity> materials = new SparseArray<>();
    private final Map<MaterialType, String[]> materialColors = new HashMap<>();
    private final SparseArray<Float> faceParams = new SparseArray<>();
    private String[] skinColors;
    private String autoFaceConfig;
    private int modelType;
    private int faceZoomX;
    private int faceZoomY;
    private int bodyPart;
    private float avatarScale = 1f;
    private float scaleStart = 1f;
    private float moveX;
    private float moveY;
    private boolean frontCamera = true;
    private InitCallback initCallback;
    private AvatarListener avatarListener;
    private GLSurfaceView cameraSurface;
    private boolean photoMode;
    private boolean exposureEnabled;
    private boolean zoomEnabled;
    private float[] gravity;

    public DoubleStreamController(Activity activity, Handler.Callback callback, int renderType) {
        super(activity, callback);
        this.renderType = renderType;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view instanceof GLSurfaceView) {
            render = new FACameraRender(getActivity(), (GLSurfaceView) view, renderType);
            render.onResume();
        }
    }

    /** Plays an effect (a sticker resource) for the given time. */
    public void playEffect(String source, int durationMs, int orientation, Object listener) {
        if (render == null || source == null) {
            return;
        }
        render.changeSticker(source, orientation);
        mainHandler.removeCallbacksAndMessages(effectToken);
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.stopSticker(false);
                }
            }
        }, effectToken, SystemClock.uptimeMillis() + Math.max(0, durationMs));
    }

    public void setMirrorEnabled(boolean mirror) {
        if (render != null) {
            render.setMirror(mirror);
        }
    }

    public void applyEffect(EffectParam param) {
        if (param == null) {
            return;
        }
        beauty.put(param.mEffectType, param.value);
        if (beautyEnabled && render != null) {
            render.setBeauty(param.mEffectType, param.value);
        }
    }

    /** Keeps the filter; it shows once the filter is enabled. */
    public void setFilter(int style, String model, float strength) {
        filterStyle = style;
        filterModel = model;
        filterStrength = strength;
    }

    public void setFilterEnabled(boolean enabled) {
        if (render != null) {
            render.setFilter(filterStyle, filterModel, enabled ? filterStrength : 0f);
        }
    }

    /** Beauty off sets each kept setting to 0; on puts the kept values back. */
    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        if (render == null) {
            return;
        }
        for (int i = 0; i < beauty.size(); i++) {
            render.setBeauty(beauty.keyAt(i), enabled ? beauty.valueAt(i) : 0f);
        }
    }

    public void applyMakeup(BeautyMakeupItem item) {
        if (render != null) {
            render.setMakeUp(item);
        }
    }

    /** The app went to the background: the camera is let go. */
    public void onBackground() {
        if (render != null) {
            render.onPause();
        }
    }

    public void startPreview() {
        if (render != null) {
            render.onResume();
        }
    }

    public void pausePreview() {
        onBackground();
    }

    /** Photo mode: the picture is taken as a still (the apply page's photos). */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    /** The smoothing (beauty type 5) at level out of max; 0 turns it off. */
    public void setBeautyLevel(int level, int max) {
        applyEffect(new EffectParam(5, max > 0 ? level / (float) max : 0f));
    }

    /** Stops the effect that plays, keeping it to go on later. */
    public void pauseEffect() {
        if (render != null) {
            render.stopSticker(true);
        }
    }

    /** The device's gravity, which the effects turn by (the effect engine is not in the tree). */
    public void onAccelerationChanged(float x, float y, float z) {
        gravity = new float[]{x, y, z};
    }

    public void setExposureEnabled(boolean enabled) {
        exposureEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /**
     * Applies a saved beauty config (a JSON object of beauty type to level 0..100), then tells
     * the caller which camera is in use.
     */
    public void loadBeautyConfig(String config, Consumer<Boolean> cameraCallback) {
        try {
            JSONObject json = new JSONObject(config);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                applyEffect(new EffectParam(Integer.parseInt(key), (float) json.optDouble(key) / 100f));
            }
        } catch (Exception e) {
            // a bad config still tells the caller which camera is in use
        }
        if (cameraCallback != null) {
            cameraCallback.accept(frontCamera);
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /** The stand-in renderer is ready at once: the callback hears onInit(0) on the main thread. */
    public void setInitCallback(final InitCallback callback) {
        initCallback = callback;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (initCallback == callback) {
                        callback.onInit(0);
                    }
                }
            });
        }
    }

    public void setAvatarListener(AvatarListener listener) {
        avatarListener = listener;
    }

    public void applyAutoFaceConfig(String config) {
        autoFaceConfig = config;
    }

    public void applyMaterial(AbsStarMaterialEntity material) {
        if (material != null) {
            materials.put(material.materialSendType, material);
        }
    }

    public void removeMaterial(int sendType) {
        materials.remove(sendType);
    }

    /** The stand-in has nothing to load ahead. */
    public void preloadMaterials(AbsStarMaterialEntity material) {
    }

    public void preloadMaterials(List<AbsStarMaterialEntity> list) {
    }

    public void setMaterialColor(MaterialType type, String color) {
        setMaterialColors(type, new String[]{color});
    }

    public void setMaterialColors(MaterialType type, String[] colors) {
        materialColors.put(type, colors);
    }

    public void setSkinColor(String color) {
        setSkinColors(new String[]{color});
    }

    public void setSkinColors(String[] colors) {
        skinColors = colors;
    }

    public void setFaceParam(int faceId, float value) {
        faceParams.put(faceId, value);
    }

    public void setFaceZoom(int x, int y) {
        faceZoomX = x;
        faceZoomY = y;
    }

    public void focusBodyPart(int part) {
        bodyPart = part;
    }

    public void beginScale() {
        scaleStart = avatarScale;
    }

    /** The avatar page's cover crop pinches, drags and takes its frame here (DoubleStreamListener). */
    @Override
    public void onScaleBegin() {
        beginScale();
    }

    @Override
    public void onScaleEnd() {
        endScale();
    }

    @Override
    public void captureFrame(ResultCallback callback) {
        capture(callback);
    }

    @Override
    public boolean isDoubleStreamOn() {
        return MobileLiveStaticCache.isDsLive();
    }

    /** The cover crop has no camera button: the camera it shows over stays as it is. */
    @Override
    public boolean isCameraChanged() {
        return false;
    }

    @Override
    public void restoreCameraState() {
    }

    public void scale(float factor) {
        avatarScale = scaleStart * factor;
    }

    public void endScale() {
        scaleStart = avatarScale;
    }

    public void move(float dx, float dy) {
        moveX += dx;
        moveY += dy;
    }

    /** Hands back a picture of the preview's size (blank: the stand-in draws no avatar). */
    public void capture(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        View view = rootView;
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 1;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 1;
        callback.onResult(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /** The camera's own preview surface, made on first use (the page adds and removes it). */
    public GLSurfaceView getCameraSurface(boolean show) {
        if (cameraSurface == null) {
            cameraSurface = new GLSurfaceView(getActivity());
        }
        return cameraSurface;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Puts the kept materials back on (after new resources were downloaded). */
    public void refreshResources() {
        for (int i = 0; i < materials.size(); i++) {
            applyMaterial(materials.valueAt(i));
        }
    }

    /** Lets go of the page; with release the render is destroyed too. */
    public void detach(boolean release) {
        mainHandler.removeCallbacksAndMessages(null);
        initCallback = null;
        avatarListener = null;
        if (release) {
            onDestroy();
        } else if (render != null) {
            render.onPause();
            render = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (render != null) {
            render.onDestroy();
            render = null;
        }
    }
}
