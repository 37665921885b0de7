/*
 * Sends the viewer-side fans group and intimacy requests for a live room through
 * HttpClientFactory, and most methods hand the raw answer to the caller's callback. A few handle
 * the answer themselves and share state through LiveRoomConfig. requestFansGray stores display
 * flags and may chain requestStarCurrent; requestFansInfoInRoom stores the latest NewFansInfo
 * after comparing it with the previous one, which can trigger requestIntimacyDownAnim. Results go
 * out as EventBus2 events, not return values. An APM timer started in requestFansInfoInRoom
 * measures how long the viewer's intimacy takes to load on room entry, and its callback ends or
 * drops that timer.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.IntimacyDownEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansInfoRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FansUpgradeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.IntimacyDownTipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomIntimacyEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class NewFansProtocolManager {
    /**
     * 请求灰度开关
     */
    public static void requestFansGray() {
        // The gray request and the fans info request below are sent one after the other without
        // waiting, so the fans info path does not depend on these flags.
        postIsGray(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject user) {
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansGrayFromViewer: onSuccess: ");
                if (user == null) {
                    return;
                }
                boolean showCurrIntimacy = user.optInt("showCurrIntimacy") == 1;//是否展示主播当前的亲密度
                boolean showMyIntimacy = user.optInt("showMyIntimacy") == 1;//是否展示我的亲密度
                LiveRoomConfig.setShowCurrIntimacy(showCurrIntimacy);
                LiveRoomConfig.setShowMyIntimacy(showMyIntimacy);
                LiveRoomConfig.setShowNewIntimacyRank(user.optInt("showNewIntimacyRank") == 1);//是否展示新亲密度榜单
                // Room intimacy is fetched only when it will be shown. The refresh event below is
                // posted right away, before that answer arrives, and the intimacy reaches
                // listeners later through its own RoomIntimacyEvent.
                if (showCurrIntimacy) {
                    requestStarCurrent(LiveRoomConfig.getStarKugouId(), new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject user) {
                            Logger.debug("new_fans", "NewFansProtocolManager: requestRoomIntimacy: onSuccess: ");
                            if (user == null) {
                                return;
                            }
                            long num = user.optLong("num");
                            LiveRoomConfig.setRoomIntimacy(num);
                            EventBus2.getDefault().post(new RoomIntimacyEvent(num));
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            Logger.debug("new_fans", "NewFansProtocolManager: requestRoomIntimacy: onFail: ");
                            // Integer.MIN_VALUE marks a failed load. The event carries the value
                            // read back from LiveRoomConfig, so listeners see the same marker the
                            // config holds.
                            LiveRoomConfig.setRoomIntimacy(Integer.MIN_VALUE);
                            EventBus2.getDefault().post(new RoomIntimacyEvent(LiveRoomConfig.getRoomIntimacy()));
                        }

                        @Override
                        public void onNetworkError() {
                            Logger.debug("new_fans", "NewFansProtocolManager: requestRoomIntimacy: onNetworkError: ");
                            // A network error is handled as a failure with code -1, so it stores
                            // the same marker and posts the same event.
                            onFail(-1, "");
                        }
                    });
                }
                FansInfoRefreshEvent fansInfoRefreshEvent = new FansInfoRefreshEvent();
                EventBus2.getDefault().post(fansInfoRefreshEvent);

            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // On failure the flags keep whatever LiveRoomConfig held before, and no refresh
                // event is posted.
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansGrayFromViewer: onFail: ");
            }

            @Override
            public void onNetworkError() {
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansGrayFromViewer: onNetworkError: ");
            }
        });
        // Only a logged-in viewer asks for fans info. This call counts as room entry, so it starts
        // the load timer.
        if (UserSession.isLoggedIn()) {
            requestFansInfoInRoom(true, true);
        }
    }

    private static void startLoadTimer() {
        ApmDataEnum.APM_MY_INTIMACY_LOAD_TIME.startTimeConsuming();
    }

    private static void endLoadTimer() {
        // Guarded so that an answer arriving after the timer was removed or already ended does not
        // end it a second time.
        if (ApmDataEnum.APM_MY_INTIMACY_LOAD_TIME.isRunning()) {
            ApmDataEnum.APM_MY_INTIMACY_LOAD_TIME.end();
        }
    }

    /**
     * Acts only while the timer runs. It removes the timer without a time sample, then counts an
     * error in the load rate unless the code is null or 600001, which leave no rate record.
     * Example: code 500 with apiType X records a failed rate with X, "01" and 500.
     */
    protected static void reportIntimacyLoadError(String apiType, Integer errorCode) {
        if (ApmDataEnum.APM_MY_INTIMACY_LOAD_TIME.isRunning()) {
            ApmDataEnum.APM_MY_INTIMACY_LOAD_TIME.remove();
            if (errorCode != null && errorCode != 600001) {
                ApmDataEnum.APM_MY_INTIMACY_LOAD_RATE.startRate(false);
                ApmDataEnum.APM_MY_INTIMACY_LOAD_RATE.addError(apiType, "01", errorCode);
                ApmDataEnum.APM_MY_INTIMACY_LOAD_RATE.end();
            }
        }
    }

    public static void requestFansGroupGray(int roomId, long kugouId, RequestCallback2 callback) {
        postIsGray(roomId, kugouId, callback);
    }

    /**
     * The current user's kugouId comes from UserSession and is sent next to the room and star ids
     * passed in. The callback's type decides how the answer is parsed.
     */
    private static void postIsGray(int roomId, long kugouId, RequestCallback<?> callback) {
        String url = "https://svc1.live.example/Guard/GuardService/fansGroup/isGray";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.FANS_GROUP_IS_GRAY)
                .method("POST")
                .param("roomId", roomId)
                .param("starKgId", kugouId)
                .param("kugouId", UserSession.getKugouId())
                .execute(callback);
    }

    /**
     * 获取粉丝信息
     */
    public static void requestFansInfo(final boolean isPolling) {
        requestFansInfoInRoom(isPolling, false);
    }

    /**
     * isPolling is sent as the refresh flag, and isEnterRoom decides whether the APM load timer is
     * used. On the anchor side nothing is sent and no timer starts.
     */
    public static void requestFansInfoInRoom(final boolean isPolling, final boolean isEnterRoom) {
        if (LiveRoomConfig.isAnchorSide()) {
            Logger.debug("new_fans", "NewFansProtocolManager: requestFansInfoInRoom: 非观众端");
            return;
        }
        if (isEnterRoom) {
            startLoadTimer();
        }

        requestRelationInfo(isPolling, LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(), 0, new NetworkCallback<NewFansInfo>() {
            @Override
            public void onSuccess(BaseResponse data) {
                handleFansInfo((NewFansInfo) data);
            }

            public void handleFansInfo(NewFansInfo fansInfo) {
                // A null entity returns before the timer ends or any state changes.
                if (fansInfo == null) {
                    return;
                }
                if (isEnterRoom) {
                    endLoadTimer();
                }
                // Upgrade is judged against the fans info stored before this answer, so this must
                // run before setFansInfo replaces it. Example: stored level 3 and new level 4
                // gives true. With the new intimacy on, stored intimacy 120 and new 150 also gives
                // true at an equal level. With nothing stored yet, the first answer is never an
                // upgrade.
                boolean isUpgrade = false;
                if (LiveRoomConfig.getFansInfo() != null) {
                    long preIntimacyLevel = LiveRoomConfig.getFansInfo().intimacyLevel;
                    if (fansInfo.intimacyLevel > preIntimacyLevel) {
                        isUpgrade = true;
                    }
                    if (LiveRoomConfig.isNewIntimacyEnabled() && fansInfo.intimacy > LiveRoomConfig.getFansInfo().intimacy) {
                        isUpgrade = true;
                    }
                }
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansInfoInRoom: onSuccess: isUpgrade=" + isUpgrade + " ,fansInfo=" + fansInfo.toString());
                LiveRoomConfig.setFansInfo(fansInfo);
                FansUpgradeEvent fansUpgradeEvent = new FansUpgradeEvent(isUpgrade);
                // Posted on every non-null answer, carrying false when nothing rose.
                EventBus2.getDefault().post(fansUpgradeEvent);
                // The drop tip is requested only when the tip is wanted, the fans plate is not lit
                // and the new intimacy is on. requestIntimacyDownAnim then limits it further by
                // day and room.
                if (LiveRoomConfig.shouldShowIntimacyDownTip() && !fansInfo.isLighted() && LiveRoomConfig.isNewIntimacyEnabled()) {
                    requestIntimacyDownAnim(LiveRoomConfig.getStarKugouId(), UserSession.getKugouId());
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansInfoInRoom: onFail: ");
                // Only room-entry loads report the failure to APM, using this callback's error
                // type as the api type.
                if (isEnterRoom) {
                    reportIntimacyLoadError(this.getErrorType(), errorCode);
                }
            }

            @Override
            public void onNetworkError() {
                Logger.debug("new_fans", "NewFansProtocolManager: requestFansInfoInRoom: onNetworkError: ");
            }
        });
    }

    /**
     * Shared by the in-room fans info and by the overload that takes an external id. A positive
     * externalKgid is set on the agent, and in app type one the request is also marked as not
     * needing a login. Zero or less sets neither.
     */
    public static void requestRelationInfo(boolean refresh, long roomId, long kugouId, long externalKgid, RequestCallback<?> callback) {
        String url = "https://svc1.live.example/Guard/GuardService/fansGroup/relationInfo";
        RequestAgent agent = HttpClientFactory.newRequest().url(url).configKey(ApiPaths.FANS_GROUP_RELATION_INFO)
                .param("roomId", roomId)
                .param("starKgId", kugouId)
                .param("refresh", refresh)
                .method("POST");
        if (externalKgid > 0) {
            agent.setExternalKugouId(externalKgid);
            if (AdapterBase.isAppTypeOne()) {
                agent.setNeedLogin(false);
            }
        }
        agent.execute(callback);
    }

    /**
     * The viewer's fans info with the star of a room, outside the room: the relation info request
     * with its own timeout (ms). The answer reaches the callback as a {@link NewFansInfo}.
     */
    public static void requestNewFansInfo(boolean refresh, long roomId, long kugouId, long timeoutMs, final RequestCallback callback) {
        // Same endpoint and parameters as requestRelationInfo, but with its own timeout and no
        // external id. Every outcome is passed straight to callback, which is called without a
        // null check, so it must not be null.
        HttpClientFactory.newRequest().url("https://svc1.live.example/Guard/GuardService/fansGroup/relationInfo")
                .configKey(ApiPaths.FANS_GROUP_RELATION_INFO)
                .param("roomId", roomId)
                .param("starKgId", kugouId)
                .param("refresh", refresh)
                .setTimeout(timeoutMs)
                .method("POST")
                .execute(new NetworkCallback<NewFansInfo>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }

    /**
     * 获取粉丝牌配置信息
     */
    public static void requestFansPlateConfig() {
        // The cache is cleared before the request is sent, so FansPlateManager holds no config
        // until an answer arrives, and still none after a failure.
        FansPlateManager.getInstance().clearConfigCache();
        String url = "https://svc.live.example/platform/intimacyLevel/fansCardCfgListV2";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.FANS_CARD_CONFIG_LIST)
                .method("GET")
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String resultJson) {
                        Logger.debug("new_fans", "NewFansProtocolManager: onSuccess: requestFansPlateConfigNew: onSuccess " + resultJson);
                        // The raw JSON string is handed to FansPlateManager, which parses it.
                        FansPlateManager.getInstance().updateConfig(resultJson);
                    }

                    @Override
                    public void onFail(Integer code, String message) {
                        Logger.debug("new_fans", "NewFansProtocolManager: requestFansPlateConfigNew: onFail: ");
                    }

                    @Override
                    public void onNetworkError() {
                        Logger.debug("new_fans", "NewFansProtocolManager: requestFansPlateConfigNew: onNetworkError: ");
                    }
                });
    }

    /**
     * 请求等级详情
     */
    public static void requestIntimacyLevelConfig(RequestCallback<?> callback) {
        String url = "https://svc.live.example/platform/intimacyLevel/levelIntimacyConfig";
        // GET with no parameters; the caller's callback gets the answer unchanged.
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.LEVEL_INTIMACY_CONFIG).method("GET").execute(callback);
    }

    /**
     * 每天每个直播间请求一次亲密度下降的tips
     */
    public static void requestIntimacyDownAnim(final long starKugouId, long kugouId) {
        // The stored value records the rooms already asked about: a date, a colon, then each room
        // id followed by a comma. Example: with D as today's formatted date, D:101,205, means
        // rooms 101 and 205 were already asked.
        String intimacyDownInfo = SpHelper.get(AppFacade.getContext(), "SP_KEY_INTIMACY_DOWN_ANIM_CONFIG", "");
        final String today = DateUtils.formatDate(System.currentTimeMillis());
        // Without a formatted date no day can be matched, so nothing is sent.
        if (TextUtils.isEmpty(today)) {
            return;
        }
        // A room counts as asked when the value starts with today and holds its id after the colon
        // (first room) or after a comma (later rooms). The trailing comma keeps room 20 from
        // matching 205. Example: D:101,205, with room 205 contains ,205, and returns.
        if (!TextUtils.isEmpty(intimacyDownInfo) && intimacyDownInfo.startsWith(today) && (intimacyDownInfo.contains(":" + LiveRoomConfig.getRoomId() + ",") || intimacyDownInfo.contains("," + LiveRoomConfig.getRoomId() + ","))) {
            return;
        }
        // 今天尚未去服务器请求过
        final String currentIntimacyDownInfo = TextUtils.isEmpty(intimacyDownInfo) || !intimacyDownInfo.startsWith(today) ?
                today + ":" + LiveRoomConfig.getRoomId() + "," : intimacyDownInfo + LiveRoomConfig.getRoomId() + ",";

        // The next value starts afresh from today when the stored one is empty or from another
        // day, otherwise it appends this room; D:101, for room 205 becomes D:101,205,. It is not
        // written back here but travels in the IntimacyDownTipEvent.
        String url = "https://svc.live.example/platform/intimacyLevel/myIntimacy/downDetailInfo";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_DOWN_DETAIL_INFO)
                .param("starKugouId", starKugouId)
                .param("kugouId", kugouId)
                .method("GET")
                .execute(new NetworkCallback<IntimacyDownEntity>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        onIntimacyDown((IntimacyDownEntity) data);
                    }

                    // Failures and network errors are ignored and post no event.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    @Override
                    public void onNetworkError() {
                    }

                    public void onIntimacyDown(IntimacyDownEntity entity) {
                        // An answer with no tip text posts nothing.
                        if (entity == null || TextUtils.isEmpty(entity.tipContent)) {
                            return;
                        }
                        EventBus2.getDefault().post(new IntimacyDownTipEvent(entity.tipContent, currentIntimacyDownInfo));
                    }
                });
    }

    /**
     * 等级列表（亲密度榜单）
     */
    public static void requestIntimacyList(long starKugouId, int kugouId, RequestCallback2 callback) {
        // Both overloads send the same request and differ only in the callback type, which decides
        // whether the answer arrives as a string or as an entity.
        Logger.debug("new_fans", "NewFansProtocolManager: requestIntimacyListV3: ");
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/findListByStarKugouIdV3";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_LIST_BY_STAR)
                .param("starKugouId", starKugouId)
                .param("roomId", kugouId)
                .param("kugouId", UserSession.getKugouId())
                .method("POST")
                .execute(callback);
    }

    /** 等级列表，for a callback that takes the answer as an entity (the intimacy list's presenter). */
    public static void requestIntimacyList(long starKugouId, int kugouId, NetworkCallback callback) {
        // Same request as the overload above, for a NetworkCallback that receives the parsed
        // entity.
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/findListByStarKugouIdV3";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_LIST_BY_STAR)
                .param("starKugouId", starKugouId)
                .param("roomId", kugouId)
                .param("kugouId", UserSession.getKugouId())
                .method("POST")
                .execute(callback);
    }

    /**
     * Fetches the intimacy intro config with GET, sending the star's id in the kugouId parameter.
     */
    public static void requestIntimacyIntro(long starKugouId, int kugouId, RequestCallback2 callback) {
        Logger.debug("new_fans", "NewFansProtocolManager: requestIntimacyIntro: ");
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/findConfig";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_FIND_CONFIG)
                .param("kugouId", starKugouId)
                .param("roomId", kugouId)
                .method("GET")
                .execute(callback);
    }

    /**
     * 主播当前信息
     */
    public static void requestStarCurrent(long starKugouId, final RequestCallback<?> callback) {
        // Used by requestFansGray, which reads the star's current intimacy from the num field of
        // the answer.
        String url = "https://svc.live.example/platform/intimacyLevel/starCurr";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_STAR_CURRENT)
                .param("starKgId", starKugouId)
                .method("GET")
                .execute(callback);
    }

    public static void requestToastQuery(long starKugouId, final RequestCallback2 callback) {
        String url = "https://svc.live.example/platform/intimacyLevel/toastQuery";
        // Sends the user's token, kugouId and app id as headers rather than parameters, the same
        // way requestWatchAddQuery does.
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_TOAST_QUERY)
                .param("starKgId", starKugouId)
                .header(new BasicHeader("token", UserSession.getToken()))
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("appid", String.valueOf(AppFacade.getAppId())))
                .method("GET")
                .execute(callback);
    }

    public static void requestFansCount(long starKugouId, com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> callback) {
        String iUrl = "https://svc.live.example/platform/intimacyLevel/intimacy/fansCountV3";
        // A GET whose query adds the app id, std_plat and channel from AppFacade next to the star
        // id.
        HttpClientFactory.newRequest().url(iUrl).configKey(ApiPaths.INTIMACY_FANS_COUNT)
                .param("starKugouId", starKugouId)
                .param("appid", AppFacade.getAppId())
                .param("std_plat", AppFacade.getStdPlat())
                .param("channel", AppFacade.getChannel())
                .get()
                .execute(callback);
    }

    public static void requestWatchAddQuery(long kugouId, int roomId, RequestCallback2 callback) {
        // The roomId argument is sent under the parameter name last, with the same auth headers as
        // requestToastQuery.
        HttpClientFactory.newRequest().url("https://svc.live.example/platform/intimacyLevel/watchAddQuery").configKey(ApiPaths.INTIMACY_WATCH_ADD_QUERY)
                .header(new BasicHeader("token", UserSession.getToken()))
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("appid", String.valueOf(AppFacade.getAppId())))
                .param("starKgId", kugouId)
                .param("last", roomId)
                .get()
                .execute(callback);
    }

    /**
     * 获取爱你任务列表信息
     */
    public static void requestTaskLoveYou(long starKugouId, JsonCallback callback) {
        // Without a login it returns before sending, and the callback is never called.
        if (!UserSession.isLoggedIn()){
            return;
        }
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/taskLoveYou";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_TASK_LOVE_YOU)
                .param("starKugouId", starKugouId)
                .param("kugouId", UserSession.getKugouId())
                .post()
                .execute(callback);
    }

    /**
     * 获取爱你任务指南
     */
    public static void requestTaskLoveYouGuide(long starKugouId, NetworkCallback callback) {
        // Same login gate as requestTaskLoveYou; a logged-out caller's callback never fires.
        if (!UserSession.isLoggedIn()){
            return;
        }
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/taskLoveYouGuide";
        HttpClientFactory.newRequest().url(url).configKey(ApiPaths.INTIMACY_TASK_LOVE_YOU_GUIDE)
                .param("starKugouId", starKugouId)
                .param("kugouId", UserSession.getKugouId())
                .post()
                .execute(callback);
    }

    /** The fans info of the star's room (the relation info), asked for from the chat's fans tips. */
    public static void requestFansInfo(boolean refresh, long starKugouId, int roomId, long externalKgid,
                                       RequestCallback<?> callback) {
        // Takes starKugouId before roomId and passes them to requestRelationInfo in its order,
        // room first.
        requestRelationInfo(refresh, roomId, starKugouId, externalKgid, callback);
    }

    /**
     * 获取“爱你”礼物的引导（粉丝团公屏提示用）
     */
    public static void requestLoveYouGiftGuide(int roomId, RequestCallback<?> callback) {
        // Logged-out callers get no request and no callback.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        String url = "https://svc.live.example/platform/intimacyLevel/intimacy/loveYouGiftGuide";
        // Unlike the other requests here it sets no config key, and it takes the star id from
        // LiveRoomConfig, not from an argument.
        HttpClientFactory.newRequest().url(url)
                .param("roomId", roomId)
                .param("starKugouId", LiveRoomConfig.getStarKugouId())
                .param("kugouId", UserSession.getKugouId())
                .post()
                .execute(callback);
    }
}
