package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 公屏区的布局参数，来自在线配置：公屏右边距、高度所对应的视频区比例（视频区高 = 宽 × 比例）
 * 以及自定义的顶部边距。
 */
public class ChatLayoutHelper {

    /** 4:3 的视频区 */
    private static final float DEFAULT_RATIO = 0.75f;
    /** 16:9 的视频区 */
    private static final float VIDEO_RATIO = 0.5625f;

    private ChatLayoutHelper() {
    }

    // The star chat list's right margin (dp) and its switch: nothing in the tree sets them, so the
    // switch keeps its default, off.
    public static boolean isEnabled() {
        return false;
    }

    public static int getRightMargin() {
        return 0;
    }

    // The PK's hyper layout (a taller mix): nothing in the tree sets it, so off.
    public static boolean isHyperMode() {
        return false;
    }

    /** 紧凑模式下公屏不留右边距 */
    public static boolean isCompactMode() {
        return ConfigProvider.getInt("chat_compact_mode", 0) == 1;
    }

    public static float getDefaultRatio() {
        return (float) ConfigProvider.getDouble("chat_default_ratio", DEFAULT_RATIO);
    }

    public static float getVideoRatio() {
        return (float) ConfigProvider.getDouble("chat_video_ratio", VIDEO_RATIO);
    }

    /** 公屏收起时视频区的比例 */
    public static float getCollapsedHeight() {
        return getDefaultRatio();
    }

    /** 公屏展开时视频区的比例（视频区更矮，公屏更高） */
    public static float getExpandedHeight() {
        return getVideoRatio();
    }

    /** 公屏底部是否留出 10dp 的边距 */
    public static boolean isChatMarginEnabled() {
        return ConfigProvider.getInt("chat_margin_enabled", 1) == 1;
    }

    public static boolean hasCustomMargin() {
        return getCustomMargin() > 0;
    }

    /** 挂件区的自定义顶部边距（dp），0 为没有 */
    public static int getCustomMargin() {
        return ConfigProvider.getInt("chat_widget_top_margin", 0);
    }

    /** 普通的进房消息改在公屏里显示（线上配置） */
    public static boolean isEnterMsgInChat() {
        return ConfigProvider.getInt("enter_msg_in_chat", 0) == 1;
    }

    /** 公屏在显示：手机直播间才有公屏，清屏时不显示 */
    public static boolean isChatVisible() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isMobileLiveRoom()
                && !com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isClearScreen();
    }
}
