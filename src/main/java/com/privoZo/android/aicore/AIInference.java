/*
 * Wraps one native network instance behind init, forward, result and release calls. Init must
 * succeed before forward or result calls, and a failed init or a release leaves no instance, which
 * isInstanceNull reports.
 */
package com.privoZo.android.aicore;

public class AIInference {

    private static final String TAG = "AIInference";

    protected AIInstance mNetInstance;

    protected AIInference() {
        mNetInstance = AIInstance.createNetInstance();
    }

    protected int init(String filename, AIMode aiMode, Object info) {
        // Any earlier instance, including the one the constructor made, is released so
        // re-initialising does not keep two native networks.
        if (mNetInstance != null) {
            mNetInstance.releaseNetInstance();
        }
        this.mNetInstance = AIInstance.createNetInstance();
        int ret = mNetInstance.initNetInstance(filename, aiMode, info);
        // Any nonzero code counts as failure; the instance is dropped so later checks see null.
        if (ret != 0) {
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
        return ret;
    }

    public int forward(byte[] frame, int width, int height, int imageMode, Object info) {
        return mNetInstance.runNetForward(frame, width, height, imageMode, info);
    }

    public Object getResult() {
        return mNetInstance.getNetForWardResult();
    }

    public Object[] getResultArray() {
        return (Object[]) mNetInstance.getNetForWardResult();
    }

    public void releaseNet() {
        if (mNetInstance != null) {
            mNetInstance.releaseNetInstance();
            mNetInstance = null;
        }
    }

    public boolean isInstanceNull() {
        return mNetInstance == null;
    }

}
