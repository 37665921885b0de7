/*
 * Static helpers that read the room's art PK state and answer stage and mode questions about it.
 * The state comes from LiveRoomConfig, MobileLiveStaticCache or RoomStateHelper, chosen by
 * isMobile. Stage strings are compared null-safely against "pk", "choose" and "punish". The
 * helpers also derive top margins for the PK card, read numeric options from the PK's
 * realSingAddConfig JSON, and fetch box notices, passing their text on to LiveRoomEntityFactory.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkBoxNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.ArtPkBoxNoticeApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.callback.ArtPkBoxNoticeCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PkStageHelper {

    /**
     * 判断直播间模式是否不是PK模式
     */
    public static boolean isNotPkMode() {
        return LiveRoomConfig.getLiveRoomMode() != LiveRoomMode.PK;
    }

    /**
     * 判断卡片 type是不是pk type
     */
    public static boolean isPkStage(String cardType) {
        // Example: "punish" is true, "PK" is false because matching is case-sensitive, and null or
        // empty is false.
        return (!TextUtils.isEmpty(cardType) && (TextUtils.equals(cardType, "pk") || TextUtils.equals(cardType, "choose") || TextUtils.equals(cardType, "punish")));
    }

    public static boolean isChooseOrPunishStage(String cardType) {
        return (!TextUtils.isEmpty(cardType) && (TextUtils.equals(cardType, "choose") || TextUtils.equals(cardType, "punish")));
    }

    /**
     * 根据PK卡片状态计算卡片距离顶部发送消息的距离
     */
    public static int getPkTopMarginByStage(Context context, String cardType) {
        // Only the "pk" stage gets a 20dp margin converted to pixels; choose and punish get 0.
        return TextUtils.equals(cardType, "pk") ? DisplayUtils.dip2px(context, 20.0F) : 0;
    }

    /**
     * 获取PK卡片的顶部距离
     */
    public static int getPkTopMarginByFlag(Context context, boolean isMobile) {
        // Same 20dp rule, but driven by whether the card is showing rather than by the stage.
        return RoomStateHelper.isPkCardShowing(isMobile) ? DisplayUtils.dip2px(context, 20.0F) : 0;
    }

    /**
     * 加载Pk宝箱公告
     */
    public static void loadPkBoxNotice(Activity activity, long artPkId, long plusNoticeId) {
        ArtPkBoxNoticeApi api = new ArtPkBoxNoticeApi(activity);
        api.request(artPkId, plusNoticeId, new ArtPkBoxNoticeCallback<ArtPkBoxNoticeEntity>() {
            @Override
            public void onFail(int errorCode, String message) {

            }

            @Override
            public void onSuccess(ArtPkBoxNoticeEntity boxNoticeEntity) {
                // The response may arrive after the activity has started finishing, so it is
                // dropped in that case.
                if (activity.isFinishing()) {
                    return;
                }
                if (boxNoticeEntity == null) {
                    return;
                }
                // The extension notice is applied only while the room's stage is still pk; the
                // plain notice below is handled in any stage.
                if (!TextUtils.isEmpty(boxNoticeEntity.noticeExt) && TextUtils.equals(LiveRoomConfig.getArtPkStage(), "pk")) {
                    LiveRoomEntityFactory.handleNoticeExt(boxNoticeEntity.noticeExt);
                }

                if (!TextUtils.isEmpty(boxNoticeEntity.notice)) {
                    LiveRoomEntityFactory.handleNotice(boxNoticeEntity.notice);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获得真实灌造加值的配置
     */
    public static int getRealSingAddValue(String configKey) {
        // The result is -1 when there is no PK info, no config string, invalid JSON, or no such
        // key; for example, {"a":3} with key a gives 3.
        int value = -1;
        ArtPkInfo artPkInfo = LiveRoomConfig.getArtPkInfo();
        if (artPkInfo != null && artPkInfo.topicExt != null && !TextUtils.isEmpty(artPkInfo.topicExt.realSingAddConfig)) {
            try {
                JSONObject object = new JSONObject(artPkInfo.topicExt.realSingAddConfig);
                value = object.optInt(configKey, -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取艺术PK的id
     */
    public static String getArtPkId(boolean isMobile){
        // Returns the id as text, or an empty string when the chosen source has no PK info.
        ArtPkInfo serverInfo;
        if (isMobile) {
            serverInfo = MobileLiveStaticCache.getArtPkInfo();
            if (serverInfo != null) {
                return String.valueOf(serverInfo.id);
            }
        } else {
            serverInfo = LiveRoomConfig.getArtPkInfo();
            if (serverInfo != null) {
                return String.valueOf(serverInfo.id);
            }
        }
        return "";
    }

    public static boolean isPkStageActive(boolean isMobile){
        ArtPkInfo serverInfo = RoomStateHelper.getArtPkInfo(isMobile);
        // Requires the stage to be exactly pk; the choose and punish stages return false.
        return serverInfo != null && TextUtils.equals("pk", serverInfo.stage);
    }

    /**
     * The mirrored flash only while the room is in PK mode.
     */
    public static boolean useMirroredFlash(boolean mirrored) {
        // True only when mirrored is requested and the room mode is PK.
        return mirrored && !isNotPkMode();
    }

    public static boolean isPkMatchType4(boolean isMobile){
        ArtPkInfo serverInfo = RoomStateHelper.getArtPkInfo(isMobile);
        // Null info gives false.
        return serverInfo != null && serverInfo.matchType == 4;
    }
}
