/*
 * Wraps the title entries in one public list, which stays null until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * 酷次元的头衔配置：全部头衔。整份以 JSON 存到本地（KucyDataCache.titleConfigKey）。
 */
public class KucyTitleConfigEntity implements BaseEntity {
    public ArrayList<KucyTitleEntity> list;
}
