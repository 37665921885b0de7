/*
 * Room socket message carrying a guard notice: its type, its states code and the notice text.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 守护的自定义公屏消息
 */
public class GuardCustomMsg extends MobileSocketEntity {
    public int type;
    public int states;
    public String noticeMsg;
}
