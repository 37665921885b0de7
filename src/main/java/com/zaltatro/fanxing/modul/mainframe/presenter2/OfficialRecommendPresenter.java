/*
 * Builds the home feed list and its header data for a HomeListCallback. requestData and
 * refreshInBackground drive requestHot, whose response is staged in tempItems and then either
 * replaces allItems through applyListItems or is appended or prepended through applyHotItems.
 * Between pages, addedRoomIds and filteredRoomIds carry the dedupe state. requestData marks
 * requestFlags as running, a silent refreshInBackground marks pageRequestFlags, and setFlags
 * writes 2 into the matching field when the hot response ends. The official recommendation has its
 * own in-flight flag, a 60-second auto-refresh throttle, and a dispatcher whose updates are
 * matched by entityId. Follow compensation goes out through FollowCompensateHelper and returns
 * through onCompensateLoaded.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.fawatchdog.monitor.WatchDogManager;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.report.CdnReporter;
import com.zaltatro.fanxing.allinone.watch.location.helper.LocationHelper;
import com.zaltatro.fanxing.common.utils.ListUtils;
import com.zaltatro.fanxing.core.common.navigator.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity;
import com.zaltatro.fanxing.core.protocol.livehall.BannerProtocol;
import com.zaltatro.fanxing.core.protocol.livehall.NewModuleProtocol;
import com.zaltatro.fanxing.core.protocol.livehall.OfficialRecommendProtocol;
import com.zaltatro.fanxing.media.player.RoomRequestParams;
import com.zaltatro.fanxing.modul.guide.manager.RoomIdFilter;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.RecommendDispatcher;
import com.zaltatro.fanxing.modul.mainframe.helper.follow.FollowStateHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.RoomParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feeds the home list from four requests: banners, modules, the official recommendation and the
 * paged hot list. Every callback checks that context or homeListCallback is non-null, so responses
 * that arrive after destroy() change nothing.
 */
public class OfficialRecommendPresenter implements HomeListPresenter, FollowCompensateHelper.Listener {
    private static final String logTag = OfficialRecommendPresenter.class.getSimpleName();
    private Context context;
    /**
     * Room ids of fixed-position rooms from the last full list; when a page is appended,
     * applyHotItems drops any room with one of these ids.
     */
    private List<Integer> filteredRoomIds = new ArrayList<>();
    /**
     * Copied from the response as hasNextPage == 1; it decides whether listeners get PAGE_LIMIT or
     * 1 as the page state.
     */
    private boolean hasNextPage = true;
    private HomeListCallback homeListCallback;
    /**
     * Passed into the RoomParams constructor each time requestHot runs, so a change only affects
     * later requests.
     */
    private boolean sortFlag;
    /**
     * Created with this presenter as its listener, so compensation results come back through
     * onCompensateLoaded.
     */
    private FollowCompensateHelper followHelper;
    /**
     * Filled by loadBanners and handed out by reference from getBanners; it is cleared in place,
     * so callers keep seeing the same list object.
     */
    private List<BannerIndexEntity> bannerList = new ArrayList();
    private List<NewModuleEntity> moduleList = new ArrayList();
    /**
     * Wall-clock time of the last official-recommend request; auto refreshes within 60000 ms of it
     * are skipped.
     */
    private long lastRequestTime = 0;
    private LiveHallOfficialRecommendListEntity officialRecommend = null;
    /**
     * Named values matching the literals 1, 2 and 256 that requestData, refreshInBackground and
     * setFlags write into the two flag fields.
     */
    private final int loadingFlag = 1;
    private final int doneFlag = 2;
    private final int pageAppendFlag = 256;
    /**
     * True while an official-recommend request is in flight; further calls return at once until a
     * callback clears it.
     */
    private boolean officialRequesting = false;
    // bit 0: a request is running, bit 8 (256): the request appends a further page
    private int requestFlags = 0;
    /**
     * Same encoding as requestFlags, but for silent background refreshes: refreshInBackground sets
     * it to 1 and setFlags(2, true) ends it.
     */
    private int pageRequestFlags = 0;
    private List<BannerIndexEntity> bannerCache = new ArrayList();
    /**
     * The list handed to the UI by getAllItems; it is rebuilt by applyListItems, extended by
     * applyHotItems, and reordered by onCompensateLoaded.
     */
    private List<CategoryAnchorItem> allItems = new ArrayList();
    /**
     * Staging buffer for the latest hot response; onCompensateLoaded also reuses it as scratch
     * space, so its contents are only meaningful right after a fill.
     */
    private List<CategoryAnchorItem> tempItems = new ArrayList();
    /**
     * Fixed-position items currently in allItems; removeFixedItems takes them out before a prepend
     * so they are not duplicated.
     */
    private List<CategoryAnchorItem> fixedItems = new ArrayList();
    /**
     * Maps each fixed item's index among the eligible items of one batch to that item; it is
     * cleared after every batch.
     */
    private Map<Integer, CategoryAnchorItem> fixedPositions = new HashMap();
    /**
     * When false, the results of silent refreshes are recorded but not applied to the list.
     */
    private boolean pageFlag = false;
    /**
     * Keyed by an item's index in tempItems plus one, so the first response item maps to 1; it is
     * rebuilt on each full list load.
     */
    TreeMap<Integer, String> animationPaths = new TreeMap<>();
    /**
     * Room ids already shown; applyHotItems uses it to drop duplicate rooms from later pages.
     */
    private HashSet<Integer> addedRoomIds = new HashSet<>();
    private Gson gson = new Gson();
    private RecommendDispatcher recommendDispatcher = null;

