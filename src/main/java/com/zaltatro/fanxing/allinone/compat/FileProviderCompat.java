package com.zaltatro.fanxing.allinone.compat;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.provider.FileUriUtils;

import java.io.File;

/**
 * Makes a uri safe to hand to another app. A file:// uri is turned into a content:// uri of
 * the app's FileProvider (on Android 7 and later); any other uri is returned unchanged.
 */
public final class FileProviderCompat {

    private FileProviderCompat() {
    }

    public static Uri toContentUri(Context context, Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return uri;
        }
        return FileUriUtils.getUriForFile(context, new File(uri.getPath()));
    }
}
