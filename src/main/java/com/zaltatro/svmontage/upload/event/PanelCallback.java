package com.zaltatro.svmontage.upload.event;

/**
 * 串串发布结果: whether the publish succeeded.
 */
public class PanelCallback {
    public boolean success;

    public PanelCallback(boolean success) {
        this.success = success;
    }
}
