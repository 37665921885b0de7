/*
 * Tracks which anchor cards in a home list RecyclerView have been seen, turns that into statistics
 * and BI events, opens a live room from a tapped card, and builds playlist and preload items for a
 * range of visible positions. Instance methods share the adapter, a weakly held activity, the
 * exposure sets and the counters, so exposure passes, flushes and resets act on the same state.
 * Static methods choose the icon, title and fragment class of a configurable main tab. That choice
 * is cached in static fields and can be carried through a saved-instance Bundle.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.modul.guide.manager.RoomIdFilter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramFragment;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.presenter.LiveHallContract;
import com.zaltatro.fanxing.modul.mainframe.ui.MainDynamicsFragment;
import com.zaltatro.fanxing.modul.myfollow.ui.MyFollowHostFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePage;
import com.zaltatro.fanxing.modul.mine.ui.MineFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem;
import com.zaltatro.fanxing.modul.video.analytics.VideoConfigHelper;
import com.zaltatro.fanxing.modul.video.ui.MainVideoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one list. Instance fields hold per-list exposure state, while the static tab
 * caches are shared by every instance and by the static tab methods.
 */
public class HomeAnchorExposureHelper {
    /**
     * -1 means not resolved yet. resolveTabType fills it on first use, and setCachedTabType or
     * restoreTabType can replace it later.
     */
    private static int cachedTabType = -1;
    /**
     * -1 means not resolved yet. getTabVariant fills it, and saveState does not write it to the
     * Bundle.
     */
    private static int cachedTabVariant = -1;
    private RecyclerView recyclerView;
    /**
     * reportListStop subtracts this from SystemClock.elapsedRealtime, so the value must come from
     * the same clock.
     */
    private long listStartTime;
    private RedPacketHelper redPacketHelper;
    /**
     * True while the official recommend card has been reported and has stayed inside the visible
     * range. Leaving the range, or the adapter hiding the card, sets it back to false, so the next
     * appearance counts as a first exposure.
     */
    private boolean officialRecommendShown;
    /**
     * Filled by collectVisibleRoomIds. Because it is a set, a room seen in many passes is counted
     * once. Its size is reported, and it is then cleared, by reportListStop.
     */
    private HashSet<Integer> shownRoomIds = new HashSet<>();
    /**
     * Room ids seen in the previous reportVisibleExposure pass. An item is counted and reported
     * only when its room id is not in this list.
     */
    private List<Integer> lastExposedRoomIds = new ArrayList<>();
    /**
     * Each newly seen item adds one to allExposureCount and one to exactly one of the follow and
     * hot counters, so all equals follow plus hot until flushExposureCounts sends them and zeroes
     * them.
     */
    private int allExposureCount = 0;
    private int followExposureCount = 0;
    private int hotExposureCount = 0;
    private CategoryListAdapter adapter;
    /**
     * Weak, so this helper does not keep the activity alive. Most public methods return silently
     * once it has been collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Most methods call the adapter without a null check (reportVisibleExposure,
     * launchRoomWithCover, the build methods), so the adapter passed here should not be null.
     */
    public HomeAnchorExposureHelper(Activity activity, CategoryListAdapter adapter) {
        this.adapter = adapter;
        this.activityRef = new WeakReference<>(activity);
    }

    public void setRedPacketHelper(RedPacketHelper helper) {
        this.redPacketHelper = helper;
    }

    public void setListStartTime(long startTime) {
        this.listStartTime = startTime;
    }

