/*
 * Immutable event with one flag: true when the dialog shows, false when it closes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 横屏关注提醒弹框显示（true）或关闭（false）。
 */
public class FollowRemindDialogEvent {
    public final boolean showing;

    public FollowRemindDialogEvent(boolean showing) {
        this.showing = showing;
    }
}
