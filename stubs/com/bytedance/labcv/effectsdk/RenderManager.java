// Stand-in for the ByteDance labcv effect SDK (not served by any registry): no native detection and
// no effects; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.bytedance.labcv.effectsdk;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The effect renderer. It keeps the sticker, filter, composer nodes and intensities it is set, and
 * draws nothing: processTexture answers false, so callers keep their source texture.
 */
public class RenderManager {

    private static final int ERROR_RESOURCE = -1;

    private boolean mInited;
    private String mSticker;
    private String mFilter;
    private String[] mComposerNodes = new String[0];
    private final Map<Integer, Float> mIntensities = new HashMap<>();
    private final Map<String, Float> mNodeIntensities = new HashMap<>();

    public int init(Context context, String modelDir, String licensePath, boolean useBuiltinSensor) {
        if (context == null || modelDir == null || !new File(modelDir).isDirectory()) {
            return ERROR_RESOURCE;
        }
        mInited = true;
        return 0;
    }

    /**
     * An empty path clears the sticker; another must name an existing file or folder.
     */
    public boolean setSticker(String path) {
        if (!mInited || !usable(path)) {
            return false;
        }
        mSticker = path;
        return true;
    }

    public boolean setFilter(String path) {
        if (!mInited || !usable(path)) {
            return false;
        }
        mFilter = path;
        return true;
    }

    public boolean updateIntensity(int type, float intensity) {
        if (!mInited) {
            return false;
        }
        mIntensities.put(type, intensity);
        return true;
    }

    public int setComposerNodes(String[] nodes) {
        if (!mInited || nodes == null) {
            return ERROR_RESOURCE;
        }
        mComposerNodes = nodes.clone();
        mNodeIntensities.clear();
        return 0;
    }

    public int updateComposerNodes(String node, String key, float intensity) {
        if (!mInited || node == null || key == null) {
            return ERROR_RESOURCE;
        }
        mNodeIntensities.put(node + "/" + key, intensity);
        return 0;
    }

    public boolean processTexture(int srcTexture, int dstTexture, int width, int height,
                                  BytedEffectConstants.Rotation rotation, long timestamp) {
        return false;
    }

    public boolean processTexture(int srcTexture, int dstTexture, BefFaceInfo faceInfo, int width, int height,
                                  BytedEffectConstants.Rotation rotation, long timestamp) {
        return false;
    }

    public void release() {
        mInited = false;
        mSticker = null;
        mFilter = null;
    }

    private static boolean usable(String path) {
        return path != null && (path.isEmpty() || new File(path).exists());
    }
}
