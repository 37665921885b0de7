package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * 公屏区的布局参数：公屏右边距、高度所对应的视频区比例（视频区高 = 宽 × 比例）以及自定义的顶部边距。
 * Nothing in the tree (no config key, no store that the program fills) gives these values, so
 * each keeps its default below.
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

    /** 紧凑模式下公屏不留右边距；nothing in the tree turns it on, so off. */
    public static boolean isCompactMode() {
        return false;
    }

    public static float getDefaultRatio() {
        return DEFAULT_RATIO;
    }

    public static float getVideoRatio() {
        return VIDEO_RATIO;
    }

    /** 公屏收起时视频区的比例 */
    public static float getCollapsedHeight() {
        return getDefaultRatio();
    }

    /** 公屏展开时视频区的比例（视频区更矮，公屏更高） */
    public static float getExpandedHeight() {
        return getVideoRatio();
    }

    /** 公屏底部是否留出 10dp 的边距；nothing in the tree turns it off, so on. */
    public static boolean isChatMarginEnabled() {
        return true;
    }

    public static boolean hasCustomMargin() {
        return getCustomMargin() > 0;
    }

    /** 挂件区的自定义顶部边距（dp），0 为没有；nothing in the tree gives one. */
    public static int getCustomMargin() {
        return 0;
    }

    /** 普通的进房消息改在公屏里显示；nothing in the tree turns it on, so off. */
    public static boolean isEnterMsgInChat() {
        return false;
    }

    /** 公屏在显示：手机直播间才有公屏，清屏时不显示 */
    public static boolean isChatVisible() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isMobileLiveRoom()
                && !com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isClearScreen();
    }
}
