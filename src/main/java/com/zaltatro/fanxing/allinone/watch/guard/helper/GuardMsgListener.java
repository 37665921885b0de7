/*
 * Implemented by whatever handles a tapped guard line; it receives that line's whole GuardMsg.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;

/**
 * 公屏上守护消息行的点击。
 */
public interface GuardMsgListener {
    void onGuardMessage(GuardMsg guardMsg);
}
