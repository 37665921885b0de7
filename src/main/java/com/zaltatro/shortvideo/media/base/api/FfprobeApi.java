/*
 * Reads a file's video width, height and rotation with MediaMetadataRetriever. It returns null
 * when either size is missing or reading throws.
 */
package com.zaltatro.shortvideo.media.base.api;

import android.media.MediaMetadataRetriever;

import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

/**
 * 探测本地视频文件的信息（系统的 MediaMetadataRetriever 读取）。
 */
public final class FfprobeApi {

    private FfprobeApi() {
    }

    /** 文件不可读或不是视频时为 null */
    public static MediaInfo getMediaInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A file with no video track, such as audio only, has no width and returns null.
            if (width == null || height == null) {
                return null;
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            MediaInfo info = new MediaInfo();
            info.width = Integer.parseInt(width);
            info.height = Integer.parseInt(height);
            // A missing rotation counts as 0.
            info.v_rotate = rotation == null ? 0 : Integer.parseInt(rotation);
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Releasing in finally frees the retriever on every return path.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
