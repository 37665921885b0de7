/*
 * Static holder of the new-user recommended-video state, and the place that sends that flow's
 * statistics events. Callers set the current recommended video and the enter type, and call
 * onVideoSwitched each time the video changes. Each report method starts from buildCommonParams:
 * p2, aid and rid, taken from the current video when there is one. It then adds event fields,
 * written as JSON by toJson, under p3. All state is held in static fields, so it is shared across
 * the whole process.
 */
package com.zaltatro.fanxing.allinone.watch.newuser;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class NewUserRecommendUtil {

    /**
     * The annotation has no members and SOURCE retention, so it is dropped at compile time and has
     * no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterType {
    }

    /**
     * 第几个视频，观看第2个视频时为1
     */
    public static int viewNumber;

    /**
     * 进入类型
     */
    private static String enterType;

    /**
     * Only onVideoSwitched changes the count, adding one per call. reportVideoShow reads it.
     */
    public static int enterCount;

    private static RecommendedVideoEntity recommendedVideo;

    public static void setPageIndex(int page) {

    }

    public static void setEnterType(String type) {
        enterType = type;
    }

    public static void onVideoSwitched(int viewNumber) {
        // Turns the 1-based number passed in into the value the field stores: switching to the
        // second video (2) stores 1.
        NewUserRecommendUtil.viewNumber = viewNumber - 1;
        enterCount++;
    }

    public static void reset() {
    }

    public static void setRecommendedVideo(RecommendedVideoEntity recommendedVideo) {
        NewUserRecommendUtil.recommendedVideo = recommendedVideo;
    }

    /**
     * With no recommended video set, the map comes back empty and the event carries only p3.
     */
    private static Map buildCommonParams() {
        Map params = new HashMap<>();
        if (recommendedVideo != null) {
            params.put("p2", recommendedVideo.getRecomJson());
            params.put("aid", String.valueOf(recommendedVideo.kugouId));
            params.put("rid", String.valueOf(recommendedVideo.roomId));
        }
        return params;
    }

    /**
     * 视频展示 fx_newuser_video_show
     *
     * @param firstDur 首帧耗时
     */
    public static void reportVideoShow(long firstDur) {

        Map params = buildCommonParams();
        // "1" once onVideoSwitched has run more than once, otherwise "0". This is separate from
        // the enterType string that the room events send.
        String enter_type = enterCount > 1 ? "1" : "0";
        Map jsonParams = new HashMap();
        jsonParams.put("enter_type", enter_type);
        jsonParams.put("first_dur", firstDur);
        params.put("p3", toJson(jsonParams));


        StatisticsReporter
                .onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_newuser_video_show.getKey(), params);
    }

    /**
     * 退出视频 fx_newuser_video_close
     */
    public static void reportVideoClose(boolean autoExit) {
        Map params = buildCommonParams();
        Map jsonParams = new HashMap();
        jsonParams.put("view_number", viewNumber);
        // view_type is "1" for an automatic exit and "2" for any other exit.
        jsonParams.put("view_type", autoExit ? "1" : "2");
        params.put("p3", toJson(jsonParams));

        StatisticsReporter
                .onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_newuser_video_close.getKey(), params);
    }

    /**
     * 进入房间 fx_newuser_video_enter_room
     */
    public static void reportEnterRoom(String sid) {
        Map params = buildCommonParams();
        Map jsonParams = new HashMap();
        jsonParams.put("sid", sid);
        // Sends whatever was last passed to setEnterType, which is null if it was never called.
        jsonParams.put("enter_type", enterType);
        jsonParams.put("view_number", viewNumber);
        params.put("p3", toJson(jsonParams));

        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_newuser_video_enter_room.getKey(),
                params);
    }

    /**
     * 退出房间 fx_newuser_video_exit_room
     *
     * @param dur 观看时长
     */
    public static void reportExitRoom(String sid, String dur) {
        Map params = buildCommonParams();
        Map jsonParams = new HashMap();
        jsonParams.put("sid", sid);
        jsonParams.put("enter_type", enterType);
        jsonParams.put("view_number", viewNumber);
        jsonParams.put("dur", dur);

        params.put("p3", toJson(jsonParams));
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_newuser_video_exit_room.getKey(),
                params);
    }


    /**
     * 获取视频失败 fx_newuser_video_get_fail
     * @param type 失败类型
     * @param videoUrl 视频链接
     */
    public static void reportFetchFail(int type, String videoUrl) {
        // playuuid is added only when a recommended video is set, and mp4_address only for a
        // non-empty URL. failType is always sent.
        Map p3Params = new HashMap();
        if (recommendedVideo != null) {
            p3Params.put("playuuid", recommendedVideo.playuuid);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            p3Params.put("mp4_address", videoUrl);
        }
        p3Params.put("failType", type);
        String p3String = toJson(p3Params);
        Map map = buildCommonParams();
        map.put("p3", p3String);
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), FAStatisticsKey.fx_newuser_video_get_fail.getKey(),
                map);
    }

    /**
     * Serialises the map and puts a backslash before every double quote. For example, {"a":"1"}
     * becomes {\"a\":\"1\"}. The escaped string is logged at debug level and returned for use as
     * the p3 value.
     */
    public static String toJson(Map params) {
        String json = GsonUtil.toJson(params);
        json = json.replace("\"", "\\\"");
        Logger.debug("NewUserRecommendUtil", "buildJsonString : " + json);

        return json;
    }

}
