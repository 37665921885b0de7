/*
 * Carries the new nickname in a final field set at construction.
 */
package com.zaltatro.fanxing.allinone.common.event;

/**
 * 昵称已修改
 */
public class NickNameChangedEvent {
    public final String nickName;

    public NickNameChangedEvent(String nickName) {
        this.nickName = nickName;
    }
}
