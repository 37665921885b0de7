package com.zaltatro.fanxing.modul.doublestream.delegate;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;

/**
 * The face detector's settings of the double stream studio. The app keeps no model download of
 * its own here: the detector uses the model it has.
 */
public class DownloadSettings implements DetectConfig {

    private static final DownloadSettings INSTANCE = new DownloadSettings();

    public static DetectConfig getDownload() {
        return INSTANCE;
    }
}