    public OfficialRecommendPresenter(Context context, HomeListCallback homeListCallback) {
        this.context = context;
        this.homeListCallback = homeListCallback;
        // The helper is built with the presenter's context, while createRoomParams uses the
        // application context from LoginNavigator.
        this.followHelper = new FollowCompensateHelper(context, this);
    }

    @Override
    public RoomRequestParams createRoomParams() {
        // Reads city, latitude, longitude and formatted location from the LocationHelper singleton
        // for this context and copies them onto a fresh RoomParams.
        String cityCode = LocationHelper.getInstance(this.context).getCityCode();
        double latitude = LocationHelper.getInstance(this.context).getLatitude();
        double longitude = LocationHelper.getInstance(this.context).getLongitude();
        String location = LocationHelper.formatLocation(LocationHelper.getInstance(this.context).getLocation());
        RoomParams roomParams = new RoomParams(LoginNavigator.getAppContext());
        roomParams.setCityCode(cityCode);
        roomParams.setLongitude(longitude);
        roomParams.setLatitude(latitude);
        roomParams.setLocation(location);
        return roomParams;
    }

    @Override
    public void clearData() {
        if (this.allItems != null) {
            this.allItems.clear();
        }
        if (this.tempItems != null) {
            this.tempItems.clear();
        }
        if (this.fixedItems != null) {
            this.fixedItems.clear();
        }
    }

