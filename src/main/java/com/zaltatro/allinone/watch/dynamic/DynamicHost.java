/*
 * Gives the delegates in a paged room list's DelegateContainer read access to the page: its layout
 * manager, its parent and current tabs, the rooms in view and the ids already reported as exposed.
 * It also supplies the cid, sub-cid, page type, enter source and extra flag that reports carry.
 * Delegates can call back into the page to scroll to the top and refresh, to report a show status
 * or to re-notify tab listeners.
 */
package com.zaltatro.allinone.watch.dynamic;

import com.zaltatro.fanxing.allinone.common.base.DelegateContainer;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker.RoomExposureItem;
import com.zaltatro.fanxing.modul.mainframe.bi.CidExposureCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.List;
import java.util.Set;

/**
 * 列表分页交给其功能代理（统计上报等）的宿主：所在的分类 tab、可见的房间、已曝光的记录与来源。
 */
public interface DynamicHost {

    DelegateContainer getDelegateContainer();

    void scrollToTopAndRefresh();

    /** 所在 tab 变化后通知 tab 的听者 */
    void updateBiTab();

    FixGridLayoutManager getLayoutManager();

    /** 本页已曝光过的房间 id */
    Set<Integer> getReportedIds();

    void clearReportedIds();

    /** 可见范围内房间的曝光信息，fixedCode 为曝光标识 */
    List<RoomExposureItem> getExposureItems(String fixedCode);

    /** 一级分类 tab，没有子 tab 时为 null */
    ClassifyTabEntity getParentTab();

    ClassifyTabEntity getCurrentTab();

    int getEnterSource();

    void reportShowStatus(int showStatus);

    boolean isVisibleToUser();

    List<HomeRoom> getVisibleRooms();

    String getFromCid();

    String getFromSubCid();

    String getFromListPageType();

    /** 同城页是否拿到了位置："1" 有，"2" 没有，"-1" 不是同城页 */
    String getNearbyIsBlank();

    /** 房间曝光上报取 cid 与房间的来源 */
    CidExposureCallback<HomeRoom> getRoomBiSource();

    void onTabInit();

    int getExtraFlag();

    boolean hasBottomBar();
}
