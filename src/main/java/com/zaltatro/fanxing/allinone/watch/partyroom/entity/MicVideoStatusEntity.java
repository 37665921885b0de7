/*
 * Wraps a seat list whose entries carry each seated user's video state.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 麦上用户的视频状态变化：带视频状态的麦位列表（按用户ID对应）。
 */
public class MicVideoStatusEntity implements BaseEntity {
    public MicLocationInfoEntity locationInfo;
}