    @Override
    public void requestData(PagingDelegate.PagingRequest pagingRequest, boolean pullRefresh) {
        if (this.context == null) {
            return;
        }
        // Only requestFlags is checked, so a running silent refresh does not block this call.
        if (isRequesting()) {
            Logger.log(logTag, "request is doing");
            return;
        }
        // A refresh keeps bit 8 clear, so its hot response goes to applyListItems by way of
        // isRefresh and never to applyHotItems.
        this.requestFlags = 1;
        if (pagingRequest.isRefresh()) {
            Logger.logFormat(logTag, "requestData -> refreshFlag: %s, page = %d",
                    new Object[]{Integer.toBinaryString(this.requestFlags), Integer.valueOf(pagingRequest.getPage())});
            loadBanners();
            requestOfficialRecommend(false);
            loadModules();
            // Only the hot response resets requestFlags; banners, modules and the official
            // recommendation finish on their own and do not affect isRequesting.
            requestHot(pagingRequest.getPage(), pagingRequest.getPageSize(), pagingRequest.isRefresh(), false, pullRefresh);
            return;
        }
        // A load-more call sets 257, meaning running plus append. For example, page 3 with
        // pullRefresh false issues just the hot request, and its items are appended.
        this.requestFlags = 1 | 256;
        Logger.logFormat(logTag, "requestData -> refreshFlag: %s, page = %d",
                new Object[]{Integer.toBinaryString(this.requestFlags), Integer.valueOf(pagingRequest.getPage())});
        if (pullRefresh) {
            loadBanners();
            requestOfficialRecommend(false);
            loadModules();
        }
        // pullRefresh is passed on as the prepend argument, so a pull-to-refresh that is not a
        // refresh puts the new page at the top of allItems.
        requestHot(pagingRequest.getPage(), pagingRequest.getPageSize(), pagingRequest.isRefresh(), false, pullRefresh);
    }

    @Override
    public void refreshFollow() {
        if (this.followHelper != null) {
            this.followHelper.refresh();
        }
    }

    @Override
    public void destroy() {
        this.context = null;
        this.homeListCallback = null;
        if (this.followHelper != null) {
            this.followHelper.destroy();
        }
    }

    @Override
    public boolean isRequesting() {
        // For example, 257 & 1 == 1 means running, while 2 & 1 == 0 means idle.
        return (this.requestFlags & 1) == 1;
    }

    public boolean isPageRequesting() {
        return (this.pageRequestFlags & 1) == 1;
    }

