/*
 * Socket message that a ticket was won in a concert event. Content holds the mobile and PC jump
 * links, the message text, and the item id and count. The string fields start as "" rather than
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 演唱会活动获得门票
 *
 */
public class MobileKugouliveStorageTicketMsg extends MobileSocketEntity {
    public Content content;

    /**
     * The string fields start as "", so they are not null unless the payload sets them to null.
     */
    public static class Content implements BaseEntity {

        /**
         * 手机app演出票跳转地址
         */
        public String mobileUrl = "";
        /**
         * 消息内容
         */
        public String contentMsg = "";
        /**
         * PC端跳转连接
         */
        public String pcUrl = "";
        /**
         * 道具id
         */
        public long itermId;
        /**
         * 道具数量
         */
        public long itermNum;
    }
}
