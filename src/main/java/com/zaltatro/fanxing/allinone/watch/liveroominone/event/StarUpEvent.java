/*
 * Mutable holder with no constructor: the poster sets the public fields one by one, and receivers
 * read type first to tell which upgrade it is.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 主播升级
 */
public class StarUpEvent {
    /** 1 为主播升级，其余为用户升级 */
    public int type;
    public boolean global;
    public int level;
    public String nickName;
    public boolean playbackFlag;
    public long receiverId;
    public long roomId;
    public int roomType;
    public long starKugouId;
    public long starUserId;
    public String starNickName;
    public String starLogo;
    public String userLogo;
    public long fromKugouId;
}
