/*
 * Carries the edited nickname in a final field set at construction.
 */
package com.zaltatro.fanxing.allinone.common.eventbus;

/**
 * 昵称已编辑
 */
public class NicknameEditedEvent {
    public final String nickname;

    public NicknameEditedEvent(String nickname) {
        this.nickname = nickname;
    }
}
