/*
 * Main-thread receiver of results; each result is recycled after return.
 */
package com.zaltatro.fanxing.allinone.base.detection;

public interface DetectionCallback {
    void onDetectionResult(int moduleId, DetectionResult result);
}
