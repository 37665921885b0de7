package com.zaltatro.fanxing.modul.doublestream.download;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;

/**
 * The face detector's settings under the name that the star's camera reads them by: the double
 * stream studio's ({@link com.zaltatro.fanxing.modul.doublestream.delegate.DownloadSettings}).
 */
public final class DownloadSettings {

    private DownloadSettings() {
    }

    public static DetectConfig getInstance() {
        return com.zaltatro.fanxing.modul.doublestream.delegate.DownloadSettings.getDownload();
    }
}
