package com.zaltatro.fanxing.allinone.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Turns a local file path into a uri another app may write to, for example the camera's
 * EXTRA_OUTPUT. From Android 7 on, file:// uris may not leave the app, so the uri comes from
 * the app's FileProvider ({@link #AUTHORITY}, paths in res/xml/fa_file_paths.xml).
 */
public final class FileUriUtils {

    /** The authority of the FileProvider declared in the manifest. */
    public static final String AUTHORITY = "com.zaltatro.fanxing.fileprovider";

    private FileUriUtils() {
    }

    public static Uri getUriForFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        return getUriForFile(context, new File(path));
    }

    public static Uri getUriForFile(Context context, File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
