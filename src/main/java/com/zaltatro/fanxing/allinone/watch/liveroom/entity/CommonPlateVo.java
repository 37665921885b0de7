package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户佩戴的通用牌子（消息扩展的 commonPlate）：牌子ID和显示的文字。
 */
public class CommonPlateVo implements BaseEntity {
    public int id;
    public String showTitle;
    /** The wearer's kugou id, as the chat message gives it: set by the chat row that shows the plate, before its click hands the plate on. */
    public String kugouId;
}
