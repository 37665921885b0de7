package com.zaltatro.shortvideo.common.utils;

import android.content.Context;

import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;

import java.util.List;

/**
 * Stand-in for the recorder engine's clipper: joining materials into one video needs the
 * short-video engine, which this build does not have, so every clip reports an error.
 */
public class VideoClipHelper {

    public static void clip(Context context, String dir, List materials, int mode, String title,
                            IClippingVideoUtil.ClipListener listener, boolean showDialog) {
        if (listener != null) {
            listener.onError();
        }
    }
}
