/*
 * Loads the in-room gift list in stages and hands each stage to one GiftStoreCallback. The stages
 * are a base list, then the room's own list, then a copy reordered by recommendations, and in
 * party rooms a copy with this week's gifts marked. Each stage starts from the callbacks of the
 * one before it, so the caller gets several loadDataSuccess calls. The base, room and
 * recommendation stages set sourceType to 0, 1 and 2. The room list is published to the
 * GiftListManager singleton, and later stages work on the list returned by copyData instead of
 * editing it. The recommendedInfo field carries the reordered list so week-gift marking can build
 * on it.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.GiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.RecommendGiftList;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyWeekGitEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetCurrWeekGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomGiftListProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.allinone.common.log.FxLog;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.SpecialGiftHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间内部，普通礼物
 */
public class GiftStoreNormalLoader extends GiftStoreBaseLoader {

    /**
     * The last list reordered by recommendations. It is cleared whenever a fresh room list
     * arrives, and week-gift marking prefers it over the manager's list.
     */
    private GiftListInfo recommendedInfo;

    public GiftStoreNormalLoader(boolean refresh, Activity activity, GiftStoreContext storeContext) {
        super(refresh, activity, storeContext);
    }

    /**
     * With cacheOnly, a null callback is handed to the request, so no later stage is started from
     * here. Otherwise every outcome of the base request (success, failure or no network) goes on
     * to loadCustomGift with the same caller callback.
     */
    @Override
    public void loadData(int type, boolean cacheFirst, boolean cacheOnly, final GiftStoreCallback callback) {
        GiftListProtocol giftListProtocol = new GiftListProtocol(activity);
        RequestCallback requestCallback = cacheOnly ? null : wrapCallback(giftListProtocol, false, false, type, new GiftStoreCallback() {
            @Override
            public void loadDataSuccess(GiftStoreDo result) {
                if (callback != null) {
                    // Tags this first stage as source 0 and sets fromCache true whatever the base
                    // request's real source was. The room list request starts only after the
                    // caller has seen it.
                    result.sourceType = 0;
                    result.fromCache = true;
                    callback.loadDataSuccess(result);
                    loadCustomGift(type, true, cacheFirst, callback);
                }
            }

            @Override
            public void loadDataFail(GiftStoreDo result) {
                // Failure and no-network are forwarded as source 0 with fromCache false. They
                // still chain to the room list, so a failed base stage does not block the next
                // one.
                result.sourceType = 0;
                result.fromCache = false;
                callback.loadDataFail(result);
                loadCustomGift(type, false, cacheFirst, callback);
            }

            @Override
            public void noNetwork(GiftStoreDo result) {
                result.sourceType = 0;
                result.fromCache = false;
                callback.noNetwork(result);
                loadCustomGift(type, false, cacheFirst, callback);

            }
        });
        giftListProtocol.request(cacheFirst, requestCallback);
    }

