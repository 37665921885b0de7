/*
 * Turns play-center clicks and exposures into statistics events, each method making one
 * StatisticsReporter.onEvent call with a fixed event name and string arguments. Methods that take
 * a Context return without reporting when it is null. The others report through
 * FanxingAppFacade.getContext(). PlayRecomRoomHelper calls several of these after it navigates,
 * for example the star-entry reports with source "home" and reportGameRoomClick from
 * enterGameRoom. No state is kept between calls, so the methods can be called in any order.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayExtInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;

import java.util.List;

/**
 * 玩乐中心统计上报 Helper
 */
public class PlayCenterStatHelper {

    /**
     * Tab 点击埋点
     */
    public static void onHomeTabClickEvent(Context context, int tabId) {
        // A null context drops the event entirely; there is no fallback to the application context
        // here.
        if (context == null) {
            return;
        }
        // The tab id is sent as its decimal text, e.g. 1001 becomes "1001".
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_tab_click", String.valueOf(tabId));
    }

    /**
     * Tab 曝光埋点
     * 事件：fx_miniprogram_playcenter_tab_expo
     *
     * @param index Tab 序号
     */
    public static void reportTabExpo(Context context, int index){
        if (context == null) {
            return;
        }
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_tab_expo", String.valueOf(index));
    }

