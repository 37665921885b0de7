/*
 * Holds one bubble's logo and title; only the title decides validity, so a missing logo still
 * counts as valid.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 侧边栏竞猜游戏气泡：游戏图标与标题。
 */
public class MPGameBubble implements BaseEntity {
    public String logo;
    public String title;

    /** 没有标题的气泡不显示 */
    public boolean isDataInvalid() {
        return TextUtils.isEmpty(title);
    }
}
