/*
 * Describes a file as a ContentValues row and inserts it into the external video table, returning
 * the new row's Uri.
 */
package com.zaltatro.shortvideo.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Puts saved videos into the device's gallery.
 */
public class MediaStoreUtils {

    private MediaStoreUtils() {
    }

    /** Adds the MP4 video at path, taken at time (ms), lasting duration (ms); null when refused. */
    public static Uri insert(Context context, String path, long time, long duration) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN is in ms but DATE_ADDED is in seconds; for example, 1500000 ms becomes 1500.
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // File.length() gives 0 when the file does not exist, so a missing file is still inserted,
        // with size 0.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATA, path);
        try {
            // A RuntimeException from the resolver, such as a SecurityException, gives null
            // instead of propagating.
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
