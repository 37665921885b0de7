/*
 * Carries the requested nickname in a final field set at construction.
 */
package com.zaltatro.fanxing.allinone.common.event;

/**
 * 请求修改昵称
 */
public class ModifyNickNameEvent {
    public final String nickName;

    public ModifyNickNameEvent(String nickName) {
        this.nickName = nickName;
    }
}
