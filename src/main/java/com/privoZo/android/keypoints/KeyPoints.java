/*
 * Wraps a native inference instance for body-joint keypoint detection. The path constructor loads
 * a model folder into the instance, forward runs one frame through it and casts the stored result
 * to a keypoint result, and releaseNet frees it. Both forward and releaseNet work only through the
 * instance reference. After a failed load or a release that reference is null, so forward returns
 * null. The context constructor creates an instance but does not initialise it with a model.
 */
package com.privoZo.android.keypoints;

import android.content.ContextWrapper;
import android.util.Log;

import com.privoZo.android.aicore.AIInstance;
import com.privoZo.android.aicore.AIMode;
import com.privoZo.android.utils.Common;

public class KeyPoints {
    private AIInstance mNetInstance;
    private ContextWrapper mContextWrapper;
    public static String TAG = "Handgesture";

    private long mClicker                      = 0;
    private int[] mRectTrack                   = new int[4];
    private boolean mTrackReady                = false;
    private int mTrackGamFrame                 = 0;
    private int mTrackSequnces                 = 4;
    private int dh                             = 0;
    private int dw                             = 0;
    private float xratio                       = 1.0f;
    private float yratio                       = 1.0f;
    private int mFPs                           = 15;
    private boolean restart_detect             = false;
    private boolean mDebug                     = false;
    private boolean mInit                      = false;
    public float mSubScore;

    public String mSaveAll = new String();

    Common common = new Common();

    public KeyPoints (ContextWrapper context) {
        mContextWrapper = context;

        mNetInstance = AIInstance.createNetInstance();

        Log.i("MNN test:","Load Model Successed");
    }

    public KeyPoints (String path) {
        mNetInstance = AIInstance.createNetInstance();
        // 初始化模型
        int ret = mNetInstance.initNetInstance(path + "/", AIMode.MODE_OF_KEYPOINTS_BODY_JOINTS, null);
        // A non-zero return from initialisation means the load failed. The instance is released
        // and nulled so that later forward calls return null.
        if (ret != 0){
            Log.i("Failed: ","Instance Create Failed!!!");
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
    }

    public KeypointsAttribute.Result forward(byte[] rawData, int width, int height ,int rgbaChannel){
        // 获取运行结果
        if (mNetInstance == null)
            return null;
        // The return code of the run is ignored, and the output is fetched with a second call, so
        // the run must come before the fetch on the same instance. The cast throws
        // ClassCastException if the instance hands back another result type.
        mNetInstance.runNetForward(rawData, width, height, rgbaChannel, null);
        KeypointsAttribute.Result result = (KeypointsAttribute.Result) mNetInstance.getNetForWardResult();

        return result;
    }


    /**
     * Nulling the field makes a second call do nothing and makes forward return null from then on.
     */
    public void releaseNet(){
        if (mNetInstance != null) {
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
    }
}
