/*
 * Holds tab layout settings: a suspend flag, a query size defaulting to 100, a refresh interval
 * kept as a String, the category tab list, a vertical RoomScale, and a broadcast refresh interval
 * defaulting to 10. Equality and hashing cover all six fields, and tabList is compared element by
 * element through PlayClassifyTabEntity.equals.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 推荐布局配置标签数据
 */
public class PlayTabConfigEntity implements BaseResponse {
    public boolean suspend;//是否静默
    public int querySize = 100;//查询规模
    public String refreshTime;//自动刷新间隔时间
    public List<PlayClassifyTabEntity> tabList = new ArrayList<>(0);//分类标签列表
    public RoomScale verticalSacle = new RoomScale(1, 1);//竖屏窗口的缩放
    public int broadcastRefreshTime = 10;//滚播刷新间隔时间，默认10

    /**
     * Primitives are compared directly. The references go through Objects.equals, so verticalSacle
     * equality rests on RoomScale's own equals and tab lists must match in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayTabConfigEntity that = (PlayTabConfigEntity) o;
        return suspend == that.suspend &&
                querySize == that.querySize &&
                broadcastRefreshTime == that.broadcastRefreshTime &&
                Objects.equals(refreshTime, that.refreshTime) &&
                Objects.equals(tabList, that.tabList) &&
                Objects.equals(verticalSacle, that.verticalSacle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(suspend, querySize, refreshTime, tabList, verticalSacle, broadcastRefreshTime);
    }
}
