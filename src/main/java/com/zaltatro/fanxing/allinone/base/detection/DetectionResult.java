/*
 * Mutable result record recycled through a static pool of at most ten instances, shared by all
 * detectors and guarded by poolLock.
 */
package com.zaltatro.fanxing.allinone.base.detection;

import java.util.LinkedList;

public class DetectionResult {
    public boolean success;
    public long startTimestamp;
    public long endTimestamp;
    public long startWallMillis;
    public long endWallMillis;
    public float score;
    public int resultType;
    public int moduleStatus;
    public int returnFlag;
    public int status;
    public int errorCode;
    public String errorMessage;

    private static final Object poolLock = new Object();
    /**
     * Null until the first recycle and again after clearPool; obtain then simply allocates.
     */
    private static LinkedList<DetectionResult> pool;

    public static DetectionResult obtain() {
        DetectionResult result = null;
        synchronized (poolLock) {
            if (pool != null) {
                result = pool.poll();
            }
        }
        if (result == null) {
            result = new DetectionResult();
        }
        return result;
    }

    public void recycle() {
        // Every field is reset before pooling, and when the pool already holds ten the instance is
        // left for garbage collection; callers must not touch it after this call.
        success = false;
        startTimestamp = 0;
        endTimestamp = 0;
        startWallMillis = 0;
        endWallMillis = 0;
        score = 0;
        resultType = 0;
        moduleStatus = 0;
        returnFlag = 0;
        status = 0;
        errorCode = 0;
        errorMessage = null;
        synchronized (poolLock) {
            if (pool == null) {
                pool = new LinkedList<>();
            }
            if (pool.size() < 10) {
                pool.add(this);
            }
        }
    }

    public static void clearPool() {
        // Called when all modules are disabled; results still in flight are pooled again by their
        // own recycle.
        synchronized (poolLock) {
            if (pool != null) {
                pool.clear();
                pool = null;
            }
        }
    }
}
