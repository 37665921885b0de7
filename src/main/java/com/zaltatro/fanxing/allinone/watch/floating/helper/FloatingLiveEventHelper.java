/*
 * Static wrappers that each send one named statistics event through StatisticsReporter. Booleans
 * become the strings "1" and "0", and other arguments are passed as given.
 */
package com.zaltatro.fanxing.allinone.watch.floating.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 直播悬浮窗的统计。
 */
public class FloatingLiveEventHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private FloatingLiveEventHelper() {
    }

    /** 悬浮窗关闭，reason 为关闭原因 */
    public static void reportClose(String reason) {
        StatisticsReporter.onEvent("fx_floating_live_close", reason);
    }

    /** 设置页里切换直播悬浮窗开关，source 为切换的入口 */
    public static void reportFloatingSwitch(String source, boolean on) {
        // The source goes first, then the flag: turning the switch on sends the source and "1".
        StatisticsReporter.onEvent("fx_floating_live_switch", source, on ? "1" : "0");
    }

    /** 直播间退到后台后弹出了直播悬浮窗，source 为退到后台的按键（3 Home，4 返回） */
    public static void reportBackgroundFloat(String source) {
        StatisticsReporter.onEvent("fx_floating_live_background_show", source);
    }

    /** 用户退出了直播间（未转为悬浮窗），source 为退出的入口 */
    public static void onEventExitRoom(String source) {
        StatisticsReporter.onEvent("fx_floating_live_exit_room", source);
    }

    /** 应用启动：这些统计不留每次启动的状态，没有要清掉的 */
    public static void reset() {
    }

    /** 首页空闲后，直播悬浮窗可以出现了 */
    public static void register() {
        // Takes no arguments, so the event carries only its name.
        StatisticsReporter.onEvent("fx_floating_live_home_ready");
    }

    /** 主页底部 tab 切换，from 与 to 为 tab 的名字 */
    public static void onTabChanged(String from, String to) {
        // from comes before to in the event's arguments.
        StatisticsReporter.onEvent("fx_floating_live_tab_change", from, to);
    }

    /** 设置页里切换全局悬浮窗开关 */
    public static void reportGlobalFloatingSwitch(boolean on) {
        StatisticsReporter.onEvent("fx_global_floating_live_switch", on ? "1" : "0");
    }

    /** 悬浮窗上点了关闭，source 为关闭的入口 */
    public static void onCloseClick(String source) {
        StatisticsReporter.onEvent("fx_floating_live_close_click", source);
    }

    /** 悬浮窗上的开关被用户点了 */
    public static void onSwitchClick(boolean on) {
        StatisticsReporter.onEvent("fx_floating_live_switch_click", on ? "1" : "0");
    }

    /** 悬浮窗出现，background 为是否由直播间退到后台而出现 */
    public static void onShow(int roomId, String sessionId, boolean background) {
        // roomId stays an int while the flag becomes a string; for example, room 1001 shown from
        // the background sends 1001, the session id and "1".
        StatisticsReporter.onEvent("fx_floating_live_show", roomId, sessionId, background ? "1" : "0");
    }

    /** 悬浮窗销毁，mvMode 为是否在播放离线 MV */
    public static void onClose(String sessionId, boolean mvMode) {
        // mvMode true sends "1" after the session id, and false sends "0".
        StatisticsReporter.onEvent("fx_floating_live_destroy", sessionId, mvMode ? "1" : "0");
    }

    /** 从悬浮窗回到了直播间，source 为进入的入口 */
    public static void onEnterRoom(String source) {
        StatisticsReporter.onEvent("fx_floating_live_enter_room", source);
    }
}
