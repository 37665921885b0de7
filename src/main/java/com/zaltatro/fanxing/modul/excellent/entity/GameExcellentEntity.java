/*
 * One video of the game highlight card: the dynamic it opens and its publisher's id.
 */
package com.zaltatro.fanxing.modul.excellent.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 游戏精彩视频卡片里的一条视频：对应的动态 id 与发布者。
 */
public class GameExcellentEntity implements BaseEntity {
    public String dynamicId;
    public long kugouId;
}
