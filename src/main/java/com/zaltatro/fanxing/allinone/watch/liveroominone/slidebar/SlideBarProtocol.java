/*
 * Builds the sidebar's HTTP requests on HttpClientFactory and holds one cached sidebar config.
 * Each load method chains a URL, a FxConfigKey, request parameters, POST or GET, an optional
 * Activity binding and finally execute with the caller's callback, so results reach the caller
 * only through that callback. The activity, game and news requests take the room and user from
 * RoomStateHelper and add string codes from getRoomType, getLiveType and, for the game list,
 * getUserType; these codes read live-room state at the moment of the call. The no-argument
 * loadSidebarConfig writes the server's style flag into AppConstants.useNewSlideBarStyles. The
 * cached config field changes only through setSidebarConfig.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarGameListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.StarVipProgressDataEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.apache.http.message.BasicHeader;

public class SlideBarProtocol {
    /**
     * sidebar配置key
     */
    static FxConfigKey sidebarConfigKey = new FxConfigKey("api.fx.activity_register.center_sidebar_config_v2", "show.room.slidebar.config_v2");

    /**
     * 活动列表key
     */
    static FxConfigKey activityListKey = new FxConfigKey("api.fx.activity_register.center_activity_list", "show.room.slidebar.activity.list");

    /**
     * 游戏列表key
     */
    static FxConfigKey gameListKey = new FxConfigKey("api.fx.activity_register.center_list", "show.room.slidebar.game.list");
    /**
     * 游戏提交key
     */
    static FxConfigKey gameSubmitKey = new FxConfigKey("api.fx.activity_register.center_submit", "show.room.slidebar.game.submit");
    /**
     * 消息中心key
     */
    static FxConfigKey newsKey = new FxConfigKey("api.fx.activity_register.center_read_news_v2", "show.room.slidebar.news_center_v2");

    /**
     * This cached config stays null until setSidebarConfig is called. This class only stores and
     * returns it and never fills it from a response itself.
     */
    private static SlideBarConfigEntity sidebarConfig;


    /**
     * 载入sidebar配置
     */
    public static void loadSidebarConfig(long roomId, NetworkCallbacks.NetworkCallback<SlideBarConfigEntity> callback) {
        // Sends the same request as the overload below, with no activity class for bindActivity.
        loadSidebarConfig(roomId, null, callback);
    }

    public static void loadSidebarConfig(long roomId, Class<? extends Activity> activity, NetworkCallbacks.NetworkCallback<SlideBarConfigEntity> callback) {
        // Sends roomId exactly as given rather than reading it from RoomStateHelper, so a caller
        // such as the no-argument loadSidebarConfig can pass 0.
        HttpClientFactory.create().url("https://api.example/fx/activity/register/center/sidebar/configV2")
                .configKey(sidebarConfigKey)
                .param("roomId", roomId)
                .param("", UserSession.getKugouId())
                .post()
                .bindActivity(activity)
                .execute(callback);
    }

    /**
     * 获取活动列表
     */
    public static void loadActivityList(Class<? extends Activity> context, NetworkCallbacks.NetworkCallback<SlideBarActivityListEntity> callback) {
        // Room id, user id and both type codes are read when the call is made, so the request
        // describes the room the user is in at that moment.
        HttpClientFactory.create()
                .url("https://api.example/fx/activity/register/center/activity/list")
                .configKey(activityListKey)
                .param("roomId", RoomStateHelper.getRoomId())
                .param("roomTypeV2", getRoomType())
                .param("liveType", getLiveType())
                .param("", RoomStateHelper.getUserId())
                .post()
                .bindActivity(context)
                .execute(callback);
    }

    /**
     * 获取游戏列表
     */
    public static void loadGameList(Class<? extends Activity> context, NetworkCallbacks.NetworkCallback<SlideBarGameListEntity> callback) {
        // Sends the same parameters as the activity list plus userType, which is "2" only for a
        // mobile-live room whose star is not normal.
        HttpClientFactory.create()
                .url("https://api.example/fx/activity/register/center/game/list")
                .configKey(gameListKey)
                .param("roomId", RoomStateHelper.getRoomId())
                .param("roomTypeV2", getRoomType())
                .param("liveType", getLiveType())
                .param("userType", getUserType())
                .param("", RoomStateHelper.getUserId())
                .post()
                .bindActivity(context)
                .execute(callback);
    }

    /**
     * 提交游戏申请
     */
    public static void submitGame(String gameName, NetworkCallbacks.RequestCallback2 callback) {
        // Not bound to any activity; it sends the session token as a form parameter next to the
        // name, and the name is passed as given.
        HttpClientFactory.create()
                .url("https://api.example/fx/activity/register/center/game/submit")
                .configKey(gameSubmitKey)
                .param("name", gameName)
                .param("kgid", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .post()
                .execute(callback);
    }

    /**
     * 获取消息中心
     */
    public static void loadNews(Class<? extends Activity> context, NetworkCallbacks.NetworkCallback<SlideBarMessageCenterEntity> callback) {
        // Sends the same room, type and user parameters as loadActivityList.
        HttpClientFactory.create().url("https://api.example/fx/activity/register/center/newsV2")
                .configKey(newsKey)
                .param("roomId", RoomStateHelper.getRoomId())
                .param("roomTypeV2", getRoomType())
                .param("liveType", getLiveType())
                .param("", RoomStateHelper.getUserId())
                .post()
                .bindActivity(context)
                .execute(callback);
    }

    /**
     * 获取星级特权活动配置
     *
     * @param useTokenInfoKgId 是否使用用户kgid
     */
    public static void loadActivityConfig(boolean useTokenInfoKgId, NetworkCallbacks.NetworkCallback<SlideBarActivityConfigEntity> callback, Class<? extends Activity> context) {
        // Uses GET, and when useTokenInfoKgId is false the user parameter is sent as 0L instead of
        // the session value.
        HttpClientFactory.create().url("https://api.example/platform/template/starvip/privilege/getActivityConfig")
                .configKey(new FxConfigKey("api.fx.platform_template.starvip_privilege_get_activity_config", ""))
                .param("", useTokenInfoKgId ? UserSession.getKugouId() : 0L)
                .get()
                .bindActivity(context)
                .execute(callback);
    }

    public static void loadStageProcess(NetworkCallbacks.NetworkCallback<StarVipProgressDataEntity> callback, String activityId, Class<? extends Activity> context) {
        // Unlike the other requests, identity travels in headers (app id, token and a user value)
        // rather than in form parameters, and activityId is the only request parameter.
        HttpClientFactory.create().url("https://api.example/platform/template/starvip/privilege/getStageProcess")
                .configKey(new FxConfigKey("api.fx.platform_template.starvip_privilege_get_stage_process", ""))
                .header(new BasicHeader("appId", String.valueOf(AppConstants2.APP_ID)))
                .header(new BasicHeader("token", UserSession.getToken()))
                .header(new BasicHeader("", String.valueOf(UserSession.getKugouId())))
                .param("activityId", activityId)
                .get()
                .bindActivity(context)
                .execute(callback);

    }

    public static SlideBarConfigEntity getSidebarConfig() {
        return sidebarConfig;
    }

    public static void setSidebarConfig(SlideBarConfigEntity sidebarConfig) {
        SlideBarProtocol.sidebarConfig = sidebarConfig;
    }

    /**
     * Fire-and-forget load for room 0. On success it copies useNewStyles into the global
     * AppConstants flag, while a null response, a failure or a network error leaves that flag as
     * it was.
     */
    public static void loadSidebarConfig() {
        loadSidebarConfig(0L, new NetworkCallbacks.NetworkCallback<SlideBarConfigEntity>() {
            @Override
            public void onSuccess(SlideBarConfigEntity response) {

                if (response != null) {
                    AppConstants.useNewSlideBarStyles = response.useNewStyles;
                }

            }

            @Override
            public void onFail(Integer errCode, String errMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }


    /**
     * @return roomType
     * 1 普通直播间
     * 2 星闪房
     * 3 LBS直播间
     * 4 新topic话题直播间
     */
    public static String getRoomType() {
        // Mobile rooms are checked through LiveRoomTypeHelper and MobileLiveStaticCache and never
        // yield 3; other rooms are checked through LiveRoomConfig. The checks run in order, so a
        // room that is both star flash and topic reports "2".
        int roomType;
        if (LiveRoomConfig.isMobileLiveRoom()) {
            if (LiveRoomTypeHelper.isStarFlashRoom()) {
                roomType = 2;
            } else if (MobileLiveStaticCache.isTopicRoom()) {
                roomType = 4;
            } else {
                roomType = 1;
            }
        } else {
            if (LiveRoomConfig.isStarFlashRoom()) {
                roomType = 2;
            } else if (LiveRoomConfig.isLbsRoom()) {
                roomType = 3;
            } else if (LiveRoomConfig.isTopicRoom()) {
                roomType = 4;
            } else {
                roomType = 1;
            }
        }

        Logger.debug("SlideBarNewProtocol", "getRoomType: " + roomType);
        return String.valueOf(roomType);
    }

    /**
     * @return liveType
     * 1 普通直播间
     * 2 lbs直播间
     * 3 星闪房
     * 4 原来的接口   开黑房间
     * 5 新topic  app话题房
     */
    public static String getLiveType() {
        // These codes differ from getRoomType: here star flash is 3 and LBS is 2, and mobile rooms
        // never report 2. A non-mobile room that is both LBS and star flash hits the LBS check
        // first and yields "2".
        int liveType;
        if (LiveRoomConfig.isMobileLiveRoom()) {
            if (MobileLiveStaticCache.isStarFlashLive()) {
                liveType = 3;
            } else if (MobileLiveStaticCache.isGamePartyLive()) {
                liveType = 4;
            } else if (MobileLiveStaticCache.isTopicLive()) {
                liveType = 5;
            } else {
                liveType = 1;
            }
        } else {
            if (LiveRoomConfig.isLbsLive()) {
                liveType = 2;
            } else if (LiveRoomConfig.isStarFlashLive()) {
                liveType = 3;
            } else if (LiveRoomConfig.isGamePartyLive()) {
                liveType = 4;
            } else if (LiveRoomConfig.isTopicLive()) {
                liveType = 5;
            } else {
                liveType = 1;
            }
        }

        Logger.debug("SlideBarNewProtocol", "getLiveType: " + liveType);
        return String.valueOf(liveType);
    }

    /**
     * @return userType
     * 1 正常主播
     * 2 临时转码主播
     */
    public static String getUserType() {
        // A non-mobile room always yields "1"; a mobile room yields "2" only when
        // MobileLiveStaticCache.isNormalStar() is false.
        int i = LiveRoomConfig.isMobileLiveRoom() && !MobileLiveStaticCache.isNormalStar() ? 2 : 1;
        return String.valueOf(i);
    }
}
