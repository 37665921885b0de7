/*
 * A room socket message whose content names the mini program by appId and the event that happened.
 * Both strings default to empty, while content itself is null until set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 小程序运行事件的房间消息（303403）：哪个小程序，发生了什么（end 结束、forbidden 被禁、remove 下架）。
 */
public class MPEventSocketMessage extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String appId = "";
        public String event = "";
    }
}
