package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

/**
 * Told whether a task's config update succeeded.
 */
public interface UpdateCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
