/*
 * The base record for the room socket messages that extend it; subclasses add their own fields.
 * The class gives gid and rpt setters but declares no getter for them, so code shown here never
 * reads them back.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 直播间长连接的一条消息：消息号 cmd、房间、收发双方、时间，以及附带的扩展数据（JSON 消息为 ext 字符串，
 * protobuf 消息为 extByteString）。各类房间消息在此之上加自己的 content。
 */
public class MobileSocketEntity implements BaseEntity {

    public int cmd;
    /**
     * The ids are strings that default to "", so an id that was never set reads as empty, not
     * null; ext and extByteString have no default and may be null.
     */
    public String roomid = "";
    public String senderid = "";
    public String receiverid = "";
    public String senderkugouid = "";
    public String receiverkugouid = "";
    public long time;
    public String ext;
    public ByteString extByteString;
    /** 带货专属白名单的消息（直播间购物的白名单用户才显示） */
    public boolean isSalesExclusiveWhiteList;
    private String gid = "";
    private int rpt;

    /** 消息所属的分组 */
    public void setGid(String gid) {
        this.gid = gid;
    }

    /** 重发次数 */
    public void setRpt(int rpt) {
        this.rpt = rpt;
    }
}
