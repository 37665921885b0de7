/*
 * Adapts the iDance engine to BaseDetector as module 1, allowing a frame every 500 ms.
 * getRawResult fetches and caches the engine results, and the frame tag and fillResult calls that
 * BaseDetector makes afterwards read that cache.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import android.content.ContextWrapper;
import android.os.SystemClock;

import com.privoZo.android.dance.DanceInfo;
import com.privoZo.android.dance.iDance;

public class DanceDetector extends BaseDetector {
    private iDance engine;
    private DanceInfo lastInfo;

    public DanceDetector(ContextWrapper context, DetectionManager manager, String modelPath) {
        super(context, manager, modelPath);
    }

    @Override
    protected int getModuleId() {
        return 1;
    }

    @Override
    protected long getCooldownMillis() {
        return COOLDOWN_MILLIS;
    }

    @Override
    protected int initEngine(ContextWrapper context, String modelPath, int width, int height) {
        engine = new iDance(context, modelPath);
        // The arguments are priority, frame size, batch size, then the lower and upper thresholds;
        // the returned code becomes BaseDetector's init code.
        return engine.initNet(PRIORITY, width, height, MAX_BATCH_SIZE, LOWER_BOUND_THRESHOLD, UPPER_BOUND_THRESHOLD);
    }

    @Override
    protected void releaseEngine() {
        try {
            if (engine != null) {
                engine.DanceClyerDeinit();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        engine = null;
    }

    @Override
    protected int runEngine(byte[] data, int width, int height, long startTime) {
        return engine.DanceClyerInference(data, width, height, startTime);
    }

    @Override
    protected Object getRawResult() {
        // This must run before getFirstFrameTag, getLastFrameTag and fillResult, which read
        // lastInfo.
        lastInfo = engine.getResults();
        return lastInfo;
    }

    @Override
    protected long getFirstFrameTag() {
        return lastInfo.firstFrameTag;
    }

    @Override
    protected long getLastFrameTag() {
        // The last tag comes from the engine only when returnFlag is exactly 1; otherwise the
        // current elapsedRealtime closes the span.
        return lastInfo.returnFlag == 1 ? lastInfo.lastFrameTag : SystemClock.elapsedRealtime();
    }

    @Override
    protected void fillResult(DetectionResult result) {
        if (result == null || lastInfo == null) {
            return;
        }
        result.score = lastInfo.score;
        // danceType and returnFlag are copied unchanged, unlike ChinaStyleDetector, which narrows
        // both to 1 or 0.
        result.resultType = lastInfo.danceType;
        result.moduleStatus = lastInfo.status;
        result.returnFlag = lastInfo.returnFlag;
    }

    private static final int LOWER_BOUND_THRESHOLD = 3500;
    private static final int UPPER_BOUND_THRESHOLD = 4500;
    private static final int PRIORITY = 1;
    private static final int MAX_BATCH_SIZE = 8;
    private static final long COOLDOWN_MILLIS = 500L;
}
