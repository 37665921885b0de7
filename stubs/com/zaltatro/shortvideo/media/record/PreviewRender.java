// Stand-in for the short-video media SDK's camera preview renderer (the maker's SDK, a GL renderer
// with face tracking, beauty, filters and stickers; not in the tree and not served by any registry).
// It keeps the settings it is given and the surface texture the camera writes to; it draws nothing
// and tracks no face, so every effect setting has no visible result.
package com.zaltatro.shortvideo.media.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.shortvideo.media.filter.costar.CostarDataCallback;

public class PreviewRender {
    private static final String TAG = "PreviewRender";

    private final MVController mvController;
    private final GLSurfaceView view;
    private SurfaceTexture surfaceTexture;
    private CostarDataCallback costarCallback;
    private int previewWidth;
    private int previewHeight;
    private int orientation;
    private int cameraId;
    private float buffing;
    private float whitening;
    private float bigEye;
    private float thinFace;
    private String filter;
    private String sticker2D;
    private String sticker3D;

    public PreviewRender(Context context, MVController mvController, GLSurfaceView view) {
        this.mvController = mvController;
        this.view = view;
    }

    public void setPreviewDataSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void destroy() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        costarCallback = null;
    }

    /** The texture the camera previews into; made on first use, released by destroy. */
    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    public void setCostarCallback(CostarDataCallback callback) {
        costarCallback = callback;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCameraID(int cameraID) {
        this.cameraId = cameraID;
    }

    public void initHumanAction(String apiName, boolean isPush, String licensePath) {
        Log.i(TAG, "initHumanAction: face tracking not available (" + apiName + ")");
    }

    public void setBeautyFace(float buffing, float whitening, String resId) {
        this.buffing = buffing;
        this.whitening = whitening;
    }

    public void setBigEye(float eye) {
        bigEye = eye;
    }

    public void setThinFace(float ratio) {
        thinFace = ratio;
    }

    public void filterSwitch(String filter1, float strength1, String filter2, float strength2, float process) {
        filter = process >= 1f && filter2 != null ? filter2 : filter1;
    }

    public void setSticker2DFilter(String sticker, String effectId) {
        sticker2D = sticker;
    }

    public void setSticker3DFilter(String sticker, String effectId) {
        sticker3D = sticker;
    }
}
