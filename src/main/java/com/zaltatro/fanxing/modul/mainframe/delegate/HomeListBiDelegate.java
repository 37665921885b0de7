/*
 * Sends the list page's statistics: room exposures, stay time, room clicks, list status, sub-tab
 * switches and location state, all carrying the same tab parameters built by tabParams. While the
 * page is hidden, reportExposure only marks exposurePending, and reportPending replays it once the
 * page is visible. onTabHidden and onSubTabSwitched wipe both HomeRoomBiHelper's records and the
 * host's reported ids, so rooms count as new exposures afterwards. The host supplies the layout
 * manager, room source, current tab and the from-fields.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.allinone.watch.dynamic.DynamicHost;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.modul.mainframe.bi.CidExposureCallback;
import com.zaltatro.fanxing.modul.mainframe.bi.HomeRoomBiHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 直播列表分页的统计上报：可见房间的曝光、停留时长、房间点击、列表状态、子 tab 切换与同城定位。
 * 页面不可见时到来的曝光先记下，可见时补报。
 */
public class HomeListBiDelegate extends MessageFactory {

    private final DynamicHost host;
    /** 页面不可见时有曝光未报 */
    private boolean exposurePending;
    /** 用户进入列表的方式（点 tab、滑动…） */
    private int listPageEntryType;

    public HomeListBiDelegate(Activity activity, DynamicHost host) {
        super(activity);
        this.host = host;
    }

    /** 上报用的分类 id */
    public String getBiCid(int cid) {
        // The id is sent as its decimal string, so 12 becomes "12".
        return String.valueOf(cid);
    }

