/*
 * Provides face detection through shared SenseTime singletons. init initializes SenseInitializer
 * once and creates a converter. detect runs AvatarHelper detection on a pixel buffer and converts
 * the result with FaceDataConverter, so it returns null until init has run.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.support.SenseInitializer;
import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;

public class SenseMeFilter extends FaceDetector {
    private FaceDataConverter converter;

    @Override
    public boolean init(Context context, DetectConfig config) {
        // The initialized flag lives on the singleton, so the SDK is set up at most once,
        // whichever instance calls first.
        if (!SenseInitializer.getInstance().isInitialized()) {
            SenseInitializer.getInstance().initialize(config);
        }
        // A null init callback leaves the one a SenseMeProcessor registered in place.
        AvatarHelper.getInstance().setInitCallback((InitCallback) null);
        converter = new FaceDataConverter();
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void setExtraDetect(boolean detect) {
        // Changes a setting on the shared AvatarHelper, so every user of that singleton is
        // affected.
        AvatarHelper.getInstance().setExtraDetect(detect);
    }

    @Override
    public FaceDetectInfo detect(ByteBuffer buffer, int pixelBufferFmt, int imageWidth, int imageHeight, int rotation) {
        STHumanAction action = AvatarHelper.getInstance().detectFromBuffer(buffer, imageWidth, imageHeight, rotation);
        return converter != null ? converter.convert(action, imageWidth, imageHeight) : null;
    }
}