    /**
     * findViewHolder and findPlayerHolder return null until this is set, which skips the official
     * recommend onShow call and the banner visibility calls.
     */
    public void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
    }

    /**
     * Example: list start 10000 ms and now 25000 ms on the elapsed-realtime clock gives a stop
     * time of "15000". The show count is sent only when rooms were collected. Clearing the set
     * afterwards makes the next list session count from zero.
     */
    public void reportListStop() {
        if (this.activityRef != null && this.activityRef.get() != null) {
            Activity activity = this.activityRef.get();
            long stayTime = SystemClock.elapsedRealtime() - this.listStartTime;
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_all_list_stop_time", String.valueOf(stayTime));
            if (this.shownRoomIds != null && !this.shownRoomIds.isEmpty()) {
                StatisticsReporter.onEvent(activity, "fx3_all_anchor_show_count", String.valueOf(this.shownRoomIds.size()));
                this.shownRoomIds.clear();
            }

        }
    }

    /**
     * Same result as isSpecialTabType: true only for tab state 1 or 2.
     */
    public static boolean isEnabled() {
        return isSpecialTabType();
    }

    public static boolean isSpecialTabType() {
        int tabState = getTabState();
        return tabState == 1 || tabState == 2;
    }

    /**
     * The value comes straight from VideoConfigHelper.getVideoTabType. resolveTabType and
     * getTabVariant build on it.
     */
    public static int getTabState() {
        return VideoConfigHelper.getVideoTabType();
    }

    /**
     * Walks the visible adapter positions, maps each one to an item index with toItemIndex, and
     * reports only rooms that were not visible in the previous pass. Example: one pass sees rooms
     * 5, 6 and 7; after a scroll the next pass sees 6, 7 and 8. Only room 8 is counted and
     * reported, and the stored list becomes 6, 7 and 8.
     */
    public void reportVisibleExposure(LinearLayoutManager manager, int entryType) {
        if (this.activityRef != null && this.activityRef.get() != null) {
            if (manager == null) {
                return;
            }
            int firstPos = manager.findFirstVisibleItemPosition();
            int lastPos = manager.findLastVisibleItemPosition();
            List<Integer> currentExposedIds = new ArrayList();
            if (this.adapter.getItems() != null && !this.adapter.getItems().isEmpty()) {
                // Several adapter positions can map to the same item index. This set makes each
                // index handled once per pass.
                Set<Integer> exposedIndices = new HashSet();

                for(int i = firstPos; i <= lastPos; ++i) {
                    int index = this.adapter.toItemIndex(i);
                    // Negative indices mark positions that are not anchor items and are skipped.
                    if (index >= 0) {
                        // The first index past the end of the item list ends the walk, because
                        // later positions can only map further out.
                        if (index >= this.adapter.getItems().size()) {
                            break;
                        }

                        if (!exposedIndices.contains(index)) {
                            exposedIndices.add(index);
                            CategoryAnchorItem item = this.adapter.getItems().get(index);
                            if (item != null) {
                                currentExposedIds.add(item.getRoomId());
                            }
                            // A room visible in the last pass is still added to currentExposedIds
                            // above, so it stays known as seen for the next comparison, but it is
                            // not counted again.
                            if (item != null && !this.lastExposedRoomIds.contains(item.getRoomId())) {
                                ++this.allExposureCount;
                                if (item.isFollow()) {
                                    ++this.followExposureCount;
                                } else {
                                    ++this.hotExposureCount;
                                }

                                this.reportAnchorExposure(item.getRoomId(), item.getUserId(), index, item);
                            }
                        }
                    }
                }
            }

            // This runs even when the adapter has no items, so the official recommend card is
            // still checked on an empty list.
            this.reportOfficialRecommendShow(firstPos, lastPos, entryType);
            // lastExposedRoomIds is replaced, not merged. It holds the ids of the items visible in
            // this pass, and the next call compares against exactly that set.
            this.lastExposedRoomIds.clear();
            this.lastExposedRoomIds.addAll(currentExposedIds);
        }
    }

    /**
     * The card's adapter position is its recommend position plus the top module count. Example:
     * recommend position 4 with 2 top modules gives 6, which lies inside a visible range of 3 to
     * 9. A first appearance sends a list exposure event and calls onShow. Once the card is marked
     * shown, entry type 1 sends a repeat exposure and calls onShow again, and entry type 3 does
     * nothing. Any other entry type takes the first-exposure branch again.
     */
    private void reportOfficialRecommendShow(int startPos, int endPos, int entryType) {
        Logger.debug("pxfd-oc_recommend", "onEventOfficialRecommendShow startPos = " + startPos + ", endPos = " + endPos + ", entryType = " + entryType);
        if (this.activityRef != null && this.activityRef.get() != null) {
            if (this.adapter == null) {
                return;
            }

            // Resetting here means the card is treated as new the next time the adapter shows it.
            if (!this.adapter.isShowOfficialRecommend()) {
                this.officialRecommendShown = false;
                return;
            }

            int officialPosition = this.adapter.getOfficialRecommendPosition() + this.adapter.getTopModuleCount();
            if (startPos <= officialPosition && endPos >= officialPosition) {
                if (this.officialRecommendShown && (entryType == 3 || entryType == 1)) {
                    if (entryType == 1) {
                        RoomBiHelper.onRepeatExpose(RoomBiHelper.OFFICIAL_RECOMMEND);
                        OfficialRecommendViewHolder holder =
                                this.findViewHolder(this.adapter.getOfficialRecommendPosition());
                        if (holder != null) {
                            // stopCurrentVideo runs before onShow on both paths, in the same order
                            // each time.
                            this.stopCurrentVideo();
                            holder.onShow();
                        }
                    }
                } else {
                    ListExpoBiExtra extra = new ListExpoBiExtra();
                    extra.setListPageType("fxhm");
                    extra.setListPageEntryType(entryType);
                    LiveHallContract.LiveHallPresenter presenter = this.adapter.getPresenter();
                    if (presenter != null && presenter.getOfficialRecommend() != null) {
                        extra.setRecomJson(presenter.getOfficialRecommend().recomJson);
                    }

                    RoomBiHelper.onListExpose(this.activityRef.get(), RoomBiHelper.OFFICIAL_RECOMMEND, "4001", "", extra);
                    OfficialRecommendViewHolder holder = this.findViewHolder(this.adapter.getOfficialRecommendPosition());
                    if (holder != null) {
                        this.stopCurrentVideo();
                        holder.onShow();
                    }

                    // Set only after the event is sent and onShow is called. Later passes with
                    // entry type 1 or 3 then take the repeat branch.
                    this.officialRecommendShown = true;
                }

            } else {
                // Any pass where the card lies outside the range makes its next appearance a full
                // exposure again.
                this.officialRecommendShown = false;
            }
        }
    }

    /**
     * The only action is a call to onOfficialRecommendDataLoaded on the
     * HideOfficialRecommendHelper singleton.
     */
    private void stopCurrentVideo() {
        HideOfficialRecommendHelper.getInstance().onOfficialRecommendDataLoaded();
    }

    /**
     * Runs only the official recommend check. Unlike reportVisibleExposure, it neither counts
     * anchors nor replaces lastExposedRoomIds.
     */
    public void reportVisibleRange(LinearLayoutManager manager, int entryType) {
        if (manager == null) {
            return;
        }
        int firstPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();
        this.reportOfficialRecommendShow(firstPos, lastPos, entryType);
    }

    /**
     * Each counter is sent only when positive and is then zeroed, so a second flush with no new
     * exposures sends nothing. Example: counts 5, 2 and 3 send "5", "2" and "3" as three events.
     */
    public void flushExposureCounts() {
        if (this.allExposureCount > 0) {
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_home_exposure_all", String.valueOf(this.allExposureCount));
            this.allExposureCount = 0;
        }

        if (this.followExposureCount > 0) {
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_home_exposure_follow", String.valueOf(this.followExposureCount));
            this.followExposureCount = 0;
        }

        if (this.hotExposureCount > 0) {
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_home_exposure_hot", String.valueOf(this.hotExposureCount));
            this.hotExposureCount = 0;
        }
    }

    /**
     * Items with a positive room id and user id get a per-anchor exposure event. Otherwise
     * collection items get two events, pk collection items get one, and all other items get none.
     * The red-packet and singing events below are checked separately, whichever branch ran.
     */
    private void reportAnchorExposure(int roomId, long userId, int itemIndex, CategoryAnchorItem item) {
        if (item == null) {
            return;
        }
        Logger.debug("ListBiUtils", "reportHomeAllShow - " + itemIndex + " " + userId);
        if (roomId > 0 && userId > 0L) {
            String s = String.valueOf(itemIndex);
            // The label is follow, then hour, then "recommend_" plus the source. For example, a
            // non-follow, non-hour item with source 1 gives "recommend_1". For recommend-source
            // items, the recommend source number replaces this label as p1.
            String s1 = item.isFollow() ? "follow" : (item.isHourRank() ? "hour" : "recommend_" + item.getSource());
            Map<String, String> map = new HashMap();
            if (item.isRecommendSource()) {
                map.put("p1", String.valueOf(item.getRecommendSource()));
            } else {
                map.put("p1", s1);
            }

            map.put("p2", s);
            map.put("aid", String.valueOf(item.getUserId()));
            map.put("rid", String.valueOf(item.getRoomId()));
            ExposureTracker.appendBiParams(map, item);
            // Recommend-source items go to their own event key with the same parameters. All other
            // anchors share one exposure event.
            if (item.isRecommendSource()) {
                StatisticsReporter.onEvent(AccountJumpHelper.getContext(), StatisticsReporter.EVENT_RECOMMEND_SOURCE_EXPOSURE, map);
            } else {
                StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_all_user_exposure", map);
            }
        } else if (item.isCollCollocation()) {
            Map<String, String> map = new HashMap();
            map.put("p2", String.valueOf(item.getId()));
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_collection_list_show", map);
            // The same map is reused, so it is cleared first; otherwise the first event's p2 would
            // leak into the second event.
            map.clear();
            map.put("p1", "collection");
            map.put("p2", String.valueOf(itemIndex));
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_all_user_exposure", map);
        } else if (item.isPkCollCollocation()) {
            Map<String, String> map = new HashMap();
            map.put("p1", "collection");
            map.put("p2", String.valueOf(itemIndex));
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx3_all_user_exposure", map);
        }

        // This needs a red-packet helper from setRedPacketHelper. Without one, the red-packet
        // exposure is never sent.
        if (this.redPacketHelper != null && this.redPacketHelper.isRedPacketRoom(item.getKugouId())) {
            Map<String, String> map = new HashMap();
            map.put("aid", String.valueOf(item.getKugouId()));
            BiReporter.onEvent(AccountJumpHelper.getContext(), FAStatisticsKey.fx_hongbao_room_exposure.getKey(), "推荐", String.valueOf(itemIndex), map);
        }

        if (item.isShowInstrument() || item.isShowSing()) {
            Map<String, String> map = new HashMap();
            map.put("aid", String.valueOf(item.getKugouId()));
            BiReporter.onEvent(AccountJumpHelper.getContext(), FAStatisticsKey.fx_singing_room_exposure.getKey(), item.getEventP1(), String.valueOf(itemIndex), map);
        }

    }

    /**
     * The column count is read from FxConfig on every call and is not cached.
     */
    public int getAnchorColumnCount() {
        return FxConfig.getHomeColumnCount();
    }

    /**
     * A target at or above the first visible position is handled by scrollToPosition. A visible
     * target is moved to the top by scrolling its child's top offset. Example: first visible 3 and
     * target 5 picks child 2; a top of 400 scrolls by 400. A target below the last visible
     * position uses scrollToPosition, which for a LinearLayoutManager only brings it into view.
     */
    public void scrollToItem(LinearLayoutManager manager, RecyclerView view, int position) {
        int firstPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();
        if (position <= firstPos) {
            view.scrollToPosition(position);
        } else if (position <= lastPos) {
            int top = view.getChildAt(position - firstPos).getTop();
            view.scrollBy(0, top);
        } else {
            view.scrollToPosition(position);
        }

    }

    /**
     * Nothing happens while ClickThrottle reports its flag, or when the activity is gone or the
     * item is null. The room is launched on the calling thread first, and the statistics are then
     * handed to a background task.
     */
    public void openRoom(CategoryAnchorItem item, int position, int pageIndex, int pageSize, Map<String, String> map, long roomId) {
        if (!ClickThrottle.getFlag() && this.activityRef != null && this.activityRef.get() != null && item != null) {
            this.launchRoom(item, position, pageIndex, pageSize, true, map, roomId);
            this.reportEnterRoomAsync(item, position, map);
        }
    }

    /**
     * The item, position and extras are captured as finals. The events are therefore sent from a
     * ThreadHelper thread after launchRoom has already returned.
     */
    private void reportEnterRoomAsync(final CategoryAnchorItem item, final int position, final Map<String, String> extras) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("hjf", "上报进房统计");
                HomeAnchorExposureHelper.this.reportEnterRoomEvents(item, position);
                if (HomeAnchorExposureHelper.this.redPacketHelper != null && HomeAnchorExposureHelper.this.redPacketHelper.isRedPacketRoom(item.getKugouId())) {
                    Map<String, String> map = new HashMap();
                    map.put("aid", String.valueOf(item.getKugouId()));
                    BiReporter.onEvent(AccountJumpHelper.getContext(), FAStatisticsKey.fx_hongbao_room_click.getKey(), "推荐", "", map);
                }

                if (item.isShowInstrument() || item.isShowSing()) {
                    Map<String, String> map = new HashMap();
                    map.put("aid", String.valueOf(item.getKugouId()));
                    BiReporter.onEvent(AccountJumpHelper.getContext(), FAStatisticsKey.fx_singing_room_click.getKey(), item.getEventP1(), "", map);
                }

                HomeAnchorExposureHelper.this.reportEnterRoomBi(item, position, extras);
            }
        });
    }

    /**
     * A preview-room event is added when the opened room matches the last room played by the list
     * video controller. The p1 label follows the same rules as in reportAnchorExposure.
     */
    private void reportEnterRoomEvents(CategoryAnchorItem item, int position) {
        Activity activity = this.activityRef.get();
        if (item.getRoomId() == ListVideoPlayController.getLastPlayRoomId()) {
            StatisticsReporter.onEvent(activity, StatisticsReporter.EVENT_ENTER_PREVIEW_ROOM);
        }

        StatisticsReporter.onEvent(activity, "fx3_class_page_recommend_enter_room");
        BiReporter.onEvent(activity, "fx3_home_click_all");
        BiReporter.onEvent(activity, "fx2_homepage_liveroom_click");
        String s = String.valueOf(position);
        String s1 = item.isFollow() ? "follow" : (item.isHourRank() ? "hour" : "recommend_" + item.getSource());
        String s2 = String.valueOf(item.getUserId());
        String s3 = String.valueOf(item.getRoomId());
        Map<String, String> map = new HashMap();
        if (item.isRecommendSource()) {
            map.put("p1", String.valueOf(item.getRecommendSource()));
        } else {
            map.put("p1", s1);
        }

        map.put("p2", s);
        map.put("aid", s2);
        map.put("rid", s3);
        ExposureTracker.appendBiParams(map, item);
        if (item.isRecommendSource()) {
            StatisticsReporter.onEvent(activity, StatisticsReporter.EVENT_RECOMMEND_SOURCE_ENTER_ROOM, map);
        } else {
            StatisticsReporter.onEvent(activity, "fx3_all_user_enter_room", map);
        }

        // Click buckets differ from the p1 label: hour-rank items are not singled out here and
        // fall into the recommend or hot bucket by their source.
        if (item.isFollow()) {
            BiReporter.onEvent(activity, StatisticsReporter.EVENT_FOLLOW_ROOM_CLICK);
        } else if (item.getSource() == 1) {
            BiReporter.onEvent(activity, StatisticsReporter.EVENT_RECOMMEND_ROOM_CLICK);
        } else {
            BiReporter.onEvent(activity, StatisticsReporter.EVENT_HOT_ROOM_CLICK);
        }

        if (item.isFollow()) {
            // The value joins two ids with "#", for example "123#456".
            StatisticsReporter.onEvent(activity, "fx3_home_page_follow_tab_item_click", item.getUserId() + "#" + item.getKugouId());
        }

    }

    /**
     * Whether the card was playing a video cover decides the coverShortVideo flag passed on.
     */
    private void launchRoom(CategoryAnchorItem item, int position, int pageIndex, int pageSize, boolean z, Map<String, String> map, long roomId) {
        this.launchRoomWithCover(item, position, pageIndex, pageSize, z, map, roomId, item.isPlayingVideoCover());
    }

    /**
     * The entry key is chosen in this order: follow, then hour rank, then source 1, then hot. The
     * adapter's items are copied into a new list, so the room list handed over does not change
     * with later adapter updates.
     */
    private void launchRoomWithCover(CategoryAnchorItem item, int position, int pageIndex, int pageSize, boolean z, Map<String, String> map, long roomId,
                                     boolean coverShortVideo) {
        Activity activity = this.activityRef.get();
        String s;
        if (item.isFollow()) {
            s = "key_follow";
        } else if (item.isHourRank()) {
            s = "key_hour_rank";
        } else if (item.getSource() == 1) {
            s = "key_recommendation";
        } else {
            s = "key_hot";
        }

        List<CategoryAnchorItem> list = new ArrayList();
        if (!this.adapter.getItems().isEmpty()) {
            list.addAll(this.adapter.getItems());
        }

        // Without a list to slide through (or for filtered rooms) only the single room is opened
        boolean useRoomList = !list.isEmpty() && !RoomIdFilter.getInstance().isFiltered(item.getRoomId());
        // The single-room path builds an entity for just this room. Its recommend source is 0
        // unless the item is a recommend-source item.
        if (!useRoomList) {
            MobileLiveRoomListEntity entity = LiveRoomEntityFactory.createRoomListEntity(item.getKugouId(), item.getRoomId(), item.getImgPath(), item.getNickName());
            entity.setSignType(item.getSignType());
            entity.setStarKugouId(item.getKugouId());
            int recommendSource = item.isRecommendSource() ? item.getRecommendSource() : 0;
            AccountJumpHelper.enterRoom(activity, entity, "1", s, recommendSource, item.isChannelRoom(), this.redPacketHelper != null && this.redPacketHelper.hasRedPacket(item.kugouId), roomId, coverShortVideo);
        } else {
            // The list path always marks a next page as available. The page index and page size
            // come from the caller.
            MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
            entity.setLiveRoomLists(LiveRoomEntityFactory.toLiveRoomList(list, z));
            entity.setCurrentPositionRoom(item.getRoomId());
            entity.setCurrentPage(pageIndex);
            entity.setHasNextPage(true);
            entity.setPageSize(pageSize);
            entity.setEnterRoomPosition(position);
            entity.setBiCategoryId("hmpg");
            entity.setLeftTagNameList(RoomBiHelper.getLeftTagNameList(item));
            entity.setRightIconList(RoomBiHelper.getRightIconList(item, this.redPacketHelper != null ? this.redPacketHelper.getRightIconEntity(item) : null));
            if (this.redPacketHelper != null) {
                entity.setNewRightIconList(this.redPacketHelper.getNewRightIconEntity(item));
            }
            entity.setLeftBottomTag(RoomBiHelper.getLeftBottomTag(item));
            entity.setListPageType("fxhm");
            entity.setRoomCast(item.roomCast);
            entity.setLiveCast(item.liveCast);
            entity.setRecomJson(item.recomJson);
            entity.setCategoryEntity(item.getCategory());
            // The guide flag is 1 only when the adapter's guide position equals this item's
            // adapter position.
            entity.setIsEnterGuide(this.adapter.getGuidePosition() == this.adapter.toAdapterPosition(position) ? 1 : 0);
            entity.setRequestProtocol(this.adapter.getPlayerController());
            entity.setSignType(item.getSignType());
            if (item.getLabelV2() != null) {
                LiveTitleEntity labelV2 = item.getLabelV2();
                entity.setLivingTitleType(labelV2.getTitleType());
                entity.setLivingTitleId(String.valueOf(labelV2.getTitleId()));
                entity.setLivingTitle(labelV2.getTitle());
            }

            if (!TextUtils.isEmpty(item.entrySource)) {
                entity.setFromCid(item.entrySource);
            }

            entity.setEnterRoomId(item.getRoomId());
            entity.setInsertStatus(item.getInsertStatus());
            entity.setStarKugouId(item.getKugouId());
            if (map != null) {
                // With the 0 default passed in, a missing or unparseable "shortvideo" entry sets
                // 0.
                entity.setShortvideo(StringUtils2.parseInt(map.get("shortvideo"), 0));
            }
            // The cover short-video id is passed only when the card was playing its video cover.
            if (coverShortVideo) {
                entity.setCoverShortVideoId(item.getVideoCoverShortVideoId());
            }

            // 设置封面视频控制参数
            entity.setRoomShortVideoShow(item.getRoomShortVideoShow());

            // 时光机特殊逻辑传递参数
            if (item.getVideoCoverType() == 1 && !StringUtils2.isEmpty((CharSequence) item.getOriginVideoCoverHash())) {
                entity.setGameTimeMachine(true, item.getVideoCoverType(), item.getOriginVideoCoverHash());
            }

            int recommendSource = item.isRecommendSource() ? item.getRecommendSource() : 0;
            AccountJumpHelper.enterRoom(activity, entity, "1", s, recommendSource, item.isChannelRoom(), this.redPacketHelper != null && this.redPacketHelper.hasRedPacket(item.kugouId), roomId, coverShortVideo);
        }

    }

    /**
     * Both ends of the range are included. Positions that map outside the item list, offline items
     * and items without a positive room id are skipped. Nothing is recorded.
     */
    public List<CategoryBaseInfo> getVisibleAnchors(int startPos, int endPos) {
        List<CategoryBaseInfo> list = new ArrayList();
        if (this.adapter.getItems() != null && !this.adapter.getItems().isEmpty()) {
            for(int i = startPos; i <= endPos; ++i) {
                int index = this.adapter.toItemIndex(i);
                if (index >= 0 && index < this.adapter.getItems().size()) {
                    CategoryAnchorItem item = this.adapter.getItems().get(index);
                    if (item != null && !item.isOffLine() && item.getRoomId() > 0) {
                        list.add(item);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Uses the same filters as getVisibleAnchors but also records the ids in shownRoomIds.
     * Example: calls returning 5 and 6, then 6 and 7, leave three ids in the set, so
     * reportListStop reports "3".
     */
    public List<Integer> collectVisibleRoomIds(int startPos, int endPos) {
        List<Integer> list = new ArrayList();
        if (this.adapter.getItems() != null && !this.adapter.getItems().isEmpty()) {
            for(int i = startPos; i <= endPos; ++i) {
                int index = this.adapter.toItemIndex(i);
                if (index >= 0 && index < this.adapter.getItems().size()) {
                    CategoryAnchorItem item = this.adapter.getItems().get(index);
                    if (item != null && !item.isOffLine() && item.getRoomId() > 0) {
                        list.add(item.getRoomId());
                    }
                }
            }
        }

        if (list.size() > 0) {
            this.shownRoomIds.addAll(list);
        }

        return list;
    }

    /**
     * Returns null when endPos is negative and a possibly empty list otherwise, so callers must
     * handle both results. Offline items and voice-room cast items are left out. Each kept item
     * records its room, live type (1 for PC, otherwise 2), cover data and span offset.
     */
    public List<SelectedItem> buildPlaylistItems(LinearLayoutManager manager, int startPos, int endPos) {
        if (endPos < 0) {
            return null;
        }
        int size = this.adapter.getItems().size();
        List<SelectedItem> list = new ArrayList(6);
        int visibleOffset = 0;

        for(int i = startPos; i <= endPos; ++i) {
            // visibleOffset is carried from one position to the next through getSpanOffset, so
            // every item gets the offset accumulated up to its own position.
            visibleOffset = PlayListUtils.getSpanOffset(manager, visibleOffset, i);
            int itemIndex = this.adapter.toItemIndex(i);
            if (itemIndex >= 0) {
                // As in reportVisibleExposure, an index past the end of the items stops the walk.
                if (itemIndex >= size) {
                    break;
                }

                CategoryAnchorItem item = this.adapter.getItems().get(itemIndex);
                if (item != null) {
                    SelectedItem selectedItem = new SelectedItem();
                    View view = manager.findViewByPosition(i);
                    if (!item.isOffLine() && !item.isRoomCastOfVoiceRoom()) {
                        selectedItem.roomId = item.getRoomId();
                        selectedItem.liveType = item.isLivingPc() ? 1 : 2;
                        // Only a PlayListItemView gets a visibility ratio and a screen location.
                        // Other views leave itemView null.
                        if (view instanceof PlayListItemView) {
                            selectedItem.itemView = (PlayListItemView)view;
                            if (selectedItem.itemView != null) {
                                selectedItem.itemView.setVisibilityRatio(0.7F);
                            }

                            if (selectedItem.itemView.getVideoLayout() != null) {
                                FAStreamTextureView videoView = selectedItem.itemView.getVideoLayout().getTextureView();
                                if (videoView != null) {
                                    // The on-screen y coordinate of the texture view is stored
                                    // under a view tag, so it can be read back from the view
                                    // later.
                                    int[] location = new int[2];
                                    videoView.getLocationOnScreen(location);
                                    videoView.setTag(R.id.fa_videoview_tag_location_y, location[1]);
                                    KugouLog.debug("ListVideoPlay", "itemView RoomId = " + selectedItem.roomId + ", location = [" + location[0] + "-" + location[1] + "]，videoView = " + videoView);
                                }
                            }
                        }

                        selectedItem.isVoiceLiveRoom = item.isVoiceLiveRoom() || item.isRoomCastOfVoiceRoom();
                        selectedItem.position = i;
                        selectedItem.setVideoCover(item.getVideoCover(), item.getOriginVideoCover());
                        selectedItem.videoCoverHash = item.getVideoCoverHash();
                        selectedItem.originVideoCoverHash = item.getOriginVideoCoverHash();
                        selectedItem.recomJson = item.recomJson;
                        selectedItem.sourceType = 3002;
                        selectedItem.playPriority = item.getVideoCoverPlayPriority();
                        selectedItem.lowVideoCover = item.getLowVideoCover();
                        selectedItem.lowVideoCoverHash = item.getLowVideoCoverHash();
                        selectedItem.notInPk = !item.isNowPk();
                        selectedItem.spanOffset = visibleOffset;
                        list.add(selectedItem);
                    }
                }
            }
        }

        return list;
    }

    /**
     * A negative start is clamped to 0, and endPos is exclusive. Example: start -2 and end 3 cover
     * positions 0, 1 and 2. Returns null when endPos is negative or below the clamped start. Only
     * offline items are skipped.
     */
    public List<PreLoadingItem> buildPreloadItems(int startPos, int endPos) {
        if (startPos < 0) {
            startPos = 0;
        }

        if (endPos >= 0 && endPos >= startPos) {
            int size = this.adapter.getItems().size();
            List<PreLoadingItem> list = new ArrayList(endPos - startPos);

            for(int i = startPos; i < endPos; ++i) {
                int itemIndex = this.adapter.toItemIndex(i);
                if (itemIndex >= 0 && itemIndex < size) {
                    CategoryAnchorItem item = this.adapter.getItems().get(itemIndex);
                    if (item != null && !item.isOffLine()) {
                        PreLoadingItem preloadItem = new PreLoadingItem();
                        preloadItem.setId(String.valueOf(item.getRoomId()));
                        preloadItem.setPlayUrl(item.getVideoCover());
                        preloadItem.setMvHash(item.getVideoCoverHash());
                        list.add(preloadItem);
                    }
                }
            }

            return list;
        } else {
            return null;
        }
    }

    /**
     * Clears the sets and counters without sending anything, so flushExposureCounts and
     * reportListStop must run first if those numbers are wanted. officialRecommendShown is not
     * reset here.
     */
    public void reset() {
        this.shownRoomIds.clear();
        this.lastExposedRoomIds.clear();
        this.allExposureCount = 0;
        this.followExposureCount = 0;
        this.hotExposureCount = 0;
    }

    public void onAnchorChanged(CategoryAnchorItem item, boolean visible) {
    }

    /**
     * Nothing happens without an adapter, with a negative banner position, or when the holder at
     * that position is not a bound BannerViewHolder.
     */
    public void onVisibilityChanged(boolean visible) {
        if (this.adapter == null) {
            return;
        }
        int bannerPosition = this.adapter.getBannerPosition();
        if (bannerPosition < 0) {
            return;
        }
        BannerViewHolder holder = this.findPlayerHolder(bannerPosition);
        if (holder != null) {
            if (visible) {
                holder.onVisible();
            } else {
                holder.onInvisible();
            }
        }
    }

    /**
     * The top module count is added, so callers pass a position that does not include it. Null is
     * returned for a negative position, an unset RecyclerView, or a holder that is missing or of
     * another type.
     */
    private OfficialRecommendViewHolder findViewHolder(int position) {
        if (position >= 0 && this.recyclerView != null && this.adapter != null) {
            int adapterPosition = position + this.adapter.getTopModuleCount();
            RecyclerView.ViewHolder holder1 = this.recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            return holder1 instanceof OfficialRecommendViewHolder ?
                    (OfficialRecommendViewHolder) holder1 : null;
        } else {
            return null;
        }
    }

    /**
     * Uses the same lookup as findViewHolder but expects a BannerViewHolder.
     */
    private BannerViewHolder findPlayerHolder(int position) {
        if (position >= 0 && this.recyclerView != null && this.adapter != null) {
            int adapterPosition = position + this.adapter.getTopModuleCount();
            RecyclerView.ViewHolder holder1 = this.recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            return holder1 instanceof BannerViewHolder ?
                    (BannerViewHolder) holder1 : null;
        } else {
            return null;
        }
    }

    /**
     * After the first call the cached value is returned, so config changes are not seen until the
     * cache is replaced. Special tab state 2 gives type 7 and state 1 gives type 6; other states
     * use the second-tab config. Types then map 1 to 27, 5 to 28, 6 to 25 and 7 to 29, and any
     * other value to 28. Example: tab state 2 gives 7, which resolves to 29.
     */
    public static int resolveTabType() {
        if (cachedTabType != -1) {
            return cachedTabType;
        } else {
            int type;
            if (isSpecialTabType()) {
                if (getTabState() == 2) {
                    type = 7;
                } else {
                    type = 6;
                }
            } else {
                type = AppConstants.getSecondTabConfig();
            }

            byte resolved;
            if (type == 1) {
                resolved = 27;
            } else if (type == 5) {
                resolved = 28;
            } else if (type != 6) {
                if (type != 7) {
                    resolved = 28;
                } else {
                    resolved = 29;
                }
            } else {
                resolved = 25;
            }

            cachedTabType = resolved;
            return cachedTabType;
        }
    }

    /**
     * 25, 27 and 29 have their own icons. Every other resolved value, including 28, gets the
     * square icon.
     */
    public static int getTabIconRes() {
        int tabType = resolveTabType();
        int iconRes;
        if (tabType == 25) {
            iconRes = R.drawable.fx_main_tab_icon_follow;
        } else if (tabType == 27) {
            iconRes = R.drawable.fx_main_tab_icon_im;
        } else if (tabType != 29) {
            iconRes = R.drawable.fx_main_tab_icon_im_square;
        } else {
            iconRes = R.drawable.fx_main_tab_icon_shortvideo_dark;
        }

        return iconRes;
    }

    /**
     * As with the icon, any value other than 25, 27 or 29 takes the fallback, where
     * isImSquareTitleEnabled picks between two square titles.
     */
    public static int getTabTitleRes() {
        int tabType = resolveTabType();
        int titleRes;
        if (tabType == 25) {
            titleRes = R.string.fx_main_tab_follow;
        } else if (tabType == 27) {
            titleRes = R.string.fx_main_tab_msg;
        } else if (tabType != 29) {
            if (AppConstants.isImSquareTitleEnabled()) {
                titleRes = R.string.fx_main_tab_im_square;
            } else {
                titleRes = R.string.fx_main_tab_im_square_friend;
            }
        } else {
            titleRes = R.string.fx_main_tab_video;
        }

        return titleRes;
    }

    /**
     * Because isNewTabEnabled returns true, a resolved 25 always yields MainDynamicsFragment.
     */
    public static Class<?> getTabFragmentClass() {
        int tabType = resolveTabType();
        Class<?> fragmentClass;
        if (tabType == 25) {
            if (isNewTabEnabled()) {
                fragmentClass = MainDynamicsFragment.class;
            } else {
                fragmentClass = MyFollowHostFragment.class;
            }
        } else if (tabType == 27) {
            fragmentClass = MessageCenterFragment.class;
        } else if (tabType != 29) {
            fragmentClass = MsgCenterFragment.class;
        } else {
            fragmentClass = MainVideoFragment.class;
        }

        return fragmentClass;
    }

    /**
     * The fragment class is chosen by PlayMPSquareHelper.isV3Enabled and is not cached.
     */
    public static Class<?> getMiniTabClass() {
        Class<?> fragmentClass;
        if (PlayMPSquareHelper.isV3Enabled()) {
            fragmentClass = MainFramePage.class;
        } else {
            fragmentClass = MiniProgramFragment.class;
        }

        return fragmentClass;
    }

    /**
     * Passing -1 makes the next resolveTabType call resolve the type again from config.
     */
    public static void setCachedTabType(int tabType) {
        cachedTabType = tabType;
    }

    public static void setCachedTabVariant(int variant) {
        cachedTabVariant = variant;
    }

    /**
     * Called on the background thread from reportEnterRoomAsync. It builds the extra from the same
     * item data that launchRoomWithCover puts into the room entity.
     */
    private void reportEnterRoomBi(CategoryAnchorItem item, int position, Map<String, String> map) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        if (this.redPacketHelper != null) {
            extra.setRightIconEntity(this.redPacketHelper.getRightIconEntity(item));
            extra.setNewRightIconEntity(this.redPacketHelper.getNewRightIconEntity(item));
        }
        extra.setRecomJson(item.recomJson);
        extra.setRoomCast(item.roomCast);
        extra.setLiveCast(item.liveCast);
        extra.setCategory(item.getCategory());
        extra.setSignType(item.getSignType());
        if (map != null) {
            extra.setShortvideo(StringUtils2.parseInt(map.get("shortvideo"), 0));
        }

        if (this.adapter != null) {
            // Uses the same guide comparison as launchRoomWithCover, so the BI flag matches the
            // flag sent into the room.
            extra.setIsEnterGuide(this.adapter.toAdapterPosition(position) == this.adapter.getGuidePosition() ? 1 : 0);
        }

        RoomBiHelper.onEnterRoom("hmpg", item, position, extra);
    }

    /**
     * True for a resolved 28, which also covers second-tab config values that no other rule
     * matches.
     */
    public static boolean isMainTab() {
        return resolveTabType() == 28;
    }

    /**
     * Returns true unconditionally, so the checks on it in this class always take their first
     * branch.
     */
    public static boolean isNewTabEnabled() {
        return true;
    }

    /**
     * Cached separately from cachedTabType. Tab state 1 gives 29, and every other state gives 25.
     */
    public static int getTabVariant() {
        if (cachedTabVariant != -1) {
            return cachedTabVariant;
        } else {
            if (getTabState() == 1) {
                cachedTabVariant = 29;
            } else {
                cachedTabVariant = 25;
            }

            return cachedTabVariant;
        }
    }

    /**
     * Only a variant of 29 switches to the short-video icon; any other cached value gives the
     * follow icon.
     */
    public static int getFollowTabIcon() {
        int icon;
        if (getTabVariant() != 29) {
            icon = R.drawable.fx_main_tab_icon_follow;
        } else {
            icon = R.drawable.fx_main_tab_icon_shortvideo_dark;
        }

        return icon;
    }

    /**
     * Uses the same rule as getFollowTabIcon, with the video title for 29 and the follow title
     * otherwise.
     */
    public static int getFollowTabTitle() {
        int title;
        if (getTabVariant() != 29) {
            title = R.string.fx_main_tab_follow;
        } else {
            title = R.string.fx_main_tab_video;
        }

        return title;
    }

    /**
     * Uses the same rule as getFollowTabIcon. With isNewTabEnabled always true, the non-29 case
     * yields MainDynamicsFragment.
     */
    public static Class<?> getFollowTabFragmentClass() {
        Class<?> fragmentClass;
        if (getTabVariant() != 29) {
            if (isNewTabEnabled()) {
                fragmentClass = MainDynamicsFragment.class;
            } else {
                fragmentClass = MyFollowHostFragment.class;
            }
        } else {
            fragmentClass = MainVideoFragment.class;
        }

        return fragmentClass;
    }

    public static Class<?> getMineTabFragmentClass() {
        return MineFragment.class;
    }

    /**
     * A null bundle is ignored. The tab type, then the square helper's state, then the video
     * config state are written to the same bundle. restoreState reads them back in the same order.
     */
    public static void saveState(Bundle bundle) {
        if (bundle != null) {
            saveTabType(bundle);
            PlayMPSquareHelper.getInstance().saveState(bundle);
            VideoConfigHelper.INSTANCE.saveState(bundle);
        }
    }

    public static void restoreState(Bundle bundle) {
        if (bundle != null) {
            restoreTabType(bundle);
            PlayMPSquareHelper.getInstance().restoreState(bundle);
            VideoConfigHelper.INSTANCE.restoreState(bundle);
        }
    }

    /**
     * The key is written only once the type has been resolved, so an unresolved cache leaves the
     * bundle without it.
     */
    private static void saveTabType(Bundle bundle) {
        if (cachedTabType > -1) {
            bundle.putInt("Recover_MOBILE", cachedTabType);
        }
    }

    /**
     * A missing key reads as -1 and leaves the cache untouched, so the current value stays or is
     * resolved later.
     */
    private static void restoreTabType(Bundle bundle) {
        int tabType = bundle.getInt("Recover_MOBILE", -1);
        if (tabType > -1) {
            setCachedTabType(tabType);
        }
    }
}
