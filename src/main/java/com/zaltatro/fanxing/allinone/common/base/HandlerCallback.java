/*
 * One-method callback that a page implements to receive its internal Message objects.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Message;

/** 接收页面内部消息的回调。 */
public interface HandlerCallback {
    void handleMessage2(Message msg);
}