    private void requestHot(int page, int pageSize, final boolean isRefresh, final boolean silent, final boolean prepend) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        String cityCode = LocationHelper.getInstance(context).getCityCode();
        double latitude = LocationHelper.getInstance(this.context).getLatitude();
        double longitude = LocationHelper.getInstance(this.context).getLongitude();
        String location = LocationHelper.formatLocation(LocationHelper.getInstance(this.context).getLocation());
        // Captured once so that start, report and cancel on WatchDogManager all use the same key
        // for this presenter.
        final int hashCode = hashCode();
        WatchDogManager.getInstance().start(1002, hashCode);
        RoomParams roomParams = new RoomParams(this.context, this.sortFlag);
        // The server receives prepend as an int flag, 1 or 0.
        int prependFlag = prepend ? 1 : 0;
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleResult((HotRecommendEntity) baseEntity);
            }

            public void handleResult(HotRecommendEntity entity) {
                if (OfficialRecommendPresenter.this.context == null) {
                    return;
                }
                if (entity != null) {
                    // Follow state and room filtering are recorded for every response, including
                    // silent ones that are later discarded.
                    FollowStateHelper.getInstance().record(entity.list);
                    RoomIdFilter.getInstance().handleRooms(entity.list);
                }
                if (silent) {
                    // A silent result is only applied while pageFlag is on; otherwise only the
                    // recording above takes effect.
                    if (OfficialRecommendPresenter.this.isPageFlag()) {
                        if (entity != null && !ListUtils.isEmpty(entity.list)) {
                            // In the silent path, hasNextPage changes only when the list is
                            // non-empty; an empty silent result just reports change code 5.
                            OfficialRecommendPresenter.this.hasNextPage = entity.hasNextPage == 1;
                            OfficialRecommendPresenter.this.tempItems.clear();
                            OfficialRecommendPresenter.this.tempItems.addAll(entity.list);
                            OfficialRecommendPresenter.this.applyListItems(true);
                        } else if (OfficialRecommendPresenter.this.homeListCallback != null) {
                            OfficialRecommendPresenter.this.homeListCallback.onDataChanged(5);
                        }
                    }
                } else {
                    if (entity != null) {
                        OfficialRecommendPresenter.this.hasNextPage = entity.hasNextPage == 1;
                    }
                    // Cleared even when entity is null, so a failed parse yields an empty page
                    // instead of stale items.
                    OfficialRecommendPresenter.this.tempItems.clear();
                    if (entity != null && !ListUtils.isEmpty(entity.list)) {
                        OfficialRecommendPresenter.this.tempItems.addAll(entity.list);
                    }
                    if (isRefresh) {
                        OfficialRecommendPresenter.this.applyListItems(false);
                    } else if ((OfficialRecommendPresenter.this.requestFlags & 256) == 256) {
                        OfficialRecommendPresenter.this.applyHotItems(prepend);
                    }
                }
                // Writing 2 clears bit 0 and bit 8 of the matching flag field, which lets the next
                // request through.
                OfficialRecommendPresenter.this.setFlags(2, silent);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Both report steps share one timestamp taken at completion.
                WatchDogManager.getInstance().report(1002, hashCode, 1, elapsedRealtime, null);
                WatchDogManager.getInstance().report(1002, hashCode, 2, elapsedRealtime, null);
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer code, String message) {
                if (OfficialRecommendPresenter.this.context == null) {
                    return;
                }
                WatchDogManager.getInstance().reset();
                WatchDogManager.getInstance().cancel(1002, hashCode);
                // Silent failures stay out of the UI; they only release pageRequestFlags.
                if (!silent) {
                    // 600001 is the code onNetworkError passes in, so it routes to the callback's
                    // network-error path instead of onLoadFailed.
                    if (code.intValue() == 600001) {
                        OfficialRecommendPresenter.this.notifyNetworkError();
                    } else {
                        OfficialRecommendPresenter.this.notifyFailure(code, message);
                    }
                }
                OfficialRecommendPresenter.this.setFlags(2, silent);
            }
        };
        roomParams.request(cityCode, location, latitude, longitude, page, pageSize, isRefresh, prependFlag, responseCallback);
    }

    @Override
    public void requestOfficialRecommend(boolean autoRefresh) {
        if (this.officialRequesting) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Only auto refreshes are throttled. For example, a call 45000 ms after the last one is
        // skipped, while one at 61000 ms goes through; manual calls always pass but still reset
        // lastRequestTime.
        if (autoRefresh && System.currentTimeMillis() - this.lastRequestTime < 60000) {
            Logger.log("officialRecommend", "auto update time not reached");
            return;
        }
        Logger.log("officialRecommend", "request data[autoRefresh->" + autoRefresh + "]");
        this.lastRequestTime = System.currentTimeMillis();
        this.officialRequesting = true;
        CdnReporter.getInstance().start("/mfx/cdn/official_choice");
        new OfficialRecommendProtocol(context).request(new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleResult((LiveHallOfficialRecommendListEntity) baseEntity);
            }

            public void handleResult(LiveHallOfficialRecommendListEntity liveHallOfficialRecommendListEntity) {
                // Paired with the start call above under the same path key.
                CdnReporter.getInstance().finish("/mfx/cdn/official_choice", true, retryDetails, 0);
                OfficialRecommendPresenter.this.officialRecommend = liveHallOfficialRecommendListEntity;
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    // Change code 6 is reported on success and on failure alike, so the UI redraws
                    // this section in both cases; on failure the previous officialRecommend is
                    // kept.
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(6);
                }
                OfficialRecommendPresenter.this.officialRequesting = false;
                // A new result restarts dispatching for the new entity.
                OfficialRecommendPresenter.this.startOfficialRecommendDispatch();
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
                OfficialRecommendPresenter.this.officialRequesting = false;
            }

            @Override
            public void onFail(Integer code, String message) {
                CdnReporter.getInstance().finish("/mfx/cdn/official_choice", false, retryDetails, code.intValue());
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(6);
                }
                OfficialRecommendPresenter.this.officialRequesting = false;
            }
        });
    }

    private void startOfficialRecommendDispatch() {
        // When the config switch is off, no dispatcher is created and officialRecommend only
        // changes on fresh requests.
        if (!AppConfig2.isRecommendDispatchEnabled()) {
            return;
        }
        RecommendDispatcher recommendDispatcher2 = this.recommendDispatcher;
        if (recommendDispatcher2 != null) {
            // The previous dispatcher is released first, so at most one dispatcher feeds updates
            // into officialRecommend.
            recommendDispatcher2.release();
            this.recommendDispatcher = null;
        }
        if (this.officialRecommend != null) {
            // tag this result so that late updates for an older result are ignored
            this.officialRecommend.entityId = UUID.randomUUID().toString();
            this.recommendDispatcher = new RecommendDispatcher();
            // Updates arrive through onOfficialRecommendUpdated, which compares entityId against
            // the current result.
            this.recommendDispatcher.dispatch(this.officialRecommend, entity -> onOfficialRecommendUpdated(entity));
        }
    }

    private void onOfficialRecommendUpdated(LiveHallOfficialRecommendListEntity entity) {
        if (this.officialRecommend == null) {
            return;
        }
        // A null update, or one whose entityId differs from the stored result's, is ignored.
        if (entity != null && TextUtils.equals(entity.entityId, this.officialRecommend.entityId)) {
            this.officialRecommend = entity;
            if (this.homeListCallback != null) {
                this.homeListCallback.onDataChanged(6);
            }
        }
    }

    @Override
    public List<BannerIndexEntity> getBanners() {
        return this.bannerList;
    }

    @Override
    public LiveHallOfficialRecommendListEntity getOfficialRecommend() {
        return this.officialRecommend;
    }

    private void loadBanners() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        new BannerProtocol(context).request(new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The list is cleared before parsing, so if an element fails at index k,
                    // banners 0 to k-1 remain and the exception is swallowed.
                    OfficialRecommendPresenter.this.bannerList.clear();
                    // A response of "{}" counts as no banners and leaves the list empty.
                    if (!"{}".equals(response)) {
                        JSONArray jSONArray = new JSONArray(response);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            OfficialRecommendPresenter.this.bannerList.add(OfficialRecommendPresenter.this.gson.fromJson(jSONObject.toString(), BannerIndexEntity.class));
                        }
                    }
                } catch (Exception ignored) {
                }
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    // Change code 2 is reported after success and failure alike; on failure the
                    // previous banners are not cleared.
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(2);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer code, String message) {
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(2);
                }
            }
        });
    }

    private void loadModules() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        new NewModuleProtocol(context).request(new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    OfficialRecommendPresenter.this.moduleList.clear();
                    if (!"{}".equals(response)) {
                        JSONArray jSONArray = new JSONArray(response);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            // Entries that Gson maps to null are skipped instead of added.
                            NewModuleEntity newModuleEntity = OfficialRecommendPresenter.this.gson.fromJson(jSONObject.toString(), NewModuleEntity.class);
                            if (newModuleEntity != null) {
                                OfficialRecommendPresenter.this.moduleList.add(newModuleEntity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    // Change code 4 is reported whether parsing succeeded or not.
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(4);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer code, String message) {
                if (OfficialRecommendPresenter.this.homeListCallback != null) {
                    OfficialRecommendPresenter.this.homeListCallback.onDataChanged(4);
                }
            }
        });
    }

    @Override
    public List<NewModuleEntity> getModules() {
        return this.moduleList;
    }

    @Override
    public void refreshInBackground(boolean silent, boolean prepend) {
        if (this.context == null) {
            return;
        }
        // A running user-driven load blocks both silent and non-silent background refreshes.
        if (isRequesting()) {
            return;
        }
        if (silent) {
            if (isPageRequesting()) {
                return;
            }
            // Only silent calls mark pageRequestFlags and turn pageFlag on. A non-silent call does
            // not mark requestFlags as running, though its response still writes 2 into
            // requestFlags.
            this.pageRequestFlags = 1;
            setPageFlag(true);
        }
        // Always asks for page 1 as a refresh, so the response is handled by applyListItems, with
        // silent passed through.
        requestHot(1, PAGE_LIMIT, true, silent, prepend);
    }

    @Override
    public void setPageFlag(boolean pageFlag) {
        // Turning this off while a silent refresh is in flight causes that result to be discarded.
        this.pageFlag = pageFlag;
    }

    private boolean isPageFlag() {
        return this.pageFlag;
    }

    private void setFlags(int flags, boolean silent) {
        if (silent) {
            // The whole value is overwritten instead of a single bit being cleared.
            this.pageRequestFlags = flags;
        } else {
            this.requestFlags = flags;
        }
    }

    private void notifyFailure(Integer code, String message) {
        if (this.homeListCallback != null) {
            this.homeListCallback.onLoadFailed(code, message);
        }
    }

    private void notifyNetworkError() {
        if (this.homeListCallback != null) {
            this.homeListCallback.onNetworkError();
        }
    }

    @Override
    public List<CategoryAnchorItem> getAllItems() {
        return this.allItems;
    }

    private void applyHotItems(boolean prepend) {
        // With an empty batch, nothing is merged, but listeners still get onMoreLoaded with a
        // count of 0.
        if (!this.tempItems.isEmpty()) {
            if (prepend) {
                // Fixed items from the previous prepend are removed first, since this batch brings
                // its own fixed items to the top.
                removeFixedItems();
            }
            Iterator<CategoryAnchorItem> it = this.tempItems.iterator();
            // Only eligible items advance the counter, so a fixed index counts positions among
            // eligible items, including ones later dropped as duplicates.
            int i = -1;
            while (it.hasNext()) {
                CategoryAnchorItem next = it.next();
                // Null, guessing-room and song-square items, and rooms without a positive id, skip
                // this block but stay in tempItems, so they are still merged.
                if (next != null && !next.isGuessingRoom() && !next.isSongSquare() && (!next.isRoom() || next.roomId > 0)) {
                    i++;
                    // Fixed-position items are pulled out only when prepending; on append they are
                    // deduped like any other item.
                    if (prepend && next.isFixedPosition()) {
                        this.fixedPositions.put(Integer.valueOf(i), next);
                        this.fixedItems.add(next);
                        it.remove();
                    } else {
                        int roomId = next.roomId;
                        // On append, rooms that were fixed in the last full list are dropped; on
                        // prepend only the addedRoomIds check applies.
                        if (prepend || !this.filteredRoomIds.contains(Integer.valueOf(roomId))) {
                            if (this.addedRoomIds.contains(Integer.valueOf(roomId))) {
                                it.remove();
                            } else {
                                this.addedRoomIds.add(Integer.valueOf(roomId));
                            }
                        } else {
                            it.remove();
                        }
                    }
                }
            }
            // put fixed-position items back at their original indices
            if (FanxingConfig.isRecommendPageRequestSwitch() && this.fixedPositions.size() > 0) {
                Object[] array = this.fixedPositions.keySet().toArray();
                Arrays.sort(array);
                for (Object obj : array) {
                    // Keys go in ascending order and are clamped to the current size. For example,
                    // keys 0 and 3 with two items left give an insert at 0 (size 3), then an
                    // insert at min(3, 3) = 3, which lands at the end.
                    this.tempItems.add(Math.min(((Integer) obj).intValue(), this.tempItems.size()), this.fixedPositions.get(obj));
                }
            }
            // When the config switch is off, fixed items pulled out above are not put back, so
            // they drop out of this batch while remaining in fixedItems.
            this.fixedPositions.clear();
            if (!ListUtils.isEmpty(this.tempItems)) {
                Logger.logFormat(logTag, "add more data , size = %d", new Object[]{Integer.valueOf(this.tempItems.size())});
                if (prepend) {
                    this.allItems.addAll(0, this.tempItems);
                } else {
                    this.allItems.addAll(this.tempItems);
                }
            }
            if (prepend && this.allItems.size() > 1000) {
                // The list becomes a subList view of the first 1000 items of the old list.
                this.allItems = this.allItems.subList(0, 1000);
            }
        }
        HomeListCallback homeListCallback = this.homeListCallback;
        if (homeListCallback != null) {
            int pageState = PAGE_LIMIT;
            if (!this.hasNextPage) {
                pageState = 1;
            }
            // The count is the batch size after dedupe and reinsertion, and is passed along with
            // PAGE_LIMIT or 1 as the page state.
            homeListCallback.onMoreLoaded(pageState, false, prepend, this.tempItems.size());
        }
    }

    private void removeFixedItems() {
        if (this.allItems != null && this.fixedItems != null) {
            for (CategoryAnchorItem categoryAnchorItem : this.fixedItems) {
                // Items are removed by equals, one occurrence per fixedItems entry.
                this.allItems.remove(categoryAnchorItem);
            }
            this.fixedItems.clear();
        }
    }

    private void applyListItems(boolean silent) {
        if (UserSession.isLoggedIn()) {
            FollowCompensateHelper followCompensateHelper = this.followHelper;
            // If a silent refresh arrives while compensation is still needed and its first item is
            // not followed, the new list is not applied; only change code 5 is reported, so the
            // current list with its compensated top stays.
            if (followCompensateHelper != null && silent && followCompensateHelper.needCompensate() && !this.tempItems.isEmpty() && !this.tempItems.get(0).isFollow()) {
                if (this.homeListCallback != null) {
                    this.homeListCallback.onDataChanged(5);
                }
                return;
            }
        }
        // All dedupe, animation and fixed-item state is rebuilt from this response alone.
        this.addedRoomIds.clear();
        this.allItems.clear();
        this.animationPaths.clear();
        this.fixedItems.clear();
        this.filteredRoomIds.clear();
        boolean hasFollow = false;
        for (int i = 0; i < this.tempItems.size(); i++) {
            CategoryAnchorItem categoryAnchorItem = this.tempItems.get(i);
            if (categoryAnchorItem != null && !categoryAnchorItem.isGuessingRoom() && !categoryAnchorItem.isSongSquare() && (!categoryAnchorItem.isRoom() || categoryAnchorItem.roomId > 0)) {
                // Followed items record their room id whatever their other flags are, and they
                // mark the list as already containing a follow.
                if (categoryAnchorItem.isFollow()) {
                    this.addedRoomIds.add(Integer.valueOf(categoryAnchorItem.roomId));
                    hasFollow = true;
                }
                this.allItems.add(categoryAnchorItem);
                if (categoryAnchorItem.isFixedPosition()) {
                    // Fixed-position rooms go into filteredRoomIds instead of addedRoomIds, so
                    // later appended pages drop them while a prepend can still bring them in.
                    if (categoryAnchorItem.isRoom()) {
                        this.filteredRoomIds.add(Integer.valueOf(categoryAnchorItem.roomId));
                    }
                } else if (categoryAnchorItem.isRoom()) {
                    this.addedRoomIds.add(Integer.valueOf(categoryAnchorItem.roomId));
                }
                if (categoryAnchorItem.isPkCollCollocation() || categoryAnchorItem.isCollCollocation() || categoryAnchorItem.isSongSquare()) {
                    // The key is i + 1, where i is the index in tempItems counting skipped items,
                    // so it is a 1-based response position.
                    this.animationPaths.put(Integer.valueOf(i + 1), categoryAnchorItem.animationPath);
                }
                if (FanxingConfig.isRecommendPageRequestSwitch() && categoryAnchorItem.isFixedPosition()) {
                    this.fixedItems.add(categoryAnchorItem);
                }
            }
        }
        if (!FanxingConfig.isRecommendPageRequestSwitch() && UserSession.isLoggedIn()) {
            FollowCompensateHelper followCompensateHelper2 = this.followHelper;
            // When compensation is needed and no followed item came back, requestCompensate starts
            // a load that returns through onCompensateLoaded; otherwise the helper records the
            // current items.
            if (followCompensateHelper2 != null && followCompensateHelper2.needCompensate() && !hasFollow) {
                this.followHelper.requestCompensate();
                Statistics.onEvent(this.context, "fx_first_follow_compensate");
            } else {
                this.followHelper.recordItems(this.allItems);
                Statistics.onEvent(this.context, "fx_first_follow_have");
            }
        }
        if (this.homeListCallback != null) {
            int pageState = PAGE_LIMIT;
            if (!this.hasNextPage) {
                pageState = 1;
            }
            this.homeListCallback.onListLoaded(pageState, false, silent);
        }
    }

    @Override
    public void onCompensateLoaded(List<CategoryAnchorItem> list) {
        if (this.context == null) {
            return;
        }
        // No merge happens when the top item is already followed, which means compensation has
        // effectively taken place.
        if (list.isEmpty() || this.followHelper == null || this.homeListCallback == null || this.allItems.isEmpty() || this.allItems.get(0).isFollow()) {
            return;
        }
        HashSet hashSet = new HashSet();
        // The set is seeded with the helper's room ids, so rooms from the compensation list are
        // not repeated below.
        hashSet.addAll(this.followHelper.getRoomIds());
        this.tempItems.clear();
        this.tempItems.addAll(this.allItems);
        Iterator<CategoryAnchorItem> it = this.tempItems.iterator();
        while (it.hasNext()) {
            CategoryAnchorItem next = it.next();
            // Items without a positive room id are kept as they are. For example, with helper ids
            // {7} and rooms [3, 7, 3, 9], tempItems keeps [3, 9] and the set becomes {7, 3, 9}.
            if (next != null && next.roomId > 0) {
                int roomId = next.roomId;
                if (hashSet.contains(Integer.valueOf(roomId))) {
                    it.remove();
                } else {
                    hashSet.add(Integer.valueOf(roomId));
                }
            }
        }
        this.allItems.clear();
        // The compensated items go first, followed by the deduped remainder of the old list.
        this.allItems.addAll(list);
        if (!ListUtils.isEmpty(this.tempItems)) {
            this.allItems.addAll(this.tempItems);
        }
        if (!ListUtils.isEmpty(hashSet)) {
            this.addedRoomIds.addAll(hashSet);
        }
        // Change code 1 tells the UI that the whole list was reordered.
        this.homeListCallback.onDataChanged(1);
    }

    @Override
    public void removeRoom(int roomId) {
        List<CategoryAnchorItem> list = this.allItems;
        if (list != null && !list.isEmpty()) {
            Iterator<CategoryAnchorItem> it = this.allItems.iterator();
            while (it.hasNext()) {
                if (it.next().roomId == roomId) {
                    Logger.log(logTag, "remove from mAllDatas:" + roomId);
                    it.remove();
                    // Only the first item with a matching room id is removed, and addedRoomIds
                    // still holds that id, so later pages keep skipping the room.
                    return;
                }
            }
        }
    }

    @Override
    public void insertItem(int i, CategoryAnchorItem categoryAnchorItem) {
        List<CategoryAnchorItem> list = this.allItems;
        // Nothing is inserted into an empty list or when the item is null.
        if (list != null && !list.isEmpty() && categoryAnchorItem != null) {
            // Out-of-range positions are clamped. For example, with a size of 5, an index of 9
            // becomes 5 and -2 becomes 0.
            if (i < 0) {
                i = 0;
            } else if (i > this.allItems.size()) {
                i = this.allItems.size();
            }
            // The id is recorded so that later appended pages skip this room.
            this.addedRoomIds.add(Integer.valueOf(categoryAnchorItem.roomId));
            this.allItems.add(i, categoryAnchorItem);
        }
    }

    public void setSortFlag(boolean sortFlag) {
        this.sortFlag = sortFlag;
    }
}
