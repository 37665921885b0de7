/*
 * Keeps one process-wide source code in static fields. Entry points overwrite it before opening a
 * profile, and the profile reads it back through getUserSource. setOrClear clears the value only
 * while it still holds its own constant, so one entry cannot wipe another's source. The
 * follow-popup source takes two steps: setFollowSource marks it pending, and applyFollowSource
 * makes it current once. A tab change resets everything.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 进入个人主页的来源：各入口在跳转前设置，主页上报访客记录时读取（getUserSource）。
 * 取值：0 无；1 消息中心；2 私信卡片；3 最近访客；4 关注浮窗；5 首页tab；
 * 动态页为 type * 100 + tabIndex * 10 + position；其余为页面自己的来源id（setSource）。
 */
public class UserSourceHelper {

    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_MSG_CENTER = 1;
    public static final int SOURCE_CHAT_CARD = 2;
    public static final int SOURCE_RECENT_VISITOR = 3;
    public static final int SOURCE_FOLLOW = 4;
    public static final int SOURCE_TAB = 5;

    private static int userSource = SOURCE_NONE;

    /**
     * 关注浮窗里点了一项，等进房/进主页时生效
     */
    private static boolean followPending;

    /**
     * Starting at -1 makes the first onTabSelected, even for tab 0, reset the source.
     */
    private static int currentTab = -1;

    private UserSourceHelper() {
    }

    public static int getUserSource() {
        return userSource;
    }

    public static void setSource(int sourceId) {
        userSource = sourceId;
    }

    public static void setFromMsgCenter(boolean from) {
        setOrClear(from, SOURCE_MSG_CENTER);
    }

    public static void setClickSource(boolean click) {
        setOrClear(click, SOURCE_CHAT_CARD);
    }

    public static void setSourceFlag(boolean flag) {
        setOrClear(flag, SOURCE_RECENT_VISITOR);
    }

    /**
     * @param pending 是否有待生效的关注浮窗来源
     * @param clear   浮窗关闭时清除已生效的关注来源
     */
    public static void setFollowSource(boolean pending, boolean clear) {
        followPending = pending;
        // The pending flag is set either way. The current source is cleared only if it is the
        // follow source.
        if (clear && userSource == SOURCE_FOLLOW) {
            userSource = SOURCE_NONE;
        }
    }

    public static void applyFollowSource() {
        // The pending flag is consumed here, so a second call without a new setFollowSource leaves
        // the source unchanged.
        if (followPending) {
            followPending = false;
            userSource = SOURCE_FOLLOW;
        }
    }

    public static void setTabSource() {
        userSource = SOURCE_TAB;
    }

    public static void clearTabSource() {
        setOrClear(false, SOURCE_TAB);
    }

    /**
     * 切换首页tab时，上一个tab设置的来源失效
     */
    public static void onTabSelected(int tabPos) {
        // Reselecting the current tab keeps the source.
        if (tabPos != currentTab) {
            currentTab = tabPos;
            userSource = SOURCE_NONE;
            followPending = false;
        }
    }

    public static void updateSource(int position, int type, int tabIndex) {
        // For example, type 2, tabIndex 1 and position 3 give 213. The digits stay apart only
        // while tabIndex and position are 0 to 9, and type 0 with tabIndex 0 overlaps the
        // constants 1 to 5.
        userSource = type * 100 + tabIndex * 10 + position;
    }

    /**
     * set true overwrites the source. set false clears it only when it equals this source.
     */
    private static void setOrClear(boolean set, int source) {
        if (set) {
            userSource = source;
        } else if (userSource == source) {
            userSource = SOURCE_NONE;
        }
    }
}
