/*
 * Owns a native network handle: createNetInstance obtains it, initNetInstance loads a model file
 * for one mode, the forward methods run frames through it, and getNetForWardResult fetches the
 * output for that mode. Forward and result calls pass mMode.type, which only a successful
 * initNetInstance sets, so that call must come first.
 */
package com.privoZo.android.aicore;

public class AIInstance {
    private static final String TAG = "AIInstance";
    /**
     * Native handle; zero means no network was created.
     */
    private long mNetInstance;
    private AIMode mMode;

    private AIInstance(long netInstance) {
        mNetInstance = netInstance;
    }

    public static AIInstance createNetInstance() {
        long netInstance = AINative.nativeCreateNetInstance();
        // A zero handle from native code is reported as failure by returning null instead of an
        // object.
        if (0 == netInstance) {
            System.out.println("Create Net instance fail " );
            return null;
        }
        return new AIInstance(netInstance);
    }

    public int initNetInstance(String filename, AIMode ainetType, Object info) {
        if (mNetInstance == 0) {
            System.out.println("create net instance first");
            return -1;
        }
        int ret = AINative.InitNetInstance(mNetInstance, ainetType.type, filename, info);
        // Negative native codes are passed back; any other code is normalised to 0, so a native 2
        // reaches the caller as success.
        if (ret < 0) {
            System.out.println("err " + ret + ",Create Net Failed from file " + filename);
            return ret;
        }
        System.out.println("Create Net succeed, AI mode is " + ainetType);
        mMode = ainetType;
        return 0;
    }

    public void releaseNetInstance() {
        AINative.nativeReleaseNet(mNetInstance);
    }

    @Deprecated
    public int runNetForward(byte[] frame, int width, int height, int imageMode) {
        return AINative.nativeNetForward(mNetInstance, mMode.type, frame, width, height, imageMode);
    }

    public int runNetForward(byte[] frame, int width, int height, int imageMode, Object info){
        return AINative.nativeNetForwardWithInfo(mNetInstance, mMode.type, frame, width, height, imageMode, info);
    }

    public int runNetForwardWithClear(byte[] frame, int width, int height, int imageMode, Object info, boolean noRotate){
        return AINative.nativeNetForwardWithInfoShow(mNetInstance, mMode.type, frame, width, height, imageMode, info, noRotate);
    }

    public Object getNetForWardResult() {
        return AINative.getResult(mNetInstance, mMode.type);
    }
}
