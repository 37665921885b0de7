/*
 * Logs a request's string form under the ImageLoad tag only when DEBUG is loggable, so the string
 * is not built otherwise.
 */
package com.zaltatro.fanxing.core.common.glide;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder;
import com.zaltatro.fanxing.allinone.base.faimage.RequestListener;

/**
 * Reports each image request to the debug log.
 */
public class ImageLoadReporter implements RequestListener {

    @Override
    public void onRequest(RequestBuilder request) {
        if (Log.isLoggable("ImageLoad", Log.DEBUG)) {
            Log.d("ImageLoad", "load " + request);
        }
    }
}
