/*
 * Red packet socket message whose content, possibly null, holds one text string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 红包消息
 */

public class GetRedPacketMsg extends MobileSocketEntity {

    public RedPacketContent content;

    public static class RedPacketContent {
        public String text;
    }

}
