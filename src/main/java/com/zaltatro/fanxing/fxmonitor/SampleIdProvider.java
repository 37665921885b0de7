package com.zaltatro.fanxing.fxmonitor;

/**
 * The sampling groups that the native monitor's reports are tagged with, comma-joined. The app
 * joins no sampling group, so the list is empty.
 */
class SampleIdProvider {

    static String getSampleIds() {
        return "";
    }
}
