package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter;

import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

/**
 * Whether a probed video can be previewed: its probe found a picture (a width and a height).
 */
public class SelectionFilter {

    public static boolean isSupported(MediaInfo info) {
        return info != null && info.width > 0 && info.height > 0;
    }
}
