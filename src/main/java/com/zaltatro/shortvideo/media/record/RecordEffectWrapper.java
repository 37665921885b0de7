/*
 * Forwards recording-preview effect settings to a single PreviewRender that the constructor builds
 * from the context, player controller and GL view. These settings cover beauty, big-eye and
 * thin-face values, color filters, 2D and 3D stickers, human-action setup, orientation, camera id
 * and preview size. Every forwarding call checks the renderer for null first. After destroy()
 * clears it, the setters do nothing, getSurfaceTexture() returns null and getRender() returns
 * null.
 */
package com.zaltatro.shortvideo.media.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.shortvideo.media.filter.costar.CostarDataCallback;

/*视频录制，相关效果处理*/
public class RecordEffectWrapper {
    private final String TAG = "RecordEffectWrapper";
    /**
     * Created once in the constructor and set to null only by destroy(); every other method reads
     * it.
     */
    private PreviewRender mRenderer;

    public RecordEffectWrapper(Context context, MVController mvController, GLSurfaceView view) {
        mRenderer = new PreviewRender(context, mvController,view);
        Log.d(TAG, "RecordEffectWrapper construct is ok");
    }

    public void setPreviewDataSize(int width, int height) {
        // Negative sizes are dropped silently; zero passes through to the renderer.
        if (mRenderer != null && width >= 0 && height >= 0) {
            mRenderer.setPreviewDataSize(width, height);
        }
    }

    public void destroy() {
        if (mRenderer != null) {
            // The renderer is destroyed before the reference is cleared, so a second destroy()
            // finds null and does nothing.
            mRenderer.destroy();
            mRenderer = null;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        if (mRenderer != null) {
            return mRenderer.getSurfaceTexture();
        }
        return null;
    }

    public PreviewRender getRender() {
        return mRenderer;
    }

    public void setCostarCallback(CostarDataCallback callback) {
        if (mRenderer != null) {
            mRenderer.setCostarCallback(callback);
        }
    }

    public void setOrientation(int orientation) {
        if (mRenderer != null) {
            mRenderer.setOrientation(orientation);
        }
    }

    public void setCameraID(int cameraID) {
        if (mRenderer != null) {
            mRenderer.setCameraID(cameraID);
        }
    }

    /**
     * Passes the three arguments unchanged to the renderer's initHumanAction.
     */
    public void initSenseTimeTraker(String apiName, boolean isPush, String licensePath) {
        if (mRenderer != null) {
            mRenderer.initHumanAction(apiName, isPush, licensePath);
        }
    }

    public void setBeautyFace(float buffing, float whitening, String resId) {
        if (mRenderer != null) {
            mRenderer.setBeautyFace(buffing, whitening, resId);
        }
    }

    public void setBigEye(float eye) {
        if (mRenderer != null) {
            mRenderer.setBigEye(eye);
        }
    }

    public void setThinFace(float thinfaceratio) {
        if (mRenderer != null) {
            mRenderer.setThinFace(thinfaceratio);
        }
    }

    /**
     * Goes through the same two-filter switch, passing null as the second filter and 0 for both
     * its strength and the progress value.
     */
    public void filterSetOnlyOne(String filter, float strength) {
        if (mRenderer != null) {
            mRenderer.filterSwitch(filter, strength, null, 0f, 0f);
        }
    }

    /**
     * Both filters and the progress value reach the renderer unchanged; how they are blended is
     * decided there.
     */
    public void filterSwitch(String filter1, float strength1, String filter2, float strength2, float process) {
        if (mRenderer != null) {
            mRenderer.filterSwitch(filter1, strength1, filter2, strength2, process);
        }
    }

    public void setSticker2DFilter(String sticker2DFilter, String effectId) {
        if (null != mRenderer) {
            mRenderer.setSticker2DFilter(sticker2DFilter,effectId);
        }
    }


    public void setSticker3DFilter(String sticker3DFilter, String effectId) {
        if (mRenderer != null) {
            mRenderer.setSticker3DFilter(sticker3DFilter, effectId);
        }
    }
}
