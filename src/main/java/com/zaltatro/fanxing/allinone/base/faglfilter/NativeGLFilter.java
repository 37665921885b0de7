/*
 * Binds a native sharpen filter, loading the glfilter library when the class initializes; each new
 * instance initializes its native state in the constructor.
 */
package com.zaltatro.fanxing.allinone.base.faglfilter;

import android.util.Log;

public class NativeGLFilter
{
	private final static String TAG = "FABase/NativeGLFilter";
	static volatile boolean loadSuccess = false;
	/**
	 * A failed load is logged and leaves loadSuccess false, so the next call tries to load again.
	 */
	public static boolean loadLibs() {
		if (loadSuccess) {
			return true;
		}
		try {
			if(!loadSuccess) {
	      System.loadLibrary("glfilter");
	      loadSuccess = true;
			}
		} catch (Throwable e) {
			Log.e(TAG, "load lib error !");
			e.printStackTrace();
		}
		return loadSuccess;
	}

	static {
		loadLibs();
	}

    private long mObject;
    public NativeGLFilter()
    {
        InitSharpen();
    }

    public native int InitSharpen();
    public native void SetSharpenIntensity(float intensity);
    public native int Render(int textureId, int width, int height);
    public native void Destroy();

}