    /**
     * Requests the room gift list, using the party-room protocol in party rooms, with mode 3 when
     * the loader was built with refresh and 1 otherwise. The value of
     * RoomStateHelper.getOnlineCount() is captured before the request and passed as the room id.
     * Each outcome compares it with the current value: when they differ it reports
     * fx_gift_list_error_load with code 1, 2 or 3, and it drops the result if
     * AppConstants.isIgnoreStaleGiftList() is set.
     */
    private void loadCustomGift(final int type, boolean fromLocal, boolean cacheFirst, final GiftStoreCallback callback) {
        ApmDataEnum.APM_GIFT_GET_TIME.startTimeConsuming();
        LiveRoomGiftListProtocol protocol;
        if (LiveRoomConfig.isPartyRoom()) {
            protocol = new PartyRoomGiftListProtocol(activity);//语音房礼物列表协议
        } else {
            protocol = new LiveRoomGiftListProtocol(activity);
        }
        // Captured once so the callbacks can detect a change of this value while the request was
        // in flight.
        final int roomId = RoomStateHelper.getOnlineCount();
        protocol.request(true,
                roomId,
                refresh ? 3 : 1,
                wrapCallback(protocol, true, cacheFirst, type, new GiftStoreCallback() {
                    @Override
                    public void loadDataSuccess(GiftStoreDo result) {
                        Logger.debug("htest", "GiftStoreNormalLoader: loadCustomGift: loadDataSuccess: ");
                        // A changed value means the reply belongs to an earlier request; the
                        // mismatch is always reported but only discarded when the stale-list
                        // switch is on.
                        if (roomId != RoomStateHelper.getOnlineCount()) {
                            StatisticsReporter.onEvent(activity, "fx_gift_list_error_load", "1", StatisticsReporter.buildCommonParams());
                            if (AppConstants.isIgnoreStaleGiftList()) {
                                return;
                            }
                        }
                        result.sourceType = 1;
                        // Publishes the room list to the GiftListManager singleton, which the
                        // recommendation and week-gift stages later copy from.
                        GiftListManager.getInstance().setGiftListInfo(result.giftListInfo);
                        // Clears the previous reordering so week-gift marking triggered below
                        // starts from this fresh list, not from a recommendation built on the old
                        // one.
                        recommendedInfo = null;
                        // The caller gets the room list before the special-gift, recommendation
                        // and week-gift requests are even started.
                        callback.loadDataSuccess(result);

                        //处理特殊礼物
                        handleSpecialGifts(result);

                        //推荐礼物
                        loadRecommendGiftList(type, callback);

                        //语音房本周礼物
                        if (LiveRoomConfig.isPartyRoom()) {
                            // The recommendation stage also triggers this after its own success,
                            // so in party rooms week marks may be delivered twice: once on the
                            // plain room list and once on the reordered one.
                            loadPartyRoomWeekGiftList(type, callback);
                        }
                    }

                    @Override
                    public void loadDataFail(GiftStoreDo result) {
                        Logger.debug("htest", "GiftStoreNormalLoader: loadCustomGift: loadDataFail: ");
                        if (roomId != RoomStateHelper.getOnlineCount()) {
                            StatisticsReporter.onEvent(activity, "fx_gift_list_error_load", "2", StatisticsReporter.buildCommonParams());
                            if (AppConstants.isIgnoreStaleGiftList()) {
                                return;
                            }
                        }
                        result.sourceType = 1;
                        callback.loadDataFail(result);
                        // Posts GiftRefreshEvent(false), the same event handleSpecialGifts posts
                        // when it requests nothing. Recommendations are still requested and
                        // reorder whatever list GiftListManager holds.
                        EventBus2.getDefault().post(new GiftRefreshEvent(false));

                        //推荐礼物
                        loadRecommendGiftList(type, callback);
                    }

                    @Override
                    public void noNetwork(GiftStoreDo result) {
                        Logger.debug("htest", "GiftStoreNormalLoader: loadCustomGift: noNetWork: ");

                        if (roomId != RoomStateHelper.getOnlineCount()) {
                            StatisticsReporter.onEvent(activity, "fx_gift_list_error_load", "3", StatisticsReporter.buildCommonParams());
                            if (AppConstants.isIgnoreStaleGiftList()) {
                                return;
                            }
                        }
                        result.sourceType = 1;
                        callback.noNetwork(result);
                        EventBus2.getDefault().post(new GiftRefreshEvent(false));

                        //推荐礼物
                        loadRecommendGiftList(type, callback);
                    }
                }));
    }

    /**
     * Fetches this week's party-room gifts and marks them on a copy of the current list. It
     * returns early outside party rooms, when logged out or when the week-gift switch is off, and
     * ignores failures and network errors.
     */
    private void loadPartyRoomWeekGiftList(final int type, final GiftStoreCallback callback) {
        if (!LiveRoomConfig.isPartyRoom()) {
            return;
        }
        if (!UserSession.isLogin()) {
            Logger.debug("johndoe", "GiftStoreNormalLoader: loadPartyRoomWeekGiftList: 未登录");
            return;
        }
        if (!AppConstants.isPartyWeekGiftEnabled()) {
            return;
        }
        GetCurrWeekGiftListProtocol protocol = new GetCurrWeekGiftListProtocol(activity);
        protocol.getCurrWeekGiftList(new ListCallback<PartyWeekGitEntity>() {
            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onSuccess(List<PartyWeekGitEntity> list) {
                // Rechecked on the reply because the activity may have finished or the switch
                // changed while waiting; a null or empty list changes nothing.
                if (!DisplayUtils.isActivityFinishing(activity) && AppConstants.isPartyWeekGiftEnabled() && (list != null && list.size() > 0)) {
                    // Collects the week gift ids into a set so each gift below is checked with one
                    // lookup.
                    Set giftIds = new HashSet();
                    for (PartyWeekGitEntity entity : list) {
                        giftIds.add(entity.giftId);
                    }
                    // Only store type 0 is marked; other types get no extra delivery.
                    if (type == 0) {
                        // Prefers the reordered list so marking does not undo the recommendation
                        // order, and falls back to the manager's room list.
                        GiftListInfo info = recommendedInfo != null ? recommendedInfo : GiftListManager.getInstance().getGiftListInfo();
                        if (info == null || info.giftList == null) {
                            return;
                        }
                        // Marks are applied to the gifts of the list returned by copyData rather
                        // than to info's own list.
                        GiftListInfo newInfo = info.copyData();
                        if (newInfo.giftList != null && newInfo.giftList.size() > 0) {
                            for (GiftListInfo.GiftList gift : newInfo.giftList) {
                                if (giftIds.contains(gift.id)) {
                                    // Each matching gift gets corner marker type 1 with the text 周
                                    // and the two colours #FF7099 and #FF1B66.
                                    gift.cornerMarkerType = 1;
                                    gift.cornerMarkerText = "周";
                                    gift.cornerMarkerColor1 = "#FF7099";
                                    gift.cornerMarkerColor2 = "#FF1B66";
                                }
                            }
                        }
                        if (callback != null) {
                            // Delivered as a new GiftStoreDo carrying the base loader's cache,
                            // update-time and disaster-recovery flags, with no sourceType
                            // override.
                            callback.loadDataSuccess(new GiftStoreDo.Builder(type, 1)
                                    .fromCache(isFromCache())
                                    .lastUpdateTime(getLastUpdateTime())
                                    .fromDisasterRecovery(isFromDisasterRecovery())
                                    .giftListInfo(newInfo)
                                    .build());
                        }
                    }
                }
            }
        });

    }

