/*
 * Counts every onRequest call and logs the running count under the ImageLoad tag when verbose
 * logging is on.
 */
package com.zaltatro.fanxing.core.common.glide;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder;
import com.zaltatro.fanxing.allinone.base.faimage.RequestListener;

/**
 * Counts the image requests that the loader is given.
 */
public class ImageLoadMonitor implements RequestListener {
    private int requestCount;

    @Override
    public void onRequest(RequestBuilder request) {
        // Counted even when nothing is logged, so the logged number is the total.
        requestCount++;
        if (Log.isLoggable("ImageLoad", Log.VERBOSE)) {
            Log.v("ImageLoad", "request #" + requestCount);
        }
    }
}
