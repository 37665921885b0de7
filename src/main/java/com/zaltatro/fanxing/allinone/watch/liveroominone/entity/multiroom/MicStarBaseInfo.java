package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 多人房里一个麦位上的主播。
 */
public class MicStarBaseInfo implements BaseEntity {
    /**
     * The star's kugou id, the key that MicStarDetailInfo entries are stored by.
     */
    public long kugouId;
}
