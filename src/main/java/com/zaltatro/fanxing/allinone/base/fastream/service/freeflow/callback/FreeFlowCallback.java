package com.zaltatro.fanxing.allinone.base.fastream.service.freeflow.callback;

/**
 * Hears whether a stream may play through the carrier's free-flow proxy (of the type asked for).
 */
public interface FreeFlowCallback {

    void onResult(int type, boolean result);
}
