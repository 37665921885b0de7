/*
 * Socket message for a sent red packet, with amount as a double, a type, a text and a packet
 * count.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class SendRedPacketMsg extends MobileSocketEntity {

    public RedPacketContent content;

    public static class RedPacketContent {
        public double amount;
        public int type;
        public String text;
        public int count;
    }
}