    /**
     * 推荐礼物
     */
    private void loadRecommendGiftList(final int type, final GiftStoreCallback callback) {
        // Skipped when the adapter reports recommendations unsupported, when the recommendation
        // switch is off or when logged out. Otherwise it POSTs the room value, std_plat, and an
        // appIdentity of 1 in the main app and 2 elsewhere.
        Logger.debug("htest", "GiftStoreNormalLoader: loadRecommendGiftList: ");
        if (AdapterProvider.isRecommendGiftUnsupported()) {
            return;
        }
        if (!AppConstants.isRecommendGiftEnabled()) {
            Logger.debug("htest", "GiftStoreNormalLoader: loadRecommendGiftList: 推荐礼物开关未打开");
            return;
        }

        if (!UserSession.isLogin()) {
            Logger.debug("htest", "GiftStoreNormalLoader: loadRecommendGiftList: 未登录");
            return;
        }

        HttpClientFactory.newRequest().url("https://api.example/mfx-gift/gift/recommendGiftList/v2")
                .configKey(ApiPaths.RECOMMEND_GIFT_LIST)
                .param("roomId", RoomStateHelper.getOnlineCount())
                .param("std_plat", AppFacade.getStdPlat())
                .param("appIdentity", AdapterProvider.isMainApp() ? 1 : 2)
                .method("POST")
                .request(createRecommendCallback(type, new GiftStoreCallback() {
                    @Override
                    public void loadDataSuccess(GiftStoreDo result) {
                        // Tags the reordered list as source 2. Failure and no-network are dropped,
                        // so the caller keeps the room list it already has.
                        result.sourceType = 2;
                        callback.loadDataSuccess(result);
                    }

                    @Override
                    public void loadDataFail(GiftStoreDo result) {

                    }

                    @Override
                    public void noNetwork(GiftStoreDo result) {

                    }
                }));
    }

