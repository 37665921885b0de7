package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads frames of a local video (through the platform's MediaMetadataRetriever).
 */
public class FFmpegMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    /** The frame at timeUs (microseconds), the closest sync frame; null when none can be read. */
    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    /** The frame at timeUs, picked by the option (MediaMetadataRetriever.OPTION_*). */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
