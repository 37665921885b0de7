/*
 * Tracks which anchor rows of a home category list reach the screen, sends exposure statistics for
 * them, and turns a tapped row into a live-room entry plus click statistics. reportVisibleItems
 * maps each visible adapter position to a data index through the adapter, reports rows not seen in
 * the previous pass via reportItemExposure, and adds to counters that reportExposureCounts later
 * sends and resets. collectVisibleRoomIds fills a set of distinct room ids that reportPageStop
 * counts against the stay time measured from setPageStartTime. onItemClick opens the room on the
 * calling thread and queues the click reporting on a worker. Static helpers choose the icon, title
 * and fragment of two main tabs from cached type values.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLogger;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomFilter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.core.common.helper.ExposureChecker;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryPresenter;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.DynamicsTabFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.FollowFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.ShortVideoFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.SongSquareFragment;
import com.zaltatro.fanxing.modul.mainframe.util.ShortVideoParser;
import com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.NewMessageCenterFragment;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoItemHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 列表曝光上报器
 */
public class ListExposureReporter {
    /** 首页tab类型缓存，-1表示未初始化 */
    private static int cachedTabType = -1;
    /** 关注页tab类型缓存，-1表示未初始化 */
    private static int cachedFollowTabType = -1;

    /**
     * Used only to look up bound view holders; until setRecyclerView is called, findLiveViewHolder
     * and findPlayerViewHolder return null and the holder callbacks are skipped.
     */
    private RecyclerView recyclerView;
    /**
     * Optional; every use checks for null, so without it no red-packet events are sent and room
     * entry passes false for the red-packet flag.
     */
    private RedPacketHelper redPacketHelper;
    /**
     * Weak so the reporter does not keep the Activity alive; the reporting and click paths return
     * early once it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Supplies the item list and the mapping between adapter positions, which include header rows,
     * and indexes into getItems().
     */
    private CategoryListAdapter dataSource;
    /** 曝光去重 */
    private HashSet<Integer> exposedRoomIds = new HashSet();
    /**
     * Holds the room ids visible in the previous reportVisibleItems pass, so a row is skipped
     * while it stays on screen.
     */
    private List<Integer> lastVisibleRoomIds = new ArrayList<>();
    /** 页面停留计时起点 */
    private long pageStartTime;
    /** 本次页面统计的曝光数 */
    private int allExposureCount = 0;
    /**
     * Every exposure that raises allExposureCount raises exactly one of these two, chosen by
     * item.isFollow(), so allExposureCount equals their sum until the counters are reset.
     */
    private int followExposureCount = 0;
    private int hotExposureCount = 0;
    /** 官方推荐栏目是否已上报 */
    private boolean officialRecommendShown;

    /**
     * The RecyclerView and red-packet helper are not taken here; they arrive later through their
     * setters.
     */
    public ListExposureReporter(Activity activity, CategoryListAdapter dataSource) {
        this.dataSource = dataSource;
        this.activityRef = new WeakReference<>(activity);
    }

    public void setRedPacketHelper(RedPacketHelper helper) {
        this.redPacketHelper = helper;
    }

    /**
     * Should be a SystemClock.elapsedRealtime() reading, since reportPageStop subtracts it from
     * that clock; if never set, the start is 0 and the reported duration is the whole time since
     * boot.
     */
    public void setPageStartTime(long l) {
        this.pageStartTime = l;
    }

    /**
     * Needed before the holder lookups used for the official recommendation and banner playback
     * can find anything.
     */
    public void setRecyclerView(RecyclerView detail) {
        this.recyclerView = detail;
    }

