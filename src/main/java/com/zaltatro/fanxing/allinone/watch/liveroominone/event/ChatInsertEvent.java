/*
 * Carries one message to insert into the public chat; it is set once, and receivers read it
 * through getMessage without being able to replace it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 往公屏插入一条消息
 */
public class ChatInsertEvent {
    private final MobileSocketEntity message;

    public ChatInsertEvent(MobileSocketEntity message) {
        this.message = message;
    }

    public MobileSocketEntity getMessage() {
        return message;
    }
}
