package com.zaltatro.fanxing.allinone.watch.user;

/**
 * The user whose pages the statistics are about: the last user opened from a dynamic.
 */
public class UserInfoStaticsUtil {

    private static long statsUserId;
    private static int userSource;
    /** Whether the user's page shows the logged-in user. */
    private static boolean self;

    public static void recordUserSource(long userId, int source) {
        statsUserId = userId;
        userSource = source;
    }

    public static void setSelf(boolean isSelf) {
        self = isSelf;
    }

    /** The user's page was shared (or its link copied, its card saved) on the given share platform. */
    public static void reportShare(int platform) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_share",
                getStatsUserId(), self ? 1 : 0, platform);
    }

    /** The user's page showed the user, on the tab of the given statistics type. */
    public static void onPageShow(com.zaltatro.fanxing.allinone.common.user.entity.UserEntity user, boolean isSelf,
                                  int tabType) {
        self = isSelf;
        if (user != null) {
            statsUserId = user.getUserId();
        }
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_page_show",
                getStatsUserId(), isSelf ? 1 : 0, tabType, userSource);
    }

    /** A tab of the user's page was tapped (its statistics type). */
    public static void onTabClick(int tabType) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_tab_click",
                getStatsUserId(), self ? 1 : 0, tabType);
    }

    /** The follow button was tapped: follow true to follow, false to unfollow. */
    public static void onFollowClick(boolean follow, long userId) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent(
                follow ? "fx_userinfo_follow_click" : "fx_userinfo_unfollow_click", userId, userSource);
    }

    /** The follow button showed its state; unfollowed: it offers to follow the user. */
    public static void reportFollowState(boolean unfollowed, long userId) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_follow_state_show",
                userId, unfollowed ? 0 : 1, userSource);
    }

    /** A star's highlight was opened: its statistics are about the star (userId). */
    public static void recordStarVisit(long userId) {
        statsUserId = userId;
    }

    /** A dynamic of the user was left (type "3": a highlight) at position ms of its video. */
    public static void reportDynamicEvent(String type, String dynamicId, long position) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_dynamic_event",
                getStatsUserId(), type, dynamicId, position, userSource);
    }

    /** The user's page closed. */
    public static void reset() {
        statsUserId = 0;
        userSource = 0;
        self = false;
    }

    public static void release() {
        reset();
    }

    /** A song of the user's music tab was played. */
    public static void reportSongPlayClick() {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_song_play_click",
                getStatsUserId(), userSource);
    }

    /** A follow (followed true) or unfollow from the user's page ended well; sessionId names the visit. */
    public static void reportFollowResult(boolean followed, long sessionId) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent(
                followed ? "fx_userinfo_follow_success" : "fx_userinfo_unfollow_success", getStatsUserId(), sessionId);
    }

    public static String getStatsUserId() {
        return String.valueOf(statsUserId);
    }

    /** A work of the user (type "2": a short video) was watched for duration ms. */
    public static void reportPlayDuration(String type, String workId, long duration, String extra, long kugouId) {
        com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter.onEvent("fx_userinfo_play_duration",
                type, workId, duration, extra, kugouId, userSource);
    }
}
