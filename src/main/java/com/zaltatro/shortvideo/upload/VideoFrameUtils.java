package com.zaltatro.shortvideo.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of local videos, for covers and thumbnails.
 */
public class VideoFrameUtils {

    private VideoFrameUtils() {
    }

    /**
     * The frame of the video at timeMs, picked by the MediaMetadataRetriever option (3 is the
     * closest frame); null when the file can't be read.
     */
    public static Bitmap getFrame(String path, int option, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000, option);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }
}
