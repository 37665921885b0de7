/*
 * Wraps NativeGLFilter so that render creates the native filter on first use and passes the input
 * texture through when no context is set, after release, or when intensity is below 0.01. An
 * intensity set before initialization is stored and sent to the native side once initialization
 * succeeds.
 */
package com.zaltatro.fanxing.allinone.base.faglfilter;

import android.content.Context;
import android.util.Log;

public class SharpenFilter
{

    private NativeGLFilter nativeFilter;
    private boolean initialized = false;
    private float intensity = 0.35f;
    private Context context = null;
    
    public SharpenFilter(Context ctx){
    	context = ctx;
    	Log.i("Sharpen", "start FANewSharpenFilter");
    }

    private boolean initFilter()
    {
        if (!initialized && null != context) {
        	Log.i("Sharpen", "start initFilter");
            if(null == nativeFilter){
            	nativeFilter = new NativeGLFilter();
            }
        }
        // Keeping the previous state lets the stored intensity reach native code only on the
        // change from uninitialized to initialized.
        boolean wasInitialized = initialized;
        initialized = (null != nativeFilter) && (null != context);
        if (initialized && !wasInitialized) {
            setIntensity(intensity);
        }
        return initialized;
    }

    public void setIntensity(float intensity)
    {
        this.intensity = intensity;
        if (initialized)
        {
            nativeFilter.SetSharpenIntensity(intensity);
        }
    }

    public int render(int textureId, int width, int height)
    {
        if (!initFilter())
        {
            return textureId;
        }
        if(intensity < 0.01f){
        	return textureId;
        }
        return nativeFilter.Render(textureId, width, height);
    }

    public void release()
    {
        if (null != nativeFilter)
        {
            nativeFilter.Destroy();
            nativeFilter = null;
        }

        // With context cleared, later render calls cannot recreate the filter and return their
        // input texture.
        context = null;
        initialized = false;
    }

}
