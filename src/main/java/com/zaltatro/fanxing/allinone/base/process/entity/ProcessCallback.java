package com.zaltatro.fanxing.allinone.base.process.entity;

/**
 * Told of a process's answer, or of why there was none.
 */
public interface ProcessCallback {

    void onSuccess(ProcessResult result);

    default void onFail(int errorCode, String errorMessage) {
    }
}
