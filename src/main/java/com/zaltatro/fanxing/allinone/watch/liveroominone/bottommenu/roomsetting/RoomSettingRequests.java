/*
 * Builds the two room-setting HTTP calls a live room makes: a POST for the settings list and a GET
 * for the guide. Both send the same room descriptors, each derived by a private helper from
 * LiveRoomConfig, KumaoHelper or MobileLiveStaticCache, and hand the outcome to the caller's
 * RequestCallback. The list call also carries session, client and stream details.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.roomsetting;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.apache.http.message.BasicHeader;

public class RoomSettingRequests {

    /**
     * Adds the device id header, user id, session token, platform, version code, app id, stream
     * type and user type to the room descriptors, binds the request to FALiveRoomInOneActivity and
     * posts it.
     */
    public static void requestRoomSettings(NetworkCallbacks.RequestCallback requestCallback) {
        HttpClientFactory.newRequest()
                .addHeader(new BasicHeader("deviceId", FanxingAppFacade.getFxDeviceId()))
                .addParam("liveType", Integer.valueOf(getLiveType()))
                .addParam("roomType", Integer.valueOf(getRoomType()))
                .addParam("starRoomId", Integer.valueOf(RoomStateHelper.getOnlineCount()))
                .addParam("", Long.valueOf(UserSession.getUserId()))
                .addParam("platform", Integer.valueOf(AppFacade.getPlatform()))
                .addParam("version", Integer.valueOf(AppFacade.getVersionCode()))
                .addParam("token", UserSession.getToken())
                .addParam("appid", Integer.valueOf(AppFacade.getAppId()))
                .addParam("streamType", Integer.valueOf(getStreamType()))
                .addParam("userType", Integer.valueOf(getUserType()))
                .bindPage(FALiveRoomInOneActivity.class)
                .setUrl("https://service.live.example/fx/activity/register/room/setting/list")
                .setApiKey(ApiPaths.ROOM_SETTING_LIST)
                .post()
                .execute(requestCallback);
    }

    /**
     * Sends only the device header and the three room descriptors, as a GET with no user id or
     * token.
     */
    public static void requestGuideSettings(NetworkCallbacks.RequestCallback requestCallback) {
        HttpClientFactory.newRequest()
                .addHeader(new BasicHeader("deviceId", FanxingAppFacade.getFxDeviceId()))
                .addParam("liveType", Integer.valueOf(getLiveType()))
                .addParam("roomType", Integer.valueOf(getRoomType()))
                .addParam("starRoomId", Integer.valueOf(RoomStateHelper.getOnlineCount()))
                .setUrl("https://service.live.example/fx/activity/register/room/setting/guide")
                .setApiKey(ApiPaths.ROOM_SETTING_GUIDE)
                .get()
                .execute(requestCallback);
    }

    /**
     * The checks run in a fixed order and the first match wins, so a room for which both
     * isRoomType3 and isRoomType2 are true reports 3. When nothing matches, 1 is returned.
     */
    private static int getRoomType() {
        if (LiveRoomConfig.isRoomType3()) {
            return 3;
        }
        if (LiveRoomConfig.isRoomType2()) {
            return 2;
        }
        if (KumaoHelper.isKumaoRoom()) {
            return 4;
        }
        if (LiveRoomConfig.isRoomType5()) {
            return 5;
        }
        return 1;
    }

    /**
     * Type 5 wins if either LiveRoomConfig or MobileLiveStaticCache flags it. Otherwise types 4, 3
     * and 2 are tested in that order before falling back to 1.
     */
    private static int getLiveType() {
        if (LiveRoomConfig.isLiveType5() || MobileLiveStaticCache.isLiveType5()) {
            return 5;
        }
        return LiveRoomConfig.isLiveType4() ? 4 : LiveRoomConfig.isLiveType3() ? 3 : LiveRoomConfig.isLiveType2() ? 2 : 1;
    }

    /**
     * Returns 1 or 2 only when a stream type is available and equals that value. Any other
     * configured value, or no availability, yields 0.
     */
    private static int getStreamType() {
        boolean dr = LiveRoomConfig.isStreamTypeAvailable();
        int i = 2;
        if (dr) {
            if (LiveRoomConfig.getStreamType() == 1) {
                return 1;
            }
            if (LiveRoomConfig.getStreamType() == 2) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps the cached flag to 1 when set and to 2 otherwise.
     */
    private static int getUserType() {
        return !MobileLiveStaticCache.isUserType1() ? 2 : 1;
    }

}
