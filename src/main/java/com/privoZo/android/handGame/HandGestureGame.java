/*
 * Wraps a network instance for hand gesture detection with joints. The path constructor creates
 * the instance and loads the model from the mount directory, and drops the instance if that fails.
 * HandGestForward runs one frame and casts the instance's result. releaseNet frees the instance. A
 * null mNetInstance marks an object that failed to load or was released, and HandGestForward then
 * returns null.
 */
package com.privoZo.android.handGame;

import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.Log;

import com.privoZo.android.aicore.AIInstance;
import com.privoZo.android.aicore.AIMode;
import com.privoZo.android.utils.Common;

public class HandGestureGame {

    private ContextWrapper mContextWrapper;

    public static String TAG = "Handgesture";

    public float mSubScore;
    private long mClicker = 0;

    private int[] mRectTrack = new int[4];
    private boolean mTrackReady = false;
    private int mTrackGamFrame =0;
    private int mTrackSequnces = 4;

    private int dh = 0;
    private int dw = 0;
    private float xratio = 1;
    private float yratio = 1;

    private int mFPs = 15;

    private boolean restart_detect = false;
    private boolean mDebug = false;
    private boolean mInit = false;

    public String mSaveAll = new String();
    Common common = new Common();

    private AIInstance mNetInstance;

    /*安卓初始化
     *
     *
     * */
    public HandGestureGame(ContextWrapper contextWrapper) {
        mContextWrapper = contextWrapper;

        mNetInstance = AIInstance.createNetInstance();
        Log.i("MNN test:", "Load Model Successed");
    }

    public HandGestureGame(String mountsPath) {

        mNetInstance = AIInstance.createNetInstance();
        // A slash is appended to the mount path, so "/models" becomes "/models/" before loading.
        int model_code = mNetInstance.initNetInstance(mountsPath + "/", AIMode.MODE_OF_HAND_GESTURE_DETECTION_JOINTS, null);

        // Any nonzero code counts as failure. The instance is released and set to null, so later
        // forwards return null instead of using a broken instance.
        if (model_code != 0){
            Log.i("Failed: ", "Instance Create Failed!!!");
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
    }


    public HandGameAttribute.Result HandGestForward(byte[] imgData, int width, int height, int format, android.graphics.Rect faceBox, boolean isHeadPose){

        if (mNetInstance == null)
            return null;
        mNetInstance.runNetForwardWithClear(imgData, width, height, format, faceBox, isHeadPose);
        // The result is read only after the forward call returns. If it is not a
        // HandGameAttribute.Result, the cast throws ClassCastException.
        HandGameAttribute.Result res = (HandGameAttribute.Result)mNetInstance.getNetForWardResult();
        return res;
    }

    public void releaseNet() {
        // The null check makes a second release call harmless. Clearing the field also makes
        // HandGestForward return null from then on.
        if (mNetInstance != null) {
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
    }
}