    /**
     * 推荐上报：点击游戏
     * 事件：fx_miniprogram_playcenter_g_g_click
     * 参数：game_code, position, 扩展参数（tabId / played_video / playing_video）
     *
     * @param gameCode 游戏编码
     */
    public static void reportGameRoomClick(String gameCode, int position, int tabId,
                                           String videoTypePlayed,
                                           String videoType) {
        // The position goes to onEvent as the argument after gameCode, and the built extension
        // string comes after it.
        String pos = Integer.toString(position);
        StatisticsEventBuilder builder = StatisticsEventBuilder.create();
        // tabId is always put, but the two video keys are added only when non-empty. enterGameRoom
        // passes "" when it has no ParamExtEntity, so both keys are then left out.
        builder.put("tabId", String.valueOf(tabId));
        if (!TextUtils.isEmpty(videoTypePlayed)) {
            builder.put("played_video", videoTypePlayed);
        }
        if(!TextUtils.isEmpty(videoType)){
            builder.put("playing_video", videoType);
        }
        String params = builder.build();
        // This path has no context check and always reports through the facade's application
        // context.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                "fx_miniprogram_playcenter_g_g_click",
                gameCode, pos, params);
    }

    /**
     * 推荐上报：游戏曝光
     * 事件：fx_miniprogram_playcenter_g_g_show
     * 参数：tabId == 1001 的游戏编码，逗号分隔
     *
     * @param roomList 推荐列表
     */
    public static void reportGameShow(List<PlayRecomRoomEntity> roomList) {
        // A null or empty list sends nothing. A non-empty list whose items are all filtered out
        // still sends the event with an empty string.
        if (roomList == null || roomList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PlayRecomRoomEntity entity : roomList) {
            // Only tabId 1001 items are counted, the same tab that dispatchByTab parses as
            // PlayExtInfoEntity.
            if (entity == null || entity.tabId != 1001) {
                continue;
            }
            PlayExtInfoEntity extInfo = null;
            // Parsing is caught per item, so one malformed extInfo only skips that entry instead
            // of aborting the whole report.
            try {
                extInfo = JsonHelper.fromJson(entity.extInfo, PlayExtInfoEntity.class);
            } catch (Exception e){
                e.printStackTrace();
            }
            if (extInfo == null || TextUtils.isEmpty(extInfo.gameCode)) {
                continue;
            }
            // Every code is followed by a comma, so codes "a" and "b" produce "a,b," with a
            // trailing comma.
            sb.append(extInfo.gameCode).append(",");
        }
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                "fx_miniprogram_playcenter_g_g_show",
                sb.toString());
    }

    /**
     * 推荐上报：点击 G 房间
     * 事件：fx_miniprogram_playcenter_g_room_click
     *
     * @param gameCode 游戏编码
     */
    public static void reportGRoomClick(String gameCode, int sourceCode) {
        // sourceCode is sent as decimal text after the game code.
        String source = Integer.toString(sourceCode);
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                "fx_miniprogram_playcenter_g_room_click",
                gameCode, source);
    }

    /**
     * 推荐上报：点击 R 房间
     * 事件：fx_miniprogram_playcenter_rroom_click
     * 参数：param = 房间号
     *
     * @param param 房间号
     */
    public static void reportRRoomClick(Context context, long param) {
        if (context == null) {
            return;
        }
        // Concatenating with "" renders the long in decimal, e.g. room 12345 becomes "12345".
        StatisticsReporter.onEvent(context,
                "fx_miniprogram_playcenter_rroom_click", param + "");
    }

    /**
     * 推荐上报：G 星入口点击
     * 事件：fx_miniprogram_playcenter_gstar_click
     * 参数：source = 来源标识
     *
     * @param source 来源标识
     */
    public static void reportGStarClick(Context context, String source) {
        if (context == null) {
            return;
        }
        // A null or empty source is normalised to "", so the reporter never receives null for this
        // field.
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_gstar_click", TextUtils.isEmpty(source) ? "" : source);
    }

    /**
     * 推荐上报：S 星入口点击
     * 事件：fx_miniprogram_playcenter_sstar_click
     * 参数：source = 来源标识
     *
     * @param source 来源标识
     */
    public static void reportSStarClick(Context context, String source) {
        if (context == null) {
            return;
        }
        // Same normalisation as the G-star report: an empty or null source becomes "".
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_sstar_click", TextUtils.isEmpty(source) ? "" : source);
    }

    /**
     * 推荐上报：R 星入口点击
     * 事件：fx_miniprogram_playcenter_rstar_click
     * 参数：source = 来源标识
     *
     * @param source 来源标识
     */
    public static void reportRStarClick(Context context, String source) {
        if (context == null) {
            return;
        }
        // Same normalisation: an empty or null source becomes "".
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_rstar_click", TextUtils.isEmpty(source) ? "" : source);
    }

    /**
     * 入口点击上报（如唱舞页的点歌入口 "song"）
     * 事件：fx_miniprogram_playcenter_entry_click
     */
    public static void reportEntryClick(Context context, String entry) {
        if (context == null) {
            return;
        }
        // A null or empty entry is sent as "".
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_entry_click", TextUtils.isEmpty(entry) ? "" : entry);
    }

    /**
     * 商城入口点击上报
     * 事件：fx_miniprogram_playcenter_g_mall_click
     *
     * @param param 上报参数，为空时上报空串
     */
    public static void onPlayMallEnterClickEvent(Context context, String param) {
        if (context == null) {
            return;
        }
        StatisticsReporter.onEvent(context, "fx_miniprogram_playcenter_g_mall_click", TextUtils.isEmpty(param)?"":param);
    }

    /**
     * 推荐上报：点击 S 房间
     * 事件：fx_miniprogram_playcenter_sroom_click
     * 参数：params = 点击的 S 房间的 roomId
     *
     * @param roomId S 房间的 roomId
     */
    public static void reportSRoomClick(int roomId) {
        // There is no context parameter, so the event always goes through the facade context.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                "fx_miniprogram_playcenter_sroom_click",
                Integer.toString(roomId));
    }

    /**
     * 推荐上报：点击广播
     * 事件：fx_miniprogram_broadcast_click
     */
    public static void reportBroadcastClick(Context context, String type,String roomId) {
        if (context == null) {
            return;
        }
        // type and roomId are passed through unchanged, with no empty-string normalisation, unlike
        // the star-entry reports.
        StatisticsReporter.onEvent(context, "fx_miniprogram_broadcast_click", type, roomId);
    }

    /**
     * 推荐上报：广播曝光
     * 事件：fx_miniprogram_broadcast_show
     */
    public static void reportBroadcastShow(Context context,String type,String roomId){
        if (context == null) {
            return;
        }
        // Same arguments and order as reportBroadcastClick, under the exposure event name.
        StatisticsReporter.onEvent(context,"fx_miniprogram_broadcast_show",type,roomId);
    }

    /**
     * 推荐上报：房间点击
     * 事件：fx_miniprogram_playcenter_room_click
     * 参数：扩展参数（tabid / game_code）, position
     *
     * @param tabId    导航 tab id
     * @param gameCode 游戏编码
     */
    public static void reportRoomClick(int tabId, String gameCode, int position) {
        StatisticsEventBuilder builder = StatisticsEventBuilder.create();
        // This event uses the key "tabid" with an Integer value, whereas reportGameRoomClick uses
        // "tabId" with a String value.
        builder.put("tabid", Integer.valueOf(tabId));
        if(!TextUtils.isEmpty(gameCode)){
            builder.put("game_code",gameCode);
        }
        String params = builder.build();
        // The argument order here is params first and then position, the reverse of
        // reportGameRoomClick.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(),
                "fx_miniprogram_playcenter_room_click",
                params, Integer.toString(position));
    }
}
