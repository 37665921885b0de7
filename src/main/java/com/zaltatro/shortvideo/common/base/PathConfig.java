package com.zaltatro.shortvideo.common.base;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.File;

/**
 * Where the short video module keeps its files, under the app's own files folder. Each folder
 * ends with a separator, so a file name is appended directly.
 */
public class PathConfig {

    /** music prepared for short videos */
    public static final String AUDIO_DIR = BaseContextHolder.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "shortvideo" + File.separator + "audio" + File.separator;
}
