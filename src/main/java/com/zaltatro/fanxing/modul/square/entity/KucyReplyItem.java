/*
 * One reply to a comment: the replier's id, names, avatar, role and time, the kugouId and names of
 * the user being replied to, and an illegal flag.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyReplyItem implements BaseEntity {

    public long id;
    public String content = "";
    public String nickname = "";
    public String realNickname = "";
    public long roleId;
    public long addTime;
    public String userLogo = "";
    public long kugouId;
    public long replyKugouId; //回复用户的KugouId
    public String replyNickname = ""; //回复用户的Nickname
    public String replyRealNickname = ""; //回复用户的Nickname
    public int illegal;
}