    /**
     * Sends the stay time and, when any exist, the number of distinct room ids gathered by
     * collectVisibleRoomIds, then empties that set so the next session counts from zero;
     * pageStartTime is left as it is.
     */
    public void reportPageStop() {
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }
        Activity owner = this.activityRef.get();
        // Example: a start of 10000 ms and a current reading of 25500 ms send "15500".
        long duration = SystemClock.elapsedRealtime() - this.pageStartTime;
        Statistics.onEvent(LoginNavigator.getContext(), "fx_all_list_stop_time", String.valueOf
                (duration));
        // The count event is skipped when nothing was collected; this and resetExposure are the
        // only places the set is cleared.
        if (this.exposedRoomIds != null && !this.exposedRoomIds.isEmpty()) {
            Statistics.onEvent(owner, "fx3_all_anchor_show_count", String.valueOf(this
                    .exposedRoomIds.size()));
            this.exposedRoomIds.clear();
        }
    }

    /**
     * Walks the visible adapter range, reports each row whose room was not on screen in the
     * previous pass, then checks the official recommendation slot and replaces the remembered id
     * list with this pass's ids.
     */
    public void reportVisibleItems(LinearLayoutManager lm, int mPageSource) {
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }
        if (lm == null) {
            return;
        }
        int firstVP = lm.findFirstVisibleItemPosition();
        int lastVP = lm.findLastVisibleItemPosition();
        List<Integer> currentVisibleRoomIds = new ArrayList<>();
        if (this.dataSource.getItems() != null && !this.dataSource.getItems().isEmpty()) {
            Set<Integer> processedDataPositions = new HashSet<>();
            for (int vp = firstVP; vp <= lastVP; vp++) {
                int adapterPos = vp;
                // Adapter positions count header rows; a negative data index marks a row that is
                // not a list item and is skipped.
                int dataPos = this.dataSource.toDataPosition(adapterPos);

                if (dataPos >= 0) {
                    if (dataPos >= this.dataSource.getItems().size()) {
                        // Stops the scan at the first position past the end of the items, so no
                        // later row in this pass is examined.
                        break;
                    }

                    // 避免同一个数据位置被重复处理
                    if (processedDataPositions.contains(dataPos)) {
                        continue;
                    }
                    // Without this set, two adapter rows mapping to one data index would both pass
                    // the lastVisibleRoomIds check, because that list is only replaced after the
                    // loop, and the item would be counted and reported twice.
                    processedDataPositions.add(dataPos);

                    CategoryAnchorItem item = (CategoryAnchorItem) this.dataSource.getItems().get
                            (dataPos);
                    // Example: ids 101, 102, 103 were visible last pass and rows 102, 103, 104 are
                    // visible now, so only 104 is counted and reported. A row that scrolls away
                    // and back is reported again, since only the immediately previous pass is
                    // remembered.
                    if (item != null && !this.lastVisibleRoomIds.contains(Integer.valueOf(item.getRoomId
                            ()))) {
                        this.allExposureCount++;
                        if (item.isFollow()) {
                            this.followExposureCount++;
                        } else {
                            this.hotExposureCount++;
                        }
                        // The data index, not the adapter position, becomes the reported list
                        // position.
                        reportItemExposure(item.getRoomId(), item.getUserId(), dataPos, item);
                    }
                    // Recorded whether or not it was newly exposed, so a row that stays on screen
                    // is not reported on the next pass.
                    if (item != null) {
                        currentVisibleRoomIds.add(item.getRoomId());
                    }
                }
            }
        }

        // Runs even when the item list is empty, since the official recommendation slot is tracked
        // separately from the items.
        reportOfficialRecommendShow(firstVP, lastVP, mPageSource);
        this.lastVisibleRoomIds.clear();
        // Every id visible in this pass is carried over, so a row that stays on screen is not
        // counted again on the following pass.
        this.lastVisibleRoomIds.addAll(currentVisibleRoomIds);
    }

    /**
     * Reports the official recommendation slot when it is inside the visible range. For page
     * sources 1 and 3 it reports only once per appearance, tracked by officialRecommendShown;
     * other sources report on every call while it stays visible. The flag is cleared when the
     * adapter says the slot is not shown or the slot leaves the range, so the next appearance
     * reports again.
     */
    private void reportOfficialRecommendShow(int firstVisible, int lastVisible, int
            mPageSource) {
        Logger.debug("pxfd-oc_recommend", "onEventOfficialRecommendShow startPos = " +
                firstVisible+", endPos = "+lastVisible
                +", entryType = " + mPageSource);
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }
        if (this.dataSource == null) {
            return;
        }
        if (!this.dataSource.isOfficialRecommendShown()) {
            this.officialRecommendShown = false;
            return;
        }
        // Converts the slot's data index to an adapter position. Example: data index 5 with 2
        // header rows gives adapter position 7, which a visible range of 4 to 9 contains.
        int adapterPos = this.dataSource.getOfficialRecommendPosition() + this.dataSource
                .getHeaderCount();
        if (firstVisible <= adapterPos && lastVisible >= adapterPos) {
            // True on the first appearance for any source, and on every call for sources other
            // than 1 and 3.
            if (!this.officialRecommendShown || (mPageSource != 3 && mPageSource
                    != 1)) {
                ListExpoBiExtra biExtra = new ListExpoBiExtra();
                biExtra.setListPageType("fxhm");
                biExtra.setListPageEntryType(mPageSource);
                CategoryPresenter presenter = this.dataSource.getPresenter();
                if (presenter != null && presenter.getData() != null) {
                    biExtra.setRecomJson(presenter.getData().recomJson);
                }
                CategoryStatistics.reportListExposure(this.activityRef.get(), CategoryStatistics.OFFICIAL_RECOMMEND, "4001", "",
                        biExtra);

                // findLiveViewHolder adds the header count itself, so it takes the data index;
                // passing adapterPos would count the headers twice.
                LiveViewHolder holder = findLiveViewHolder(this.dataSource
                        .getOfficialRecommendPosition());
                if (holder != null) {
                    holder.onExposed();
                }
                this.officialRecommendShown = true;
                return;
            }
            // A repeat while visible for source 1 marks the slot exposed and notifies the holder
            // without sending the list report; source 3 does nothing on repeats.
            if (mPageSource == 1) {
                CategoryStatistics.markExposed(CategoryStatistics.OFFICIAL_RECOMMEND);
                LiveViewHolder holder = findLiveViewHolder(this.dataSource
                        .getOfficialRecommendPosition());
                if (holder != null) {
                    holder.onExposed();
                }
                return;
            }
            return;
        }
        this.officialRecommendShown = false;
    }

    /**
     * Checks only the official recommendation slot; no item exposure is reported and
     * lastVisibleRoomIds is not touched.
     */
    public void reportVisibleRange(LinearLayoutManager lm, int mPageSource) {
        if (lm == null) {
            return;
        }
        int firstVP = lm.findFirstVisibleItemPosition();
        int lastVP = lm.findLastVisibleItemPosition();
        this.reportOfficialRecommendShow(firstVP, lastVP, mPageSource);
    }

    /**
     * Sends each counter that is above zero and resets only that counter, so zero counters produce
     * no event.
     */
    public void reportExposureCounts() {
        if (this.allExposureCount > 0) {
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_home_exposure_all", String.valueOf(this
                    .allExposureCount));
            this.allExposureCount = 0;
        }
        if (this.followExposureCount > 0) {
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_home_exposure_follow", String.valueOf(this
                    .followExposureCount));
            this.followExposureCount = 0;
        }
        if (this.hotExposureCount > 0) {
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_home_exposure_hot", String.valueOf(this
                    .hotExposureCount));
            this.hotExposureCount = 0;
        }
    }

    /**
     * position is the item's data index. Normal anchors need positive room and user ids; items
     * failing that are reported only if they are collections. The red-packet and singing events
     * are checked afterwards whichever branch ran.
     */
    private void reportItemExposure(int roomId, long userId, int position, CategoryAnchorItem
            item) {
        if (item == null) {
            return;
        }
        Logger.debug("ListBiUtils", "reportHomeAllShow - " + position + " " + userId);
        if (roomId > 0 && userId > 0) {
            String exposureIndex = String.valueOf(position);
            // Precedence: follow beats hour rank, which beats "recommend_" plus the source.
            // Example: a non-follow, non-hour item with source 2 gives "recommend_2". When
            // isRecommendSource() holds, p1 becomes the numeric recommend source and the event
            // name changes too.
            String sourceKey = "recommend_" + item.getSource();
            if (item.isFollow()) {
                sourceKey = "follow";
            } else if (item.isHourRank()) {
                sourceKey = "hour";
            }

            Map<String, String> exposureMap = new HashMap<>();
            if (item.isRecommendSource()) {
                exposureMap.put("p1", String.valueOf(item.getRecommendSource()));
            } else {
                exposureMap.put("p1", sourceKey);
            }
            exposureMap.put("p2", exposureIndex);
            exposureMap.put("aid", String.valueOf(item.getUserId()));
            exposureMap.put("rid", String.valueOf(item.getRoomId()));
            ExposureChecker.appendBiParams(exposureMap, item);
            if (item.isRecommendSource()) {
                Statistics.onEvent(LoginNavigator.getContext(), Statistics.RECOMMEND_SOURCE_EXPOSURE, exposureMap);
            } else {
                Statistics.onEvent(LoginNavigator.getContext(), "fx3_all_user_exposure", exposureMap);
            }
        } else if (item.isCollCollocation()) {
            Map<String, String> map = new HashMap<>();
            map.put("p2", String.valueOf(item.getId()));
            Statistics.onEvent(LoginNavigator.getContext(), "fx_collection_list_show", map);
            map.clear();
            map.put("p1", "collection");
            map.put("p2", String.valueOf(position));
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_all_user_exposure", map);
        } else if (item.isPkCollCollocation()) {
            Map<String, String> map = new HashMap<>();
            map.put("p1", "collection");
            map.put("p2", String.valueOf(position));
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_all_user_exposure", map);
        }
        // Keyed by the kugou id, not the user id that the exposure event uses.
        if (this.redPacketHelper != null && this.redPacketHelper.hasRedPacket(item.getKugouId())) {
            Map<String, String> map = new HashMap<>();
            map.put("aid", String.valueOf(item.getKugouId()));
            StatisticsTracker.onEvent(LoginNavigator.getContext(), FAStatisticsKey
                    .fx_hongbao_room_exposure.getKey(), "推荐", String.valueOf(position), map);
        }
        if (item.isShowInstrument() || item.isShowSing()) {
            Map<String, String> map = new HashMap<>();
            map.put("aid", String.valueOf(item.getKugouId()));
            StatisticsTracker.onEvent(LoginNavigator.getContext(), FAStatisticsKey.fx_singing_room_exposure
                    .getKey(), item.getEventP1(), String.valueOf(position), map);
        }
    }

    public int getDefaultListType() {
        return FanxingConfig.getHomeTabListAutoRefreshInterval();
    }

    /**
     * Three cases: a target at or above the first visible row, or below the last, goes through
     * scrollToPosition; a target already on screen is moved to the top by scrolling its child's
     * top offset. Example: first visible 3 and target 5 read child index 2; if its top is 420 px
     * the list scrolls by 420.
     */
    public void scrollToPosition(LinearLayoutManager linearLayoutManager, RecyclerView
            recyclerView, int targetPosition) {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (targetPosition <= firstVisibleItem) {
            recyclerView.scrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisibleItem) {
            int top = recyclerView.getChildAt(targetPosition - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(targetPosition);
        }
    }

    /**
     * Clicks are dropped when LoginHelper.shouldIgnoreClick() says so. The room is opened
     * synchronously before the click reporting is queued, and the same map reaches both.
     */
    public void onItemClick(CategoryAnchorItem ypAnchor, int position_temp, int page,
                                 int pageSize, Map<String, String> map) {
        if (LoginHelper.shouldIgnoreClick()) {
            return;
        } else if (this.activityRef != null && this.activityRef.get() != null && ypAnchor != null) {
            this.enterRoom(ypAnchor, position_temp, page, pageSize, true, map);
            //自己在方法里异步
            this.reportEnterRoomAsync(ypAnchor, position_temp, map);
        }
    }

    /**
     * Queued through ThreadUtils.runOnWorker; in order it sends the enter-room events, the
     * red-packet and singing click events, then the room BI report.
     */
    private void reportEnterRoomAsync(CategoryAnchorItem ypAnchor, int position_temp, Map<String,
            String> map) {
        ThreadUtils.runOnWorker(new Runnable() {
            public void run() {
                Logger.debug("dev", "上报进房统计");
                ListExposureReporter.this.reportEnterRoom(ypAnchor, position_temp);
                if (ListExposureReporter.this.redPacketHelper != null && ListExposureReporter
                        .this.redPacketHelper.hasRedPacket(ypAnchor.getKugouId())) {
                    HashMap<String, String> m = new HashMap();
                    m.put("aid", String.valueOf(ypAnchor.getKugouId()));
                    StatisticsTracker.onEvent(LoginNavigator.getContext(), FAStatisticsKey
                            .fx_hongbao_room_click.getKey(), "推荐", "", m);
                }
                if (ypAnchor.isShowInstrument() || ypAnchor.isShowSing()) {
                    HashMap<String, String> m = new HashMap();
                    m.put("aid", String.valueOf(ypAnchor.getKugouId()));
                    StatisticsTracker.onEvent(LoginNavigator.getContext(), FAStatisticsKey
                                    .fx_singing_room_click.getKey(), ypAnchor.getEventP1(), "",
                            m);
                }
                ListExposureReporter.this.reportRoomBi(ypAnchor, position_temp, map);
            }
        });
    }

    /**
     * p1 follows the same rules as the exposure report, so exposure and entry events for an item
     * carry matching p1 values. LIST_VIDEO_ENTER_ROOM is added when the room matches the last one
     * ListVideoPlayController played.
     */
    private void reportEnterRoom(CategoryAnchorItem ypAnchor, int position_temp) {
        Activity activity = (Activity) activityRef.get();
        if (ypAnchor.getRoomId() == ListVideoPlayController.getLastPlayedRoomId()) {
            Statistics.onEvent(activity, Statistics.LIST_VIDEO_ENTER_ROOM);
        }
        Statistics.onEvent(activity, "fx3_class_page_recommend_enter_room");
        StatisticsTracker.onEvent(activity, "fx3_home_click_all");
        StatisticsTracker.onEvent(activity, "fx2_homepage_liveroom_click");
        String exposureIndex = String.valueOf(position_temp);
        String sourceKey = "recommend_" + ypAnchor.getSource();
        if (ypAnchor.isFollow()) {
            sourceKey = "follow";
        } else if (ypAnchor.isHourRank()) {
            sourceKey = "hour";
        }

        String aid = String.valueOf(ypAnchor.getUserId());
        String rid = String.valueOf(ypAnchor.getRoomId());
        Map<String, String> map = new HashMap<>();
        if (ypAnchor.isRecommendSource()) {
            map.put("p1", String.valueOf(ypAnchor.getRecommendSource()));
        } else {
            map.put("p1", sourceKey);
        }
        map.put("p2", exposureIndex);
        map.put("aid", aid);
        map.put("rid", rid);
        ExposureChecker.appendBiParams(map, ypAnchor);
        if (ypAnchor.isRecommendSource()) {
            Statistics.onEvent(activity, Statistics.RECOMMEND_SOURCE_ENTER_ROOM, map);
        } else {
            Statistics.onEvent(activity, "fx3_all_user_enter_room", map);
        }

        // This bucket differs from p1: hour-rank items are not singled out here and fall into
        // recommend when the source is 1, hot otherwise.
        if (ypAnchor.isFollow()) {
            StatisticsTracker.onEvent(activity, Statistics.HOME_FOLLOW_CLICK);
        } else {
            if (ypAnchor.getSource() == 1) {
                StatisticsTracker.onEvent(activity, Statistics.HOME_RECOMMEND_CLICK);
            } else {
                StatisticsTracker.onEvent(activity, Statistics.HOME_HOT_CLICK);
            }
        }

        if (ypAnchor.isFollow()) {
            Statistics.onEvent(activity, "fx3_home_page_follow_tab_item_click", ypAnchor.getUserId() + "#" + ypAnchor.getKugouId());
        }
    }

    /**
     * tabKey uses the same follow, hour rank, source precedence as the reports. With items present
     * and the room not filtered, the entered room carries a new list built from the current items
     * plus paging and label data; otherwise a single-room entity is built.
     */
    private void enterRoom(CategoryAnchorItem vBean, int position, int page, int pageSize, boolean tryRevertList, Map<String, String> map) {
        Activity activity = activityRef.get();
        String tabKey = vBean.isFollow() ? "key_follow"
                : vBean.isHourRank() ? "key_hour_rank" :
                ((vBean.getSource() == 1) ? "key_recommendation" : "key_hot");
        List<CategoryAnchorItem> left = new ArrayList<>();
        if (!dataSource.getItems().isEmpty()) {
            // Copied into a new list so the entity is built from the items as they were at click
            // time.
            left.addAll(dataSource.getItems());
        }
        boolean canShowRightList = !(left.isEmpty() || LiveRoomFilter.isFiltered(vBean.getRoomId()));

        if (!canShowRightList) {
            MobileLiveRoomListEntity mobileLiveRoomListEntity = LiveRoomListBuilder.buildSingleRoom(vBean.getKugouId(), vBean.getRoomId(), vBean.getImgPath(), vBean.getNickName());
            mobileLiveRoomListEntity.setSignType(vBean.getSignType());
            int recommendSource = vBean.isRecommendSource() ? vBean.getRecommendSource() : 0;
            boolean channelRoom = vBean.isChannelRoom();
            LoginNavigator.enterLiveRoom(activity, mobileLiveRoomListEntity,
                    "1", tabKey, recommendSource, channelRoom,
                    redPacketHelper != null && redPacketHelper.isRedPacketRoom(vBean.kugouId));
            return;
        }
        final MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(LiveRoomListBuilder.buildRoomList(left, tryRevertList));
        entity.setCurrentPositionRoom(vBean.getRoomId());
        entity.setCurrentPage(page);
        entity.setHasNextPage(true);
        entity.setPageSize(pageSize);
        entity.setEnterRoomPosition(position);
        entity.setBiCategoryId("hmpg");
        entity.setLeftTagNameList(CategoryStatistics.getLeftTagNameList(vBean));
        entity.setRightIconList(CategoryStatistics.getRightIconList(vBean, redPacketHelper != null ? redPacketHelper.getRightIconEntity(vBean) : null));
        entity.setLeftBottomTag(CategoryStatistics.getLeftBottomTag(vBean));
        entity.setListPageType("fxhm");
        entity.setRoomCast(vBean.roomCast);
        entity.setLiveCast(vBean.liveCast);
        entity.setRecomJson(vBean.recomJson);
        // The guide comparison is made in adapter positions, so the given position is converted
        // first.
        boolean isEnterGuide = (dataSource.getGuidePosition() == dataSource.toAdapterPosition(position));
        entity.setIsEnterGuide(isEnterGuide ? 1 : 0);
        entity.setRequestProtocol(dataSource.getPlayer());
        entity.setSignType(vBean.getSignType());
        if (vBean.getLabelV2() != null) {
            LiveTitleEntity liveTitleEntity = vBean.getLabelV2();
            entity.setLivingTitleType(liveTitleEntity.getTitleType());
            entity.setLivingTitleId(liveTitleEntity.getTitleId());
            entity.setLivingTitle(liveTitleEntity.getTitle());
        }
        entity.setEnterRoomId(vBean.getRoomId());
        entity.setInsertStatus(vBean.getInsertStatus());
        if (map != null) {
            // A missing or unparsable shortvideo value falls back to 0.
            int shortvideo = ShortVideoParser.parseInt(map.get("shortvideo"), 0);
            entity.setShortvideo(shortvideo);
        }
        int recommendSource = vBean.isRecommendSource() ? vBean.getRecommendSource() : 0;
        boolean channelRoom = vBean.isChannelRoom();
        LoginNavigator.enterLiveRoom(activity, entity, "1", tabKey, recommendSource, channelRoom, redPacketHelper != null && redPacketHelper.isRedPacketRoom(vBean.kugouId));
    }

    /**
     * Returns the items in the range that are online and have a positive room id; out-of-range
     * indexes are skipped rather than ending the scan. Never returns null.
     */
    public List<CategoryBaseInfo> getVisibleAnchors(int firstVisiblePosition, int
            lastVisiblePosition) {
        List<CategoryBaseInfo> list = new ArrayList<>();
        if ((this.dataSource.getItems() == null) || (this.dataSource.getItems().isEmpty())) {
            return list;
        }
        for (int position_temp = firstVisiblePosition; position_temp <= lastVisiblePosition; position_temp++) {
            int dataPos = this.dataSource.toDataPosition(position_temp);
            if (dataPos >= 0 && dataPos < this.dataSource.getItems().size()) {
                CategoryAnchorItem model = dataSource.getItems().get(dataPos);
                if (model != null && !model.isOffLine() && model.getRoomId() > 0) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Same filter as getVisibleAnchors, returning room ids and adding them to exposedRoomIds. The
     * set removes repeats across calls, so calls returning 1, 2 and then 2, 3 leave a count of 3
     * for reportPageStop.
     */
    public List<Integer> collectVisibleRoomIds(int firstVisiblePosition, int
            lastVisiblePosition) {
        List<Integer> list = new ArrayList<>();
        if (dataSource.getItems() == null) {
            return list;
        }
        if (dataSource.getItems().isEmpty()) {
            return list;
        }
        for (int position_temp = firstVisiblePosition; position_temp <= lastVisiblePosition; position_temp++) {
            int dataPos = this.dataSource.toDataPosition(position_temp);
            if (dataPos >= 0 && dataPos < this.dataSource.getItems().size()) {
                CategoryAnchorItem model = this.dataSource.getItems().get(dataPos);
                if (model != null && !model.isOffLine() && model.getRoomId() > 0) {
                    list.add(model.getRoomId());
                }
            }
        }
        if (list.size() > 0) {
            exposedRoomIds.addAll(list);
        }
        return list;
    }

    /**
     * Builds playback candidates for the visible online rows. Returns null when
     * lastVisiblePosition is negative, else a possibly empty list; the stored position is the
     * adapter position, which findViewByPosition also takes.
     */
    public List<SelectedItem> getVisibleRoomItems(LinearLayoutManager linearLayoutManager, int
            firstVisiblePosition, int lastVisiblePosition) {
        if (lastVisiblePosition < 0) {
            return null;
        }
        int listSize = dataSource.getItems().size();
        List<SelectedItem> selecteds = new ArrayList<SelectedItem>(6);

        for (int position_temp = firstVisiblePosition; position_temp <= lastVisiblePosition; position_temp++) {
            int dataPos = this.dataSource.toDataPosition(position_temp);
            if (dataPos < 0) {
                continue;
            }
            if (dataPos >= listSize) {
                break;
            }
            CategoryAnchorItem ypAnchor = dataSource.getItems().get(dataPos);
            if (ypAnchor == null)
                continue;
            SelectedItem selectedItem = new SelectedItem();
            View item = linearLayoutManager.findViewByPosition(position_temp);
            if (!ypAnchor.isOffLine()) {
                selectedItem.roomId = ypAnchor.getRoomId();
                // 1: PC直播，2: 手机直播
                selectedItem.roomType = ypAnchor.isLivingPc() ? 1 : 2;
                // Only CategorySubView rows get an item view, so other row types are kept with no
                // view attached.
                if (item instanceof CategorySubView) {
                    selectedItem.itemView = (VideoItemHost) item;
                    if (selectedItem.itemView != null && selectedItem.itemView.getVideoLayout() != null) {
                        FAStreamTextureView videoView = selectedItem.itemView.getVideoLayout().getTextureView();
                        if (videoView != null) {
                            int[] locations = new int[2];
                            videoView.getLocationOnScreen(locations);
                            // Stores the texture view's on-screen y coordinate as a view tag for
                            // code that reads it later.
                            videoView.setTag(R.id.fa_videoview_tag_location_y, locations[1]);
                            KugouLogger.debug("ListVideoPlay", "itemView RoomId = " + selectedItem.roomId + ", location = [" + locations[0] + "-" + locations[1] + "]，videoView = " + videoView);
                        }
                    }
                }
                selectedItem.streamRequested = ypAnchor.isVoiceLiveRoom();
                selectedItem.position = position_temp;
                selectedItem.streamUrl = ypAnchor.getVideoCover();
                selecteds.add(selectedItem);
            }
        }

        return selecteds;
    }

    /**
     * Clears all dedupe state and counters without sending anything; pageStartTime and
     * officialRecommendShown keep their values.
     */
    public void resetExposure() {
        exposedRoomIds.clear();
        lastVisibleRoomIds.clear();
        allExposureCount = 0;
        followExposureCount = 0;
        hotExposureCount = 0;
    }

    /**
     * Starts or stops playback in the banner holder; it does nothing when there is no banner
     * position or no BannerHolder is bound at that position.
     */
    public void setPlayerActive(boolean mode) {
        CategoryListAdapter adapter = this.dataSource;
        if (adapter == null) {
            return;
        } else {
            int bannerPosition = adapter.getBannerPosition();
            if (bannerPosition < 0) {
                return;
            } else {
                BannerHolder holder = this.findPlayerViewHolder(bannerPosition);
                if (holder != null) {
                    if (mode) {
                        holder.startPlay();
                    } else {
                        holder.stopPlay();
                    }
                }

            }
        }
    }

    /**
     * Takes a data index and adds the header count; returns null when the index is negative, the
     * RecyclerView or adapter is missing, or the holder there is of another type.
     */
    private LiveViewHolder findLiveViewHolder(int dataPosition) {
        if (dataPosition < 0 || this.recyclerView == null || this.dataSource == null) {
            return null;
        } else {
            int adapterPosition = dataPosition + this.dataSource.getHeaderCount();
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition
                    (adapterPosition);
            return holder instanceof LiveViewHolder ? (LiveViewHolder) holder : null;
        }
    }

    private BannerHolder findPlayerViewHolder(int dataPosition) {
        if (dataPosition >= 0 && this.recyclerView != null && this.dataSource != null) {
            int adapterPosition = dataPosition + this.dataSource.getHeaderCount();
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition
                    (adapterPosition);
            return holder instanceof BannerHolder ? (BannerHolder) holder : null;
        } else {
            return null;
        }
    }

    /**
     * Type 19 and any unlisted type share the dynamics icon; getTabTitle and getTabClass follow
     * the same mapping.
     */
    public static int getTabIcon() {
        int type = getTabType();
        switch (type) {
            case 19:
            default:
                return R.drawable.fx_main_tab_icon_dynamics;
            case 18:
                return R.drawable.fx_main_tab_icon_shortvideo;
            case 20:
                return R.drawable.fx_main_tab_icon_song_square;
            case 27:
                return R.drawable.fx_main_tab_icon_im;
        }
    }

    public static int getTabTitle() {
        int type = getTabType();
        switch (type) {
            case 19:
            default:
                return R.string.fx_main_tab_dynamics;
            case 18:
                return R.string.fx_short_video;
            case 20:
                return R.string.fx_song_square_index_title;
            case 27:
                return R.string.fx_main_tab_msg;
        }
    }

    public static Class<?> getTabClass() {
        int type = getTabType();
        Class<?> tabClass;
        switch (type) {
            case 19:
            default:
                tabClass = DynamicsFragment.class;
                break;
            case 18:
                tabClass = ShortVideoFragment.class;
                break;
            case 20:
                tabClass = SongSquareFragment.class;
                break;
            case 27:
                // The message-center type picks its fragment from AdapterConfig on every call.
                tabClass = AdapterConfig.isNewMessageCenter() ? NewMessageCenterFragment.class :
                        MessageCenterFragment.class;
                break;
        }
        return tabClass;
    }

    public void onRoomItemChanged(CategoryAnchorItem category, boolean isSuccess) {
    }

    /**
     * Replaces the cached value; setting -1 makes the next getTabType read the home tab config
     * again.
     */
    public static void setTabType(int cat) {
        cachedTabType = cat;
    }

    /**
     * 设置关注tab类型
     */
    public static void setFollowTabType(int followTabType) {
        cachedFollowTabType = followTabType;
    }

    /**
     * 获取首页tab类型
     * <p>默认 19</p>
     */
    public static int getTabType() {
        // A cached value short-circuits the config lookup, so a value from setTabType wins over
        // the config.
        if (cachedTabType != -1) {
            return cachedTabType;
        }

        // Config 1 maps to 27, 3 to 18, 4 to 20, and 2 or anything else to 19. Example: config 4
        // gives 20, which selects the song square icon, title and fragment.
        int cat = AppConfig2.getHomeTabConfig();
        int tabType;
        switch (cat) {
            case 1:
                tabType = 27;
                break;
            case 2:
            default:
                tabType = 19;
                break;
            case 3:
                tabType = 18;
                break;
            case 4:
                tabType = 20;
                break;
        }
        cachedTabType = tabType;

        return tabType;
    }

    /**
     * Builds extras mirroring what enterRoom placed on the entity, including the same
     * guide-position check, and reports them under category "hmpg".
     */
    private void reportRoomBi(CategoryAnchorItem vBean, int position, Map<String, String> params) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        if (redPacketHelper != null) {
            extra.setRightIconEntity(redPacketHelper.getRightIconEntity(vBean));
        }
        extra.setRecomJson(vBean.recomJson);
        extra.setRoomCast(vBean.roomCast);
        extra.setLiveCast(vBean.liveCast);
        extra.setSignType(vBean.getSignType());
        if (params != null) {
            int shortvideo = ShortVideoParser.parseInt(params.get("shortvideo"), 0);
            extra.setShortvideo(shortvideo);
        }
        if (dataSource != null) {
            extra.setIsEnterGuide((dataSource.toAdapterPosition(position) == dataSource.getGuidePosition()) ? 1 : 0);
        }
        CategoryStatistics.reportEnterRoom("hmpg", vBean, position, extra);
    }

    /**
     * 判断首页tab类型是否不是默认值 19
     */
    public static boolean isNonDefaultTab() {
        return getTabType() != 19;
    }

    /**
     * 获取关注页tab类型
     * <p>默认 25</p>
     */
    public static int getFollowTabType() {
        // No config is read here; the first call caches 25, so 25 is returned unless
        // setFollowTabType stored another value.
        if (cachedFollowTabType != -1) {
            return cachedFollowTabType;
        }

        int followTabType = 25;
        cachedFollowTabType = followTabType;
        return followTabType;
    }

    /**
     * 获取关注tab图标资源
     */
    public static int getTabIconRes() {
        // 25 gives the follow icon, 19 the dynamics icon, and any other value the short video
        // icon; getTabTitleRes uses the same mapping.
        switch (getFollowTabType()) {
            case 25:
                return R.drawable.fx_main_tab_icon_follow;
            case 19:
                return R.drawable.fx_main_tab_icon_dynamics;
            default:
                return R.drawable.fx_main_tab_icon_shortvideo;
        }
    }

    /**
     * 获取关注tab标题资源
     */
    public static int getTabTitleRes() {
        switch (getFollowTabType()) {
            case 25:
                return R.string.fx_main_tab_follow;
            case 19:
                return R.string.fx_main_tab_dynamics;
            default:
                return R.string.fx_short_video;
        }
    }

    /**
     * 获取关注tab对应的Fragment类
     */
    public static Class<?> getTabClassForFollow() {
        // For type 25 the new message center wins, then a non-default home tab type selects
        // DynamicsTabFragment, so the home tab setting also decides this tab's fragment.
        Class<?> tabClass;
        switch (getFollowTabType()) {
            case 25:
                if (AdapterConfig.isNewMessageCenter()) {
                    tabClass = NewMessageCenterFragment.class;
                } else if (isNonDefaultTab()) {
                    tabClass = DynamicsTabFragment.class;
                } else {
                    tabClass = FollowFragment.class;
                }
                break;
            case 19:
                tabClass = DynamicsFragment.class;
                break;
            default:
                tabClass = ShortVideoFragment.class;
                break;
        }
        return tabClass;
    }

}
