package com.zaltatro.shortvideo.common.utils;

import android.media.MediaMetadataRetriever;

/**
 * What a media file tells of itself.
 */
public class FileMetaUtils {

    private FileMetaUtils() {
    }

    /** The file's duration in ms, 0 when it can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }
}
