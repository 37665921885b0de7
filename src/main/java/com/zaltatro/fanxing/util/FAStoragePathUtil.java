package com.zaltatro.fanxing.util;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

import java.io.File;

/**
 * Where the app keeps its files: its own storage folder, and the folder in the device's pictures
 * where images that the user saves go. Paths end with a separator and the folders exist.
 */
public class FAStoragePathUtil {
    private static final String PICTURE_FOLDER = "fanxing";

    /**
     * The app's own storage folder (on external storage when there is one).
     */
    public static String getStoragePath() {
        Context context = AppContextHolder.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), PICTURE_FOLDER);
        }
        return ensure(dir);
    }

    /** The folder for pictures that the user saves. */
    public static String getPictureDir() {
        return ensure(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                PICTURE_FOLDER));
    }

    public static String getImageSaveDir() {
        return getPictureDir();
    }

    public static String getImageDir() {
        return getPictureDir();
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
