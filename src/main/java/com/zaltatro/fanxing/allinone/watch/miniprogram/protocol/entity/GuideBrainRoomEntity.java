/*
 * Holds one room recommended by the brain challenge entry: room id, mini program id and icon. All
 * three are strings that start empty, so each getter returns "" rather than null when unset.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 脑力挑战入口推荐的一个房间：房间号、房内小程序 id 和入口图标。
 */
public class GuideBrainRoomEntity implements BaseEntity {
    private String roomId = "";
    private String appId = "";
    private String icon = "";

    public String getRoomId() {
        return roomId;
    }

    public String getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }
}
