/*
 * Adapts the ChinaStyle engine to BaseDetector as module 36 with a one-minute cooldown. runEngine
 * both runs the engine and caches its result, so getRawResult and the frame tag methods only read
 * that cache.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import android.content.ContextWrapper;
import android.os.SystemClock;

import com.privoZo.android.ChinaStyle.ChinaStyle;
import com.privoZo.android.ChinaStyle.ChinaStyleAttribute;

public class ChinaStyleDetector extends BaseDetector {
    private ChinaStyle engine;
    private ChinaStyleAttribute.result lastResult;

    public ChinaStyleDetector(ContextWrapper context, DetectionManager manager, String modelPath) {
        super(context, manager, modelPath);
    }

    @Override
    protected int getModuleId() {
        return 36;
    }

    @Override
    protected long getCooldownMillis() {
        return 1000L * 60L;
    }

    @Override
    protected int initEngine(ContextWrapper context, String modelPath, int width, int height) {
        engine = new ChinaStyle();
        ChinaStyleAttribute.ChinaStyleInitInfo info = new ChinaStyleAttribute.ChinaStyleInitInfo();
        // The version strings are left empty and max_save_lens is 10. The value from engine.init
        // becomes BaseDetector's init code, where zero means ready.
        info.SDKVersion = "";
        info.ModelVersion = "";
        info.max_save_lens = 10;
        return engine.init(modelPath, info);
    }

    @Override
    protected void releaseEngine() {
        try {
            if (engine != null) {
                engine.releaseNet();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        engine = null;
    }

    @Override
    protected int runEngine(byte[] data, int width, int height, long startTime) {
        ChinaStyleAttribute.ChinaStyleRunInfo info = new ChinaStyleAttribute.ChinaStyleRunInfo();
        info.delayDown = 0;
        info.delayUp = 0;
        info.start = startTime;
        engine.forward(data, width, height, 4, info);
        lastResult = engine.getResult();
        // Unlike the other detectors, a null result or a returnFlag of zero or below counts as a
        // run failure, so BaseDetector reports it as status 2 with code -13 instead of a result.
        return lastResult != null && lastResult.returnFlag > 0 ? 0 : -1;
    }

    @Override
    protected Object getRawResult() {
        return lastResult;
    }

    @Override
    protected long getFirstFrameTag() {
        // This is reached only after runEngine returned 0, which needs a non-null result, so the
        // null fallbacks here and in getLastFrameTag do not apply in the BaseDetector flow.
        return lastResult == null ? 0L : lastResult.firstFrameTag;
    }

    @Override
    protected long getLastFrameTag() {
        if (lastResult == null) {
            return SystemClock.elapsedRealtime();
        }
        return lastResult.returnFlag > 0 ? lastResult.lastFrameTag : SystemClock.elapsedRealtime();
    }

    @Override
    protected void fillResult(DetectionResult result) {
        if (result == null || lastResult == null) {
            return;
        }
        result.score = lastResult.score;
        // resultType is 1 only for AI_TYPE_CHINA_CLOTH_YES, and returnFlag is narrowed to 1 or 0.
        result.resultType = lastResult._type == ChinaStyleAttribute.ClOTHTYPE.AI_TYPE_CHINA_CLOTH_YES ? 1 : 0;
        result.moduleStatus = lastResult.status;
        result.returnFlag = lastResult.returnFlag > 0 ? 1 : 0;
    }
}
