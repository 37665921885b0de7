/*
 * Turns the room's hide-public-chat mode on or off in LiveRoomConfig and reports each switch to
 * statistics. handleClickWithParams and the three-argument start hide the chat. handleClick and
 * the one-argument start restore it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 直播间“隐藏公聊区”开关：观众在普通的单人直播间里才能隐藏或恢复公聊区。状态记在
 * LiveRoomConfig（isCleanChatMode），菜单按它切换文案与选中状态。
 */
public class CleanChatHelper {

    private CleanChatHelper() {
    }

    /** 当前房间是否能使用隐藏公聊区 */
    public static boolean isAvailable() {
        // True only when the room config is enabled, the user is not in anchor mode, the room is a
        // single room, and ClearScreenHelper reports a plain room state. Any false term makes the
        // option unavailable.
        return LiveRoomConfig.isEnabled() && !LiveRoomConfig.isAnchorMode()
                && LiveRoomConfig.isSingleRoom() && ClearScreenHelper.isPlainRoomState();
    }

    /**
     * Reads no separate setting; it returns the same result as isAvailable.
     */
    public static boolean isEnabled() {
        return isAvailable();
    }

    /** 隐藏公聊区；from 与 source 记入统计 */
    public static void clearChat(Context context, String from, String source) {
        LiveRoomConfig.setCleanChatMode(true);
        // Value "1" marks hiding, with from and source attached to the event.
        StatisticsReporter.onEvent(context, "fx_liveroom_clean_chat_switch", "1", from, source);
    }

    /** 恢复公聊区 */
    public static void restoreChat(Context context) {
        LiveRoomConfig.setCleanChatMode(false);
        // Value "0" marks restoring, and it is reported without a from or source.
        StatisticsReporter.onEvent(context, "fx_liveroom_clean_chat_switch", "0");
    }

    public static void handleClickWithParams(Context context, String from, String source) {
        clearChat(context, from, source);
    }

    public static void handleClick(Context context) {
        restoreChat(context);
    }

    public static void start(Context context, String from, String source) {
        clearChat(context, from, source);
    }

    public static void start(Context context) {
        restoreChat(context);
    }
}
