/*
 * Plain data for one room's real-time update, keyed by the anchor's kugouId.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 列表房间的实时信息（按主播 kugouId 拉取）：角标图标、标题、PK 状态与左下角图标。
 */
public class RoomRealTimeInfoEntity implements BaseResponse {
    public long kugouId;
    /** 1 表示正在 PK */
    public int isPk;
    public List<String> icons;
    public List<String> realTimeIcons;
    public LiveTitleEntity liveTitle;
    public List<LeftBottomIconsEntity> leftBottomIcons;

    /**
     * Only 1 counts; 0, the default, and any other value read as not in PK.
     */
    public boolean isNowPk() {
        return isPk == 1;
    }

    public List<String> getIcons() {
        return icons;
    }

    public List<String> getRealTimeIcons() {
        return realTimeIcons;
    }
}
