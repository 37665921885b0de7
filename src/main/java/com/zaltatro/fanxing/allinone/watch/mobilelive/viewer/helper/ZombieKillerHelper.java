/*
 * Gathers the checks and reporting for the zombie game. The enable flag and icon URL are read from
 * AppConstants once, when the class loads. canShowZombieEntry and isZombieGiftAvailable combine
 * them with chat-ban and room-type state. The report methods send statistics events; the click
 * report also posts a MiniProgramEvent on EventBus2.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * 打僵尸游戏辅助类
 */
public class ZombieKillerHelper {

    /**
     * These are static finals, so later changes to the constants are not seen while the class
     * stays loaded.
     */
    private static final int zombieKillerEnabled =
            AppConstants.getInt(FAConstantKey.fx_zombie_killer_enable);
    private static final String zombieKillerIconUrl =
            AppConstants.getString(FAConstantKey.fx_zombie_killer_icon_url);

    /**
     * 活动是否开启，后台配置
     *
     * @return 活动是否开启
     */
    public static boolean isZombieKillerEnabled() {
        // Enabled only for exactly 1; any other value, such as 0 or 2, means off.
        return zombieKillerEnabled == 1;
    }

    /**
     * 获取活动图标地址，后台配置
     *
     * @return 活动图标地址
     */
    public static String getZombieKillerIconUrl() {
        return zombieKillerIconUrl;
    }

    public static void sendZombieMessage(String roomId, String message) {
        MiniProgramEvent event = new MiniProgramEvent(roomId, message);
        event.type = 1;
        event.source = "public_chat";
        EventBus2.getDefault().post(event);
    }


    public static void reportJiangshiGiftClick() {
        String reportGroupId = AppConstants.getZombieMiniProgramId();
        // The chat message is posted only when a mini program id is configured; the click event is
        // reported either way.
        if (!StringUtils.isEmpty(reportGroupId)) {
            sendZombieMessage(reportGroupId, "一起打僵尸");
        }
        StatisticsReporter.onEvent(
                AppEnv.getContext(),
                "fx_game_jiangshi_gift_message_click",
                "", String.valueOf(LiveRoomConfig.getReportValue())
        );
    }

    public static void reportJiangshiGiftShow() {
        StatisticsReporter.onEvent(
                AppEnv.getContext(),
                "fx_game_jiangshi_gift_message_show",
                "", String.valueOf(LiveRoomConfig.getReportValue())
        );
    }

    public static void logZombieEvent(String message) {
    }

    /**
     * 是否可以显示僵尸入口
     *
     * @return 是否可以显示僵尸入口
     */
    public static boolean canShowZombieEntry() {
        // A chat ban (state above 0) hides the entry unless the ban exemption is on; for example,
        // state 1 with the exemption off returns false.
        boolean isForbidSay = MobileLiveStaticCache.getForbidSayState() > 0 && !AppConstants.isForbidSayZombieEnabled();
        if (isForbidSay) {
            return false;
        }
        boolean isForbidLive = !AppConstants.isZombieEntryEnabled();
        if (isForbidLive) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前房间是否显示僵尸歼灭
     *
     * @return 是否显示僵尸歼灭
     */
    public static boolean isZombieGiftAvailable(boolean zombieOpen) {
        if (!isZombieKillerEnabled() || !canShowZombieEntry()) {
            return false;
        }
        // An open zombie game skips the room-type exclusions below but not the enable and entry
        // checks above.
        if (zombieOpen) {
            return true;
        }
        if (LiveRoomConfig.isUnstableRoom()) {
            return false;
        }
        if (LiveRoomConfig.isWeekStarRoom()) {
            return false;
        }
        if (LiveRoomConfig.isConcertRoom()) {
            return false;
        }
        if (LiveRoomConfig.isMcnLinkRoom()) {
            return false;
        }
        return true;
    }
}
