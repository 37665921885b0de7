package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户佩戴的通用铭牌（消息扩展的 plateVo）：铭牌ID、显示的文字和扩展ID。
 */
public class CommonNameplate implements BaseEntity {
    public int id;
    public String showTitle;
    public String extendId;
    /** The wearer's kugou id: set by the chat row that shows the plate, before its click hands the plate on. */
    public long kugouId;
}