    /**
     * 创建推荐礼物回调方法
     */
    private RequestCallback createRecommendCallback(final int type, final GiftStoreCallback callback) {
        // The reply body is parsed and merged on an io thread and delivered on the main thread;
        // request failures are only logged.
        return new RequestCallback2() {
            @Override
            public void onSuccess(final String result) {
                Logger.debug("htest", "GiftStoreNormalLoader: onSuccess: ");
                // An empty body makes no callback at all.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Observable.create(new Observable.OnSubscribe<GiftListInfo>() {
                    @Override
                    public void call(Subscriber<? super GiftListInfo> subscriber) {
                        // Parse errors thrown here reach onError below, which only logs them. A
                        // null parse result returns without emitting or completing.
                        List<RecommendGiftList> originList = JsonHelper.gson.fromJson(result, new TypeToken<List<RecommendGiftList>>() {
                        }.getType());
                        if (originList == null) {
                            return;
                        }

                        // Only store type 0 is reordered; for other types nothing is emitted.
                        if (type == 0) {
                            GiftListInfo info = GiftListManager.getInstance().getGiftListInfo();
                            if (info == null || info.giftList == null) {
                                return;
                            }
                            // Each reordering starts from copyData of the manager's room list,
                            // never from recommendedInfo.
                            GiftListInfo newInfo = info.copyData();
                            // Both collections are reused for each recommendation. clearList keeps
                            // the category's gifts that have no extGiftEntity. sortMap keys the
                            // recommended gifts by their position in items, so iterating the
                            // TreeMap yields them in recommended order.
                            List clearList = new ArrayList();
                            TreeMap sortMap = new TreeMap();
                            for (RecommendGiftList recommend : originList) {
                                if (recommend == null || recommend.items == null) {
                                    continue;
                                }
                                clearList.clear();
                                sortMap.clear();
                                Iterator<GiftListInfo.GiftList> iterator = newInfo.giftList.iterator();
                                while (iterator.hasNext()) {
                                    GiftListInfo.GiftList gift = iterator.next();
                                    if (gift == null) {
                                        continue;
                                    }
                                    if (gift.category == recommend.classId) {
                                        if (gift.extGiftEntity == null) {
                                            clearList.add(gift);
                                        }
                                        if (recommend.items.contains(gift.id)) {
                                            sortMap.put(recommend.items.indexOf(gift.id), gift);
                                        }
                                        // Every gift of the category is removed, recommended or
                                        // not, so only one of the two collections is put back.
                                        iterator.remove();
                                    }
                                }
                                // 没有匹配的推荐礼物时，恢复该分类原有礼物
                                if (sortMap.isEmpty()) {
                                    Logger.debug("htest", "GiftStoreNormalLoader: call: 恢复礼物数据");
                                    // With no match, the category's gifts without extGiftEntity
                                    // come back, appended at the end of the list; gifts that have
                                    // one are not restored.
                                    newInfo.giftList.addAll(clearList);
                                } else {
                                    // Example: classId 5 with items [30, 10] and category gifts
                                    // 10, 20, 30 gives sortMap {0:30, 1:10}, so 30 then 10 are
                                    // appended and 20 is dropped. Repeated ids in items share the
                                    // first index from indexOf.
                                    Logger.debug("htest", "GiftStoreNormalLoader: call: 添加排序后的礼物数据");
                                    //排序后重新添加进去
                                    newInfo.giftList.addAll(sortMap.values());
                                }
                            }
                            // Applies the base loader's list handling to the merged copy before it
                            // is emitted.
                            handleGiftListInfo(newInfo);
                            subscriber.onNext(newInfo);
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GiftListInfo>() {
                            @Override
                            public void onNext(GiftListInfo info) {
                                Logger.debug("htest", "GiftStoreNormalLoader: getRecommendCallback: onNext: ");
                                if (DisplayUtils.isActivityFinishing(activity)) {
                                    return;
                                }
                                if (info == null) {
                                    FxLog.info("gift", "GiftStorePresenter", "getRecommendCallback: result==null: " + result);
                                    return;
                                }
                                // Stored before delivery so that the week-gift request chained
                                // below marks this reordered list.
                                recommendedInfo = info;
                                if (callback != null) {
                                    callback.loadDataSuccess(new GiftStoreDo.Builder(type, 1)
                                            .fromCache(isFromCache())
                                            .lastUpdateTime(getLastUpdateTime())
                                            .fromDisasterRecovery(isFromDisasterRecovery())
                                            .giftListInfo(info)
                                            .build());
                                    if (LiveRoomConfig.isPartyRoom()) {
                                        loadPartyRoomWeekGiftList(type, callback);
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                Logger.debug("htest", "GiftStoreNormalLoader: getRecommendCallback: onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.debug("htest", "GiftStoreNormalLoader: getRecommendCallback: onError: ");
                                FxLog.error("gift", "GiftStorePresenter", "getRecommendCallback: onError: " + e.getMessage());
                            }
                        });
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                Logger.debug("htest", "GiftStoreNormalLoader: onFail: ");
            }

            @Override
            public void onNetworkError() {
                Logger.debug("htest", "GiftStoreNormalLoader: onNetworkError: ");
            }
        };
    }

    /**
     * Collects the ids of gifts with specialType 10 and asks SpecialGiftHelper for them when
     * logged in and at least one exists. In every other case, including a null result or gift
     * list, it posts GiftRefreshEvent(false) instead.
     */
    private void handleSpecialGifts(GiftStoreDo storeDo) {
        if (storeDo != null
                && storeDo.giftListInfo != null
                && storeDo.giftListInfo.giftList != null) {

            List<Integer> autoSendGiftIds = new ArrayList<>();

            for (GiftListInfo.GiftList gift : storeDo.giftListInfo.giftList) {
                if (gift.specialType == 10) {
                    autoSendGiftIds.add(gift.id);
                }
            }

            if (!autoSendGiftIds.isEmpty() && UserSession.isLogin()) {
                SpecialGiftHelper.requestSpecialGifts(autoSendGiftIds);
            } else {
                EventBus2.getDefault().post(new GiftRefreshEvent(false));
            }
        } else {
            EventBus2.getDefault().post(new GiftRefreshEvent(false));
        }
    }
}
