/*
 * Sends the request for the live room's more-tab module list and computes two numeric parameters
 * from the current room. isMobileLive picks the source of each value: MobileLiveStaticCache and
 * the session user when true, LiveRoomConfig when false. getRoomType and getLiveType test room
 * predicates in a fixed order, return the first match as a string code, fall back to 1, and log
 * the result under TAG.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * @Description: 直播间更多tab功能协议请求
 */
public class MoreTabProtocol {
    static String TAG = "MoreTabProtocolV2";

    /**
     * Returns the handle of the running request, and the callback receives the parsed
     * MoreTabDataEntity. When isMobileLive is true, the session user id is sent as both kugouId
     * and starKugouId and userType is 2. Otherwise the room's star id is sent and userType is 1.
     */
    public static NetRequestHandle requestModuleList(boolean isMobileLive, NetworkCallbacks.RequestCallback<MoreTabDataEntity> callback) {
        return HttpClientFactory.createRequest()
                .url("https://api.example/activity/register/center/module/list")
                .param("kugouId", UserSession.getUserId())
                .param("token", UserSession.getToken())
                .param("platform", AppFacade.getPlatform())
                .param("version", AppFacade.getVersion())
                .param("roomId", isMobileLive ? (Object) MobileLiveStaticCache.getRoomId() : (Object) LiveRoomConfig.getRoomId())
                .param("starKugouId", isMobileLive ? UserSession.getUserId() : LiveRoomConfig.getStarUserId())
                .param("roomTypeV2", getRoomType(isMobileLive))
                .param("liveType", getLiveType(isMobileLive))
                .param("userType", isMobileLive ? 2 : 1)
                .build().execute(callback);
    }

    /**
     * Checks run top to bottom and the first true one wins, so a watched room that is both
     * mobile-portrait and video-landscape yields 2. The mobile-live branch never yields 3. For
     * example, a mobile live that is not portrait but is video-landscape gives "4".
     */
    public static String getRoomType(boolean isMobileLive) {
        int result;
        if (isMobileLive) {
            if (LiveRoomTypeHelper.isPortraitRoom()) {
                result = 2;
            } else {
                if (MobileLiveStaticCache.isVideoLandscapeRoom()) {
                    result = 4;
                } else {
                    result = 1;
                }
            }
        } else {
            if (LiveRoomConfig.isMobilePortraitRoom()) {
                result = 2;
            } else {
                if (LiveRoomConfig.isVideoPortraitRoom()) {
                    result = 3;
                } else {
                    if (LiveRoomConfig.isVideoLandscapeRoom()) {
                        result = 4;
                    } else {
                        result = 1;
                    }
                }
            }
        }
        Logger.debug(TAG, "getRoomType: " + result);
        return String.valueOf(result);
    }

    /**
     * Uses the same first-match order as getRoomType. Code 2 comes only from the watched-room
     * branch through isPhoneLive. For example, a watched room that is not phone live but is video
     * live gives "3", and a room where nothing matches gives "1".
     */
    public static String getLiveType(boolean isMobileLive) {
        int result;
        if (isMobileLive) {
            if (MobileLiveStaticCache.isVideoLive()) {
                result = 3;
            } else {
                if (MobileLiveStaticCache.isCameraLive()) {
                    result = 4;
                } else {
                    if (MobileLiveStaticCache.isRadioLive()) {
                        result = 5;
                    } else {
                        result = 1;
                    }
                }
            }
        } else {
            if (LiveRoomConfig.isPhoneLive()) {
                result = 2;
            } else if (LiveRoomConfig.isVideoLive()) {
                result = 3;
            } else {
                if (LiveRoomConfig.isCameraLive()) {
                    result = 4;
                } else {
                    if (LiveRoomConfig.isRadioLive()) {
                        result = 5;
                    } else {
                        result = 1;
                    }
                }
            }
        }
        Logger.debug(TAG, "getLiveType: " + result);
        return String.valueOf(result);
    }
}
