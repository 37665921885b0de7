package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The promote config of the private chat (get_promote_config): the greeting tips and the button
 * texts outside and inside a room.
 */
public class ImPromoteConfigEntity implements BaseEntity {
    public List<String> promoteTips;
    public String accostButton;
    public String chatButton;
    public String starAccostButton;
    public String starChatButton;
}
