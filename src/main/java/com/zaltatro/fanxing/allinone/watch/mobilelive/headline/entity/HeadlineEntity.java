/*
 * A serializable base that each hint entity here extends. It holds the sender, the receiving star,
 * their avatars, the room the headline happened in and its coin value.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

import java.io.Serializable;

/**
 * 头条：占领头条的用户（sentName）和收到的主播（getName）
 */
public class HeadlineEntity implements Serializable {
    /** 头条的类型（统计上报用） */
    public int type;
    public String sentName;
    public String getName;
    public String userAvatar;
    public String starAvatar;
    /** 头条所在的直播间：房间号、房间类型（1、2 可进入）和主播的酷狗 id */
    public int roomId;
    public int roomType;
    public long starKugouId;
    /** 头条的价值（星币） */
    public int coin;
}
