/*
 * Mutable holder whose three fields stay null or 0 until set.
 */
package com.zaltatro.allinone.watch.dynamic.event;

/**
 * 在主播资料弹窗里点了某个用户，要打开他的资料卡
 */
public class UserCardEvent {
    public String nickName;
    public long userId;
    public long kugouId;
}
