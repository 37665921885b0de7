/*
 * Event object holding two strings, a model path and a value named last. Both default to empty, so
 * the getters return null only if a constructor or setter was given null.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class HandDetectionModelInitEvent implements BaseResponse {
    String modelPath = "";
    String  last = "";

    public HandDetectionModelInitEvent() {
    }

    public HandDetectionModelInitEvent(String _modelPath, String _last) {
        modelPath = _modelPath;
        last = _last;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
