package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.utils;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.utils.SpUtils;

/**
 * The file path of a picked item's content or file Uri.
 */
public class PathUtils {

    private PathUtils() {
    }

    /** The path, or null when the Uri has none. */
    public static String getPath(Context context, Uri uri) {
        return SpUtils.getPath(context, uri);
    }
}
