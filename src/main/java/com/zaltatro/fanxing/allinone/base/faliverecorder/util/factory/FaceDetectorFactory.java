package com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory;

import com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance.ByteDanceDetect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme.SenseMeFilter;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;

/**
 * Makes the face detector of a type: 1 is the beauty SDK's own detector, which needs no model
 * download; any other type is the SenseTime detector, which fetches its model through its config.
 */
public class FaceDetectorFactory {

    public static final int TYPE_SENSE = 0;
    public static final int TYPE_SDK = 1;

    public static FaceDetector create(int type) {
        if (type == TYPE_SDK) {
            return new ByteDanceDetect();
        }
        return new SenseMeFilter();
    }
}
