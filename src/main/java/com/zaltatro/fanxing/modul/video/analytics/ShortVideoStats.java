/*
 * Sends short-video analytics events through StatisticsReporter, with one static method per event.
 * The methods share no state, so they can be called in any order. Most of them build a key-value
 * map with StatisticsEventBuilder and send it under a fixed event name. The methods that take a
 * recommendType or type string pass it as a separate value ahead of the map. The methods that take
 * a boolean send it as "1" or "0" instead of a map. The last three methods need no Context.
 */
package com.zaltatro.fanxing.modul.video.analytics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

public class ShortVideoStats {
    public static void onMoreActionsShow(Context context, String videoId, String dynamicId, String destroyVideoId) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_moreactions_show", StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("interact_type", destroyVideoId).build());
    }

    public static void onShareSuccess(Context context, String shareId) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_share_success", StatisticsEventBuilder.create().put("share_type", shareId).build());
    }

    public static void onMsgClick(Context context, boolean isMsg) {
        // A true value is sent as "1" and false as "0", with no key-value map.
        StatisticsReporter.onEvent(context, "fx_shortvideo_msg_click", isMsg ? "1" : "0");
    }

    public static void onInteractiveMsgClick(Context context, boolean isIm) {
        StatisticsReporter.onEvent(context, "fx_msgcenter_InteractiveMsg_click", isIm ? "1" : "0");
    }

    public static void onInteractCancelClick(Context context, String recommendType, String videoId, String dynamicId, String clickType) {
        // recommendType is sent as the event's own value, apart from the map. The interact click,
        // avatar, key interact and enter room methods pass it in the same way.
        StatisticsReporter.onEvent(context, "fx_shortvideo_interactCancel_click", recommendType, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("click_type", clickType).build());
    }

    public static void onInteractClick(Context context, String recommendType, String videoId, String dynamicId, String clickType) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_interact_click", recommendType, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("click_type", clickType).build());
    }

    public static void onAvatarClick(Context context, String recommendType, String videoId, String dynamicId, String clickType) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_avatar_click", recommendType, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("video_idx", clickType).build());
    }

    public static void onKeyInteractClick(Context context, String recommendType, String videoId, String dynamicId, String clickType, String dynamicType) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_keyInteract_click", recommendType, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("dynamics_type", clickType).put("interact_type", clickType).put("enterroom_type", dynamicType).build());
    }

    public static void onEnterRoomShow(Context context, String type, String videoId, String dynamicId, String dynamicType) {
        StatisticsReporter.onEvent(context, "fx_shortvideo_enterroom_show", type, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", dynamicId).put("enterroom_type", dynamicType).build());
    }

    /**
     * Derives the reported fields from the entity rather than taking them as arguments. Any field
     * that can't be read stays an empty string.
     */
    public static void onVideoCardShow(Context context, String dynamicId, VideoEntity entity) {
        // These defaults are sent as they are when entity is null. dynamicType also stays empty
        // when entity.video is null.
        String videoId = "";
        String dynamicType = "";
        String userId = "";
        if (entity != null) {
            if (entity.video != null) {
                videoId = entity.video.shortVideoId;
                if (entity.video.videoType == 0) {
                    // For videoType 0, the type is "1" when starInfo is null or liveStatus is 1.
                    // Any other liveStatus gives "5": for example, liveStatus 2 gives "5".
                    dynamicType = (entity.starInfo == null || entity.starInfo.liveStatus == 1) ? "1" : "5";
                } else if (entity.video.videoType == 1) {
                    dynamicType = "4";
                } else {
                    // Any videoType other than 0 or 1 is reported as "0".
                    dynamicType = "0";
                }
            }
            if (entity.starInfo != null) {
                // kugouId is turned into text. Without starInfo, kugou_id is sent as an empty
                // string.
                userId = String.valueOf(entity.starInfo.kugouId);
            }
        }
        StatisticsReporter.onEvent(context, "fx_shortvideo_videoCard_show", dynamicId, StatisticsEventBuilder.create().put("video_id", videoId).put("kugou_id", userId).put("dynamics_type", dynamicType).build());
    }

    /**
     * Needs no Context. A null session sends src as an empty string instead of throwing.
     */
    public static void reportPublish(RecordSession session, String videoId) {
        StatisticsReporter.onEvent("fx_shortvideo_publish_success", StatisticsEventBuilder.create().put("video_id", videoId)
                .put("src", session == null ? "" : String.valueOf(session.getSrc())).build());
    }

    public static void reportSharePrompt(boolean appInstalled) {
        // The appInstalled flag becomes the event value "1" or "0". The prompt result event below
        // works the same way.
        StatisticsReporter.onEvent("fx_shortvideo_publish_prompt_show", appInstalled ? "1" : "0");
    }

    public static void reportSharePromptResult(boolean appInstalled) {
        StatisticsReporter.onEvent("fx_shortvideo_publish_prompt_click", appInstalled ? "1" : "0");
    }
}
