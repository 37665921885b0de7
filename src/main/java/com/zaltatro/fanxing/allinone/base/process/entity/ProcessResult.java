package com.zaltatro.fanxing.allinone.base.process.entity;

/**
 * What a process answered to a message; null when it had nothing to say.
 */
public class ProcessResult {

    private final Object result;

    public ProcessResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
