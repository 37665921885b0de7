/*
 * Two-way result callback: onSuccess carries no data, and onFailure carries a message.
 */
package com.zaltatro.fanxing.allinone.common.utils.callback;

/** 检测结果回调。 */
public interface DetectCallback {
    void onSuccess();

    void onFailure(String msg);
}
