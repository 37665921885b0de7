/*
 * Carries one entry message to whoever shows it; the message is fixed once the event is built.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 进房消息
 */
public class EnterMsgEvent {
    /** 要显示的进房消息 */
    public final MobileSocketEntity msg;

    public EnterMsgEvent(MobileSocketEntity msg) {
        this.msg = msg;
    }
}
