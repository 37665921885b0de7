package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;

/**
 * The studio's camera picture: the camera render on the preview view, with the beauty settings,
 * the filter, the mirror, make-up and the effects played on it.
 */
public class DoubleStreamController extends BaseDelegate {

    private final int renderType;
    private final SparseArray<Float> beauty = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FACameraRender render;
    private boolean beautyEnabled = true;
    private int filterStyle;
    private String filterModel;
    private float filterStrength;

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
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.stopSticker(false);
                }
            }
        }, Math.max(0, durationMs));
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
