/*
 * Declares the JNI entry points the instance wrapper calls; each takes the long handle from
 * nativeCreateNetInstance, and the mode-taking ones receive the mode's integer code.
 */
package com.privoZo.android.aicore;

public class AINative {
    static {
        System.loadLibrary("MNN");
        System.loadLibrary("PrivoZoCore");
    }

    protected static native long nativeCreateNetInstance();

    protected static native int InitNetInstance(long netInstance, int ainetType, String filename, Object info);

    protected static native void nativeReleaseNet(long netInstance);

    protected static native int nativeNetForward(long netInstance, int ainetType, byte[] frame, int width, int height, int mode);

    protected static native int nativeNetForwardWithInfo(long netInstance, int ainetType, byte[] frame, int width, int height, int mode, Object info);

    protected static native int nativeNetForwardWithInfoShow(long netInstance, int ainetType, byte[] frame, int width, int height, int mode, Object info, boolean noRotate);

    protected static native Object getResult(long netInstance, int ainetType);

}
