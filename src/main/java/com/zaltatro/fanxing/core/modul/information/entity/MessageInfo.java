/*
 * Holds one message between two users as public fields; the text fields start empty rather than
 * null, and ids and addTime start at 0.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一条留言：发送者（fromUserId / fromKugouId、昵称、头像）、接收者（userId / kugouId）、内容与时间
 */
public class MessageInfo implements BaseEntity {
    public long messageId;
    public long userId;
    public long kugouId;
    public long fromUserId;
    public long fromKugouId;
    public String nickName = "";
    public String userLogo = "";
    public String content = "";
    public long addTime;
}