    /** 房间上报的附加信息：列表页类型取自页面的进入来源 */
    public BaseRoomBiExtra createBiExtra(HomeRoom room) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        extra.setListPageType(ListPageTypeHelper.getListPageType(host.getEnterSource()));
        extra.setListPageEntryType(listPageEntryType);
        return extra;
    }

    public void setListPageEntryType(int entryType) {
        this.listPageEntryType = entryType;
    }

    /** 上报可见房间的曝光（已报过的房间由 HomeRoomBiHelper 略过）；页面不可见时留待 reportPending */
    public void reportExposure(ClassifyTabEntity tab) {
        if (tab == null) {
            return;
        }
        // A hidden page reports nothing now; the flag makes reportPending retry later.
        if (!host.isVisibleToUser()) {
            exposurePending = true;
            return;
        }
        // Cleared before the null checks, so a missing layout manager or source drops the pending
        // report.
        exposurePending = false;
        FixGridLayoutManager layoutManager = host.getLayoutManager();
        CidExposureCallback<HomeRoom> source = host.getRoomBiSource();
        if (layoutManager == null || source == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // An empty list gives -1 from the layout manager, which ends here.
        if (first < 0 || last < first) {
            return;
        }
        // Keyed by room, so a room seen at two positions keeps the later one; for example, first 3
        // and last 7 query five positions.
        HashMap<HomeRoom, Integer> rooms = new HashMap<>();
        for (int position = first; position <= last; position++) {
            Pair<Integer, HomeRoom> pair = source.getPositionRoom(position);
            // Pairs with no room, no position or a negative position are left out.
            if (pair != null && pair.getSecond() != null && pair.getFirst() != null && pair.getFirst() >= 0) {
                rooms.put(pair.getSecond(), pair.getFirst());
            }
        }
        if (!rooms.isEmpty()) {
            HomeRoomBiHelper.reportRoomExpo(rooms, source);
        }
    }

    /** 页面变为可见：补报不可见时未报的曝光 */
    public void reportPending(ClassifyTabEntity tab) {
        if (exposurePending) {
            // Nothing is sent when no exposure was held back.
            reportExposure(tab);
        }
    }

    /** 页面被隐藏：下次可见时房间重新曝光 */
    public void onTabHidden(ClassifyTabEntity tab) {
        exposurePending = false;
        clearExposed();
    }

    /** 清除已曝光的记录 */
    public void clearExposed() {
        HomeRoomBiHelper.clearExpoRecords();
        host.clearReportedIds();
    }

    /** 列表的状态：有房间为 1，没有为 0 */
    public void reportOperStatus(ClassifyTabEntity parentTab, ClassifyTabEntity currentTab,
            RecyclerView.Adapter<?> adapter) {
        // Status is 1 only for a non-null adapter with at least one item.
        reportShowStatus(parentTab, currentTab, adapter != null && adapter.getItemCount() > 0 ? 1 : 0);
    }

    public void reportShowStatus(ClassifyTabEntity parentTab, ClassifyTabEntity currentTab, int showStatus) {
        if (currentTab == null) {
            return;
        }
        Map<String, String> params = tabParams(parentTab, currentTab);
        params.put("show_status", String.valueOf(showStatus));
        params.put("nearby_located", host.getNearbyIsBlank());
        StatisticsReporter.onEvent(activity, "fx_listpg_show_status", params);
    }

    /** 页面从 visibleSince（elapsedRealtime）起可见，离开时报停留时长与列表条数 */
    public void reportStay(ClassifyTabEntity parentTab, ClassifyTabEntity currentTab, long visibleSince,
            RecyclerView.Adapter<?> adapter) {
        if (currentTab == null || visibleSince <= 0) {
            return;
        }
        // Milliseconds on the elapsed clock: visible since 10000 and now 25000 reports 15000.
        long stay = SystemClock.elapsedRealtime() - visibleSince;
        // A span of zero or less sends nothing.
        if (stay <= 0) {
            return;
        }
        Map<String, String> params = tabParams(parentTab, currentTab);
        params.put("stay_time", String.valueOf(stay));
        // A null adapter counts as zero items.
        params.put("item_count", String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        StatisticsReporter.onEvent(activity, "fx_listpg_stay", params);
    }

    /** 点击进房：position 为房间在列表中的位置，preview 为 1 时以预览方式进入 */
    public void reportRoomClick(ClassifyTabEntity parentTab, ClassifyTabEntity currentTab, HomeRoom room,
            int position, int preview) {
        if (room == null || currentTab == null) {
            return;
        }
        Map<String, String> params = tabParams(parentTab, currentTab);
        params.put("position", String.valueOf(position));
        params.put("is_preview", String.valueOf(preview));
        // roomId and kugouId go as two separate strings ahead of the params.
        StatisticsReporter.onEvent(activity, "fx_listpg_rm_click", String.valueOf(room.roomId),
                String.valueOf(room.kugouId), params);
    }

    /** 切换了子 tab：上一个子 tab 的曝光记录作废，报一次切换 */
    public void onSubTabSwitched(ClassifyTabEntity parentTab, ClassifyTabEntity previousTab,
            RecyclerView.Adapter<?> adapter) {
        // Records are cleared even when there is no current tab to report.
        clearExposed();
        ClassifyTabEntity currentTab = host.getCurrentTab();
        if (currentTab == null) {
            return;
        }
        Map<String, String> params = tabParams(parentTab, currentTab);
        // With no previous tab, prev_sub_cid is sent empty.
        params.put("prev_sub_cid", previousTab == null ? "" : getBiCid(previousTab.getcId()));
        params.put("item_count", String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        StatisticsReporter.onEvent(activity, "fx_listpg_subtab_switch", params);
    }

    /** 同城页的定位状态 */
    public void reportLocation() {
        // The host's nearby state string is the event's only value.
        StatisticsReporter.onEvent(activity, "fx_listpg_nearby_location", host.getNearbyIsBlank());
    }

    /** 有一级 tab 时 cid 为一级、sub_cid 为当前 tab，否则 cid 为当前 tab；另带进入来源 */
    private Map<String, String> tabParams(ClassifyTabEntity parentTab, ClassifyTabEntity currentTab) {
        // Insertion order is kept, so the keys go out in the order written.
        Map<String, String> params = new LinkedHashMap<>();
        // With parent 5 and current 12 this gives cid 5 and sub_cid 12; with no parent it gives
        // cid 12 and an empty sub_cid.
        if (parentTab != null) {
            params.put("cid", getBiCid(parentTab.getcId()));
            params.put("sub_cid", getBiCid(currentTab.getcId()));
        } else {
            params.put("cid", getBiCid(currentTab.getcId()));
            params.put("sub_cid", "");
        }
        params.put("list_page_type", ListPageTypeHelper.getListPageType(host.getEnterSource()));
        params.put("from_cid", host.getFromCid());
        params.put("from_sub_cid", host.getFromSubCid());
        params.put("from_listpg_type", host.getFromListPageType());
        return params;
    }
}
