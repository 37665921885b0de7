package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 跟随直播间生命周期的代理：直播间页面在切换房间、切换显示模式时逐个通知（离开房间是各代理基类的 onLeaveRoom）。
 * 不关心某一步的代理不用实现它。
 */
public interface LiveRoomLifecycleListener {

    /** 换到另一个房间，界面回到初始状态 */
    default void onRoomReset() {
    }

    /** 直播间的显示模式（竖屏、横屏、全屏）变了 */
    default void onDisplayModeChanged(int mode) {
    }
    /** 直播间的主题变了（1 浅色，其余深色） */
    default void onThemeChanged(int mode) {
    }

    /** 直播间工具栏的位置变了（1 在顶部，2 在底部，同 LiveRoomConfig.getBarMode） */
    default void onModeChanged(int mode) {
    }

    /** 直播间页面滚动了（scale 为滚动的程度） */
    default void onScrolled(int scale) {
    }

    /** 直播间页面翻到了第 index 页 */
    default void onPageChanged(int index) {
    }
}
