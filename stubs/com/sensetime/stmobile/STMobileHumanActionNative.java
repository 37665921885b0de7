// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The face and body detector. It opens when its model can be read, keeps its parameters and
 * sub-models, and finds no face in any frame.
 */
public class STMobileHumanActionNative {

    static final int ST_OK = 0;
    static final int ST_E_INVALIDARG = -1;
    static final int ST_E_HANDLE = -2;
    static final int ST_E_FILE_NOT_FOUND = -7;

    private boolean mCreated;
    private final Map<Integer, Float> mParams = new HashMap<>();
    private final Map<String, Integer> mSubModels = new HashMap<>();
    private STHumanAction mLastResult;
    private long mLastResultHandle;

    public int createInstanceFromAssetFile(String assetName, int config, AssetManager assets) {
        if (assetName == null || assets == null) {
            return ST_E_INVALIDARG;
        }
        try {
            InputStream in = assets.open(assetName);
            in.close();
        } catch (IOException e) {
            return ST_E_FILE_NOT_FOUND;
        }
        mCreated = true;
        return ST_OK;
    }

    public int addSubModel(String modelPath) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (modelPath == null || !new File(modelPath).isFile()) {
            return ST_E_FILE_NOT_FOUND;
        }
        mSubModels.put(modelPath, mSubModels.size());
        return ST_OK;
    }

    public int removeSubModelByConfig(int config) {
        return mCreated ? ST_OK : ST_E_HANDLE;
    }

    public int setParam(int type, float value) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mParams.put(type, value);
        return ST_OK;
    }

    public int reset() {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mLastResult = null;
        mLastResultHandle = 0;
        return ST_OK;
    }

    public void destroyInstance() {
        mCreated = false;
        mLastResult = null;
        mLastResultHandle = 0;
    }

    /**
     * Answers a result with no face, or null before the detector is created.
     */
    public STHumanAction humanActionDetect(byte[] image, int format, long config, int rotate, int width, int height) {
        if (!mCreated || image == null || width <= 0 || height <= 0) {
            return null;
        }
        STHumanAction action = new STHumanAction();
        mLastResult = action;
        mLastResultHandle++;
        return action;
    }

    public int nativeHumanActionDetectPtr(byte[] image, int format, long config, int rotate, int width, int height) {
        return humanActionDetect(image, format, config, rotate, width, height) == null ? ST_E_HANDLE : ST_OK;
    }

    /**
     * The handle of the last result; 0 before the first detection.
     */
    public long getNativeHumanActionResultPtr() {
        return mLastResultHandle;
    }

    public STHumanAction getNativeHumanActionFromHandle() {
        return mLastResult;
    }

    public STHumanAction getNativeHumanAction(long handle) {
        return handle != 0 && handle == mLastResultHandle ? mLastResult : null;
    }
}
