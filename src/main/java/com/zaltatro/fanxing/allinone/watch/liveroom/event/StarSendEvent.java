/*
 * Wraps the message about something the star gave away in a final field that is set once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.StarSendMsg;

/**
 * 主播赠送的消息。
 */
public class StarSendEvent {
    public final StarSendMsg msg;

    public StarSendEvent(StarSendMsg msg) {
        this.msg = msg;
    }
}
