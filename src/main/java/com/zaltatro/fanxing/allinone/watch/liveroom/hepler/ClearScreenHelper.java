/*
 * Decides whether the live room's clear-screen mode may be used, stops the action with a reason
 * code when it is blocked, and reports clear-screen statistics. Five switches come from
 * AppConstants, where a value of 1 means on, and each check combines them with room state from
 * LiveRoomConfig. markClearScreenStart and reportClearScreenDuration share lastClearScreenTime. A
 * start must be marked before a duration can be reported, and each report clears it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

import java.util.HashMap;
import java.util.Map;

public class ClearScreenHelper {
    /**
     * These switches are read once when the class loads, so later changes to the constants are not
     * seen by this class.
     */
    private static final int clearScreenSingleType = AppConstants.getInt(FAConstantKey.fx_single_clearScreen_s);
    private static final int clearScreenExternalLiveType = AppConstants.getInt(FAConstantKey.fx_single_kglive_clearScreen_s);
    private static final int clearScreenChannelType = AppConstants.getInt(FAConstantKey.fx_single_channel_clearScreen_s);
    private static final int clearScreenPkType = AppConstants.getInt(FAConstantKey.fx_pk_clearScreen_s);
    private static final int clearScreenHorizontalType = AppConstants.getInt(FAConstantKey.fx_horizontal_clearScreen_s);

    /**
     * Start time in milliseconds of the session being timed; 0 means no session is being timed.
     */
    private static long lastClearScreenTime = 0;

    public static boolean isClearScreenEnabled() {
        // Every base condition must hold, including an active live. Channel rooms and external
        // live rooms then also need their own switch.
        boolean v = LiveRoomConfig.isClearScreenSupported() &&
                LiveRoomConfig.isSingleRoom() &&
                !LiveRoomConfig.isRestrictedMode() &&
                clearScreenSingleType == 1 &&
                LiveRoomConfig.isLiveActive();
        if (v && LiveRoomConfig.isChannelRoom() && !isChannelClearScreen()) {
            v = false;
        }
        if (v && LiveRoomConfig.isExternalLiveRoom() && !isExternalLiveClearScreen()) {
            v = false;
        }
        return v;
    }

    public static boolean isSingleClearScreen() {
        return clearScreenSingleType == 1;
    }

    /**
     * 是否允许清屏
     */
    public static boolean isClearScreenAllowed() {
        // Unlike isClearScreenEnabled, this does not need an active live. It does need the room to
        // be neither temporarily blocked nor clear-screen forbidden.
        boolean v = LiveRoomConfig.isClearScreenSupported() &&
                LiveRoomConfig.isSingleRoom() &&
                isPlainRoomState() &&
                !LiveRoomConfig.isRestrictedMode() &&
                clearScreenSingleType == 1 &&
                !LiveRoomConfig.isTemporarilyBlocked() &&
                !LiveRoomConfig.isClearScreenForbidden();
        // In flow type 1 the horizontal switch must be on, and a PK in that flow also needs the PK
        // switch. For example, horizontal 1 and PK 0 during a PK gives false.
        if (v && LiveRoomConfig.getFlowType() == 1) {
            if (clearScreenHorizontalType == 1) {
                if (LiveRoomConfig.isPk()) {
                    v = clearScreenPkType == 1;
                }
            } else {
                v = false;
            }
        }
        //频道内需单独开启清屏
        if (v && LiveRoomConfig.isChannelRoom() && !isChannelClearScreen()) {
            v = false;
        }
        if (v && LiveRoomConfig.isExternalLiveRoom() && !isExternalLiveClearScreen()) {
            v = false;
        }
        if (v && LiveRoomConfig.isExclusiveMode()) {
            v = false;
        }
        return v;
    }

    public static boolean isClearScreenByMedia(MediaContext mediaContext) {
        // In a media room this is true when the player exists and is playing, or when the room is
        // also an external live room. Outside a media room it is false. A null mediaContext,
        // controller or player counts as not playing.
        return LiveRoomConfig.isMediaRoom() && (mediaContext != null && mediaContext.getPlayerController() != null && mediaContext.getPlayerController().getPlayer() != null && mediaContext.getPlayerController().getPlayer().isPlaying() || LiveRoomConfig.isExternalLiveRoom());
    }

    /**
     * 是否普通房间状态
     */
    public static boolean isPlainRoomState() {
        return !LiveRoomConfig.isExclusiveMode() &&
                !LiveRoomConfig.isRestrictedMode();
    }

    /**
     * Checks run in a fixed order and stop at the first match, so each call reports at most one
     * error code. The interception and exclusive-mode cases block without reporting. The method
     * returns false only when no check matches.
     */
    public static boolean handleClearScreenBlock(Context context, MediaContext mediaContext) {
        if (LiveRoomConfig.isClearScreenForbidden()) {
            reportClearScreenError(context, "2");
            return true;
        }
        if (LiveRoomConfig.isClearScreenBlocked() || LiveRoomConfig.isClearScreenSuspended()) {
            reportClearScreenError(context, "3");
            return true;
        }
        if (LiveRoomConfig.isPk()) {
            if (clearScreenPkType != 1) {
                reportClearScreenError(context, "4");
                return true;
            }
        }
        if (LiveRoomConfig.getFlowType() == 1) {
            if (clearScreenHorizontalType != 1) {
                reportClearScreenError(context, "5");
                return true;
            }
        }
        if (LiveRoomConfig.isExternalLiveRoom() && clearScreenExternalLiveType != 1) {
            reportClearScreenError(context, "6");
            return true;
        }
        //频道内需单独开启清屏
        if (LiveRoomConfig.isChannelRoom() && !isChannelClearScreen()) {
            reportClearScreenError(context, "7");
            return true;
        }
        // isClearScreenByMedia repeats the media-room test, so here the check comes down to
        // whether the player is playing or the room is an external live room.
        if (LiveRoomConfig.isMediaRoom() && !isClearScreenByMedia(mediaContext)) {
            reportClearScreenError(context, "8");
            return true;
        }
        if (LiveRoomConfig.isClearScreenIntercepted()) {
            return true;
        }
        if (LiveRoomConfig.isExclusiveMode()) {
            return true;
        }
        return false;
    }

    public static boolean isChannelClearScreen() {
        return LiveRoomConfig.isChannelRoom() && clearScreenChannelType == 1;
    }

    public static boolean isExternalLiveClearScreen() {
        // Unlike the channel check, an external live room must also be ready, not just have its
        // switch on.
        return LiveRoomConfig.isExternalLiveRoom() && LiveRoomConfig.isExternalLiveReady() && clearScreenExternalLiveType == 1;
    }

    public static void markClearScreenStart() {
        // Timing starts only during an active live. Otherwise any earlier start time is kept.
        if (LiveRoomConfig.isLiveActive()) {
            ClearScreenHelper.lastClearScreenTime = System.currentTimeMillis();
        }
    }

    public static void reportClearScreenDuration(Context context, String clearScreenType) {
        long now = System.currentTimeMillis();
        // Nothing is sent unless a start was marked. For example, a start at 1000 and now at 4500
        // sends a duration of "3500". The timer is then reset, so a second call reports nothing.
        if (ClearScreenHelper.lastClearScreenTime > 0L) {
            Map<String, String> _fStatisticsValues = new HashMap<>();
            _fStatisticsValues.put("aid", String.valueOf(LiveRoomConfig.getAid()));
            _fStatisticsValues.put("rid", String.valueOf(LiveRoomConfig.getRid()));
            StatisticsReporter.onEvent(context, "fx_room_clear_screen_dur", clearScreenType, String.valueOf(now - ClearScreenHelper.lastClearScreenTime), getFlowTypeStat(), _fStatisticsValues);
            ClearScreenHelper.lastClearScreenTime = 0L;
        }
    }

    public static boolean hasShownSingleClickTips() {
        // A missing value reads as 0, so the tips count as not shown until
        // markSingleClickTipsShown writes 1.
        return SpHelper.get(AppFacade.getContext(), "key_show_clear_scerrn_single_click_tips", 0) == 1;
    }

    public static void markSingleClickTipsShown() {
        SpHelper.put(AppFacade.getContext(), "key_show_clear_scerrn_single_click_tips", 1);
    }

    public static void reportClearScreenSingleClick(Context context, String clearScreenType, String state) {
        Map<String, String> _fStatisticsValues = new HashMap<>();
        _fStatisticsValues.put("aid", String.valueOf(LiveRoomConfig.getAid()));
        _fStatisticsValues.put("rid", String.valueOf(LiveRoomConfig.getRid()));
        // Sends the same aid and rid map as the duration event, plus flow type, PK and room type
        // values built by the private helpers below.
        StatisticsReporter.onEvent(context, "fx_room_clear_screen_single_click", clearScreenType, state, StatisticsEventBuilder.create().put("flow_type", getFlowTypeStat()).put("is_pk", getPkStat()).put("room_type", getRoomTypeStat()).build(), _fStatisticsValues);
    }

    public static void reportClearScreenError(Context context, String sceen) {
        StatisticsReporter.onEvent(context, "fx_room_clear_screen_error_click", sceen);
    }

    private static String getRoomTypeStat() {
        // The first matching room kind wins, so a media room that is also a channel room reports
        // "5".
        if (LiveRoomConfig.isMediaRoom()) {
            return "5";
        } else if (LiveRoomConfig.isRoomTypeFour()) {
            return "4";
        } else if (LiveRoomConfig.isExternalLiveRoom()) {
            return "3";
        } else if (LiveRoomConfig.isChannelRoom()) {
            return "2";
        }
        return "1";
    }

    private static String getPkStat() {
        return LiveRoomConfig.isPk() ? "1" : "0";
    }

    private static String getFlowTypeStat() {
        // Flow types other than 1 and 2 are reported as an empty string.
        if (LiveRoomConfig.getFlowType() == 1) {
            return "1";
        } else if (LiveRoomConfig.getFlowType() == 2) {
            return "2";
        }
        return "";
    }
}
