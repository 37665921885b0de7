package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 才艺秀的socket消息：当前在麦上的主播。
 */
public class TalentShowSocketEntity implements BaseEntity {
    /**
     * The stars on mic now; it is null until set, so check it before iterating.
     */
    public List<MicStarBaseInfo> micStarList;
}
