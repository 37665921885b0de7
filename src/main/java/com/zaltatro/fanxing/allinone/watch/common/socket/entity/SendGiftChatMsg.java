/*
 * Socket message with flat fields for one gift chat line: sender, receiver, gift name, image URL
 * and count.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

public class SendGiftChatMsg extends SocketEntity {
    public String senderName;
    public String receiverName;
    public String giftName;
    public String giftImageUrl;
    public int giftNum;
}
