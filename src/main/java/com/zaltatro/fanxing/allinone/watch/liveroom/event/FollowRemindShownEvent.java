/*
 * The sender is fixed at construction as a plain Object. remindMsg stays null until it is assigned
 * after creation.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;

/**
 * 回关提醒的小条显示出来了，带上它显示的消息。
 */
public class FollowRemindShownEvent {
    public final Object source;
    public FollowRemindMsg remindMsg;

    public FollowRemindShownEvent(Object source) {
        this.source = source;
    }
}
