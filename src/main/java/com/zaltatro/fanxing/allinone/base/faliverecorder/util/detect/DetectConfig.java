package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect;

/**
 * What a face detector is started with: the app's settings for fetching the detector's model. A
 * detector given none uses the model it already has.
 */
public interface DetectConfig {
}
