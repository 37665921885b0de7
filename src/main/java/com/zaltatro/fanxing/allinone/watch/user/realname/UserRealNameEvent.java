/*
 * Event for the end of a real-name flow; both values are final and set once by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.user.realname;

/**
 * 实名认证流程的结果：type 为流程的类型，status 为结果状态
 */
public class UserRealNameEvent {

    public final int type;
    public final int status;

    public UserRealNameEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }
}
