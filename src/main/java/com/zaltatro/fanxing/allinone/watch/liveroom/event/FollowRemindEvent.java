/*
 * The dialog is fixed at construction. entity is a mutable field that stays null until the sender
 * sets it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import android.app.Dialog;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarFollowUserEntity;

/**
 * 关注提醒弹框显示或关闭：弹框本身，及它显示的回关提醒（没有时为 null）。
 */
public class FollowRemindEvent {
    public final Dialog dialog;
    public StarFollowUserEntity entity;

    public FollowRemindEvent(Dialog dialog) {
        this.dialog = dialog;
    }
}
