/*
 * Runs one subclass-supplied detection engine on camera frames and reports every outcome as a
 * pooled DetectionResult through DetectionManager.dispatchResult. isReady rations frames by a
 * cooldown, and onFrame lazily initialises the engine, runs it, then asks the subclass for its raw
 * result, frame tags and fields in that order. stop releases the engine. All mutable state is
 * guarded by the instance monitor, and engine frame tags in elapsedRealtime milliseconds are
 * mapped onto a baseline fixed at construction.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import android.content.ContextWrapper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;

public abstract class BaseDetector implements Detector {
    private final ContextWrapper context;
    private final DetectionManager manager;
    private final String modelPath;

    private boolean initialized;
    private boolean modelReady;
    private boolean errorReported;
    private boolean stopped;
    private long lastRunElapsed;

    private long baseTimestamp;
    private long baseWallMillis;
    private long baseElapsedMillis;

    public BaseDetector(ContextWrapper context, DetectionManager manager, String modelPath) {
        this.context = context;
        this.manager = manager;
        this.modelPath = modelPath;
        long[] baseTime = DebugConfigHolder.INSTANCE.getTimeBaseline();
        // The shared baseline is used only if it has exactly three entries, all positive, in the
        // order timestamp, wall millis, elapsed millis; otherwise a fresh triple is captured now
        // from the same moment.
        if (baseTime != null && baseTime.length == 3 && baseTime[0] > 0 && baseTime[1] > 0 && baseTime[2] > 0) {
            baseTimestamp = baseTime[0];
            baseWallMillis = baseTime[1];
            baseElapsedMillis = baseTime[2];
        } else {
            long wallNow = System.currentTimeMillis();
            baseTimestamp = DebugConfigHolder.INSTANCE.convertMillis(wallNow);
            baseWallMillis = wallNow;
            baseElapsedMillis = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public boolean isReady() {
        synchronized (this) {
            if (stopped) {
                return false;
            }
            long now = SystemClock.elapsedRealtime();
            // Zero means no frame was ever granted. The cooldown starts when readiness is granted,
            // not when the frame finishes: with 500 ms, a grant at elapsed 1000 rejects a call at
            // 1300 and accepts one at 1500, since 1500 minus 1000 is not below 500. Each true
            // answer uses up the slot even if the caller then drops the frame.
            if (lastRunElapsed != 0 && now - lastRunElapsed < getCooldownMillis()) {
                return false;
            }
            lastRunElapsed = now;
            return true;
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        synchronized (this) {
            int moduleId = getModuleId();
            // A stopped detector or an empty model path is reported only once, as status 2 with
            // code -10 when stopped, otherwise status 1 with code -11; later frames return
            // silently.
            if (stopped || TextUtils.isEmpty(this.modelPath)) {
                if (!errorReported) {
                    DetectionResult result = DetectionResult.obtain();
                    result.success = false;
                    result.status = stopped ? 2 : 1;
                    result.errorCode = stopped ? -10 : -11;
                    result.errorMessage = null;
                    manager.dispatchResult(moduleId, result);
                    errorReported = true;
                }
                return;
            }
            try {
                // Initialisation runs only on the first frame that gets here. A nonzero code is
                // reported once as status 1 with that code, and because initialized stays true the
                // engine is never retried, so later frames return at the modelReady check.
                if (!initialized) {
                    int initCode = initEngine(context, modelPath, width, height);
                    modelReady = initCode == 0;
                    initialized = true;
                    if (!modelReady) {
                        DetectionResult result = DetectionResult.obtain();
                        result.success = false;
                        result.status = 1;
                        result.errorCode = initCode;
                        result.errorMessage = null;
                        manager.dispatchResult(moduleId, result);
                        return;
                    }
                }
                if (!modelReady) {
                    return;
                }
                long runStart = SystemClock.elapsedRealtime();
                int runCode = runEngine(data, width, height, runStart);
                if (runCode != 0) {
                    DetectionResult result = DetectionResult.obtain();
                    result.success = false;
                    result.status = 2;
                    result.errorCode = -13;
                    result.errorMessage = null;
                    manager.dispatchResult(moduleId, result);
                    return;
                }
                // getRawResult must run before the frame tag and fillResult calls, because several
                // subclasses fetch and cache the engine result here; a null result is reported as
                // status 2, code -12.
                if (getRawResult() == null) {
                    DetectionResult result = DetectionResult.obtain();
                    result.success = false;
                    result.status = 2;
                    result.errorCode = -12;
                    result.errorMessage = null;
                    manager.dispatchResult(moduleId, result);
                    return;
                }
                // Map elapsed-realtime frame tags onto the timestamp and wall-clock baselines.
                long firstTag = getFirstFrameTag();
                long lastTag = getLastFrameTag();
                // Example: with a baseline elapsed of 10000 and a wall value of 5000000, tags
                // 12000 and 12500 give offsets 2000 and 2500 and wall millis 5002000 and 5002500;
                // the timestamps add the same offsets, passed through convertMillis, to
                // baseTimestamp.
                long firstElapsed = firstTag - baseElapsedMillis;
                long lastElapsed = lastTag - baseElapsedMillis;
                long startTimestamp = baseTimestamp + DebugConfigHolder.INSTANCE.convertMillis(firstElapsed);
                long endTimestamp = baseTimestamp + DebugConfigHolder.INSTANCE.convertMillis(lastElapsed);
                long startWallMillis = baseWallMillis + firstElapsed;
                long endWallMillis = baseWallMillis + lastElapsed;
                DetectionResult result = DetectionResult.obtain();
                result.success = true;
                result.startTimestamp = startTimestamp;
                result.endTimestamp = endTimestamp;
                result.startWallMillis = startWallMillis;
                result.endWallMillis = endWallMillis;
                fillResult(result);
                manager.dispatchResult(moduleId, result);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                DetectionResult result = DetectionResult.obtain();
                result.success = false;
                result.status = 3;
                result.errorCode = 0;
                result.errorMessage = throwable.toString();
                manager.dispatchResult(moduleId, result);
            }
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            // This runs under the same monitor as onFrame, so the engine is released only after
            // any running frame completes; the next onFrame then reports the stopped error.
            releaseEngine();
            stopped = true;
        }
    }

    protected abstract int getModuleId();

    protected abstract long getCooldownMillis();

    protected abstract int initEngine(ContextWrapper context, String modelPath, int width, int height);

    protected abstract void releaseEngine();

    protected abstract int runEngine(byte[] data, int width, int height, long startTime);

    protected abstract Object getRawResult();

    protected abstract long getFirstFrameTag();

    protected abstract long getLastFrameTag();

    protected abstract void fillResult(DetectionResult result);
}
