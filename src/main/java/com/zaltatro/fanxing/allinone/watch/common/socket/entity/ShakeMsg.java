/*
 * Socket message carrying a sender, three string lists for gift names, counts and images, a coin
 * worth, tips and a RoomExtension object. Its toString prints only part of these fields.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;

import java.util.List;

public class ShakeMsg extends SocketEntity {

    public String sendername;
    public List<String> giftname;
    public List<String> giftNum;
    public List<String> giftimg;
    public int worthCoin;
    public String actionId;
    public long userId;
    public int type;
    public int num;
    public String tip;
    public int richLevel;
    /**
     * Separate from tip above; the capital C is part of the field name, and toString prints it as
     * ChatTip.
     */
    public String ChatTip;
    public String giftUrl;
    public RoomExtension extObject;

    @Override
    public String toString() {
        // Leaves out worthCoin and richLevel, and labels extObject as ext in the output.
        return "ShakeMsg{" +
                "actionId='" + actionId + '\'' +
                ", sendername='" + sendername + '\'' +
                ", giftname=" + giftname +
                ", giftNum=" + giftNum +
                ", giftimg=" + giftimg +
                ", userId=" + userId +
                ", type=" + type +
                ", num=" + num +
                ", tip='" + tip + '\'' +
                ", ChatTip='" + ChatTip + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", ext=" + extObject +
                '}';
    }
}
