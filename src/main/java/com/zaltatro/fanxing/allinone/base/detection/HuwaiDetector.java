/*
 * Adapts the iHuwai engine to BaseDetector as module 4 with a one-minute cooldown, mirroring
 * DjDetector: both frame tags come from the input time recorded in runEngine, not from the engine
 * result.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import android.content.ContextWrapper;
import android.os.SystemClock;

import com.privoZo.android.huwai.HuwaiInfo;
import com.privoZo.android.huwai.iHuwai;

public class HuwaiDetector extends BaseDetector {
    private iHuwai engine;
    private HuwaiInfo lastInfo;
    /**
     * The elapsedRealtime at which the last frame was passed to the engine.
     */
    private long lastInputTime;

    public HuwaiDetector(ContextWrapper context, DetectionManager manager, String modelPath) {
        super(context, manager, modelPath);
    }

    @Override
    protected int getModuleId() {
        return 4;
    }

    @Override
    protected long getCooldownMillis() {
        return COOLDOWN_MILLIS;
    }

    @Override
    protected int initEngine(ContextWrapper context, String modelPath, int width, int height) {
        engine = new iHuwai(context, modelPath);
        // The arguments are mode 1, frame size, priority 1 and the platform string; the returned
        // code becomes BaseDetector's init code.
        return engine.initNet(MODE, width, height, PRIORITY, PLATFORM);
    }

    @Override
    protected void releaseEngine() {
        try {
            if (engine != null) {
                engine.HuwaiClyerDeinit();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        engine = null;
    }

    @Override
    protected int runEngine(byte[] data, int width, int height, long startTime) {
        lastInputTime = startTime;
        return engine.HuwaiClyerInference(data, width, height, startTime);
    }

    @Override
    protected Object getRawResult() {
        // Caches the fetched result; getLastFrameTag reads it directly, relying on BaseDetector
        // having already rejected a null result.
        lastInfo = engine.getResults();
        return lastInfo;
    }

    @Override
    protected long getFirstFrameTag() {
        return lastInputTime;
    }

    @Override
    protected long getLastFrameTag() {
        // Example: an input at 30000 with returnFlag 1 makes the start and end tags both 30000;
        // any other flag ends the span at the current elapsedRealtime.
        return lastInfo.returnFlag == 1 ? lastInputTime : SystemClock.elapsedRealtime();
    }

    @Override
    protected void fillResult(DetectionResult result) {
        if (result == null || lastInfo == null) {
            return;
        }
        result.score = lastInfo.score;
        // A null type maps to resultType 0, otherwise to its label.
        result.resultType = lastInfo._huwaitype == null ? 0 : lastInfo._huwaitype.label;
        result.moduleStatus = lastInfo.status;
        result.returnFlag = lastInfo.returnFlag;
    }

    private static final int MODE = 1;
    private static final int PRIORITY = 1;
    private static final long COOLDOWN_MILLIS = 1000L * 60L;
    private static final String PLATFORM = "Android";
}
