/*
 * MobileSocketEntity subclass that adds one content block holding a single long, num; content
 * stays null until it is filled.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 主播赠送的房间消息
 */
public class StarSendMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long num;
    }
}
