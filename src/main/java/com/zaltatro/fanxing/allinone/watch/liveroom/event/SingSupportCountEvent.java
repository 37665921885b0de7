/*
 * Wraps the message that holds the new sing-support count in a final field, which receivers read
 * from msg.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportCountMsg;

/**
 * 唱歌助力的人数变了。
 */
public class SingSupportCountEvent {
    public final MobileSingSupportCountMsg msg;

    public SingSupportCountEvent(MobileSingSupportCountMsg msg) {
        this.msg = msg;
    }
}
