package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The profile card shown at the top of a private chat (Gson): the other user's avatar, name, sex
 * (1 male, 2 female), age, city and voice signature, the labels both users share and the other
 * user's own, chat tips, whether this user has chosen labels (hasSelected 1), and a safety tip.
 */
public class ChatCardEntity implements BaseEntity {
    public long targetKugouId;
    public String nickName;
    public String userLogo;
    public int sex;
    public int age;
    public String toCityName;
    public String voiceUrl;
    public int duration;
    public List<String> commonLabels;
    public List<String> otherLabels;
    public List<String> chatTips;
    public int hasSelected;
    public String safeTips;
}
