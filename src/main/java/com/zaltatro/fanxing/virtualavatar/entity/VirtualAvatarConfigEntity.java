/*
 * Configuration entity carrying a ban flag, a visibility type, a tips flag and a list of skin
 * colours stored as key and value pairs.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 虚拟形象配置
 */
public class VirtualAvatarConfigEntity implements BaseEntity {
    public static final int TYPE_VISIBLE = 0;      // 可见
    public static final int TYPE_BLACK = 1;        // 黑名单

    public boolean isBan;               // 是否被封禁
    /**
     * Starts at -1, which matches neither constant, so isShowVirtualAvatarEnter is false until the
     * value 0 is set.
     */
    public int showType = -1;           // 可见性类型，0：可见，1：不可见 （黑名单）
    public boolean isShowTips;          // 是否显示提示文案
    public ArrayList<AvatarColor> colors;       // 肤色列表

    public boolean isShowVirtualAvatarEnter() {
        return showType == TYPE_VISIBLE;
    }

    @Override
    public String toString() {
        // The colour list is left out of this text.
        return "VirtualAvatarConfigEntity{" +
                "isBan=" + isBan +
                ", showType=" + showType +
                ", isShowTips=" + isShowTips +
                '}';
    }

    /**
     * 肤色类
     */
    public static class AvatarColor implements BaseEntity {
        public int colorKey;            // 肤色key
        public String colorValue;       // 肤色value
    }
}
