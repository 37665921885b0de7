/*
 * Event holding the outcome of real-name authentication; status is final.
 */
package com.zaltatro.fanxing.allinone.watch.user.idauth;

/** 实名认证的结果：1 失败，2 成功 */
public class IDAuthEvent {
    public final int status;

    public IDAuthEvent(int status) {
        this.status = status;
    }
}
