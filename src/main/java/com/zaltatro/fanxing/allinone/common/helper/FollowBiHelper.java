/*
 * Reports follow analytics events and keeps two in-memory records of follows tapped while logged
 * out. Each click and success method ends in onEvent, which sends the event with the source, the
 * auto flag as 1 or 0 and p3 as text. reportFollowClick(source, roomId) stores a "source#roomId"
 * key that shouldShowFollowTip later removes. savePendingFollow stores one target per source that
 * checkPendingFollow later removes, so each record answers true at most once.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 关注的埋点：点击关注与关注成功，p1 来源，p2 是否自动关注（1/0），p3 附加信息（JSON）。
 * 各页面用过的几种写法（report、reportFollowClick、onFollowClick…）都记到同样的两个事件。
 */
public class FollowBiHelper {

    public static final String EVENT_FOLLOW_CLICK = "fx_follow_click";
    public static final String EVENT_FOLLOW_SUCCESS = "fx_follow_success";
    /**
     * Sent by reportUnloggedFollow with the user id as its number. The next event is sent by
     * reportLoginRequired with the fan count; neither goes through onEvent.
     */
    public static final String EVENT_FOLLOW_UNLOGGED = "fx_follow_unlogged_click";
    public static final String EVENT_FOLLOW_LOGIN_REQUIRED = "fx_follow_login_required";

    /**
     * One shared Gson instance serves every toJson call.
     */
    private static final Gson GSON = new Gson();

    /** 未登录时点了关注、登录回来后待补关注的“来源#房间” */
    private static final Set<String> tippedKeys = new HashSet<>();

    /** 未登录时点了关注、等登录后补关注的对象：来源 -> 对方id */
    private static final Map<String, Long> pendingFollows = new HashMap<>();

    /**
     * Protected so the alias subclasses can extend the class; every member is static, so no
     * instance is needed.
     */
    protected FollowBiHelper() {
    }

    /**
     * Null becomes "". A String passes through unchanged, so the text "123" stays 123 rather than
     * becoming the JSON string "\"123\"". Any other object is serialised by Gson.
     */
    private static String toJson(Object p3) {
        if (p3 == null) {
            return "";
        }
        return p3 instanceof String ? (String) p3 : GSON.toJson(p3);
    }

    private static void onEvent(String eventId, String source, boolean auto, Object p3) {
        StatisticsReporter.onEvent(BaseContextHolder.getContext(), eventId, source, auto ? 1 : 0, toJson(p3));
    }

    // ---- 点击关注 ----

    public static void onFollowClick(String source, boolean auto, Object p3) {
        onEvent(EVENT_FOLLOW_CLICK, source, auto, p3);
    }

    public static void reportFollowClick(String source, boolean auto, Object p3) {
        onFollowClick(source, auto, p3);
    }

    public static void report(String source, boolean auto, Object p3) {
        onFollowClick(source, auto, p3);
    }

    /** 未登录时点了关注（去登录），p3 为所在房间；记下“来源#房间”，登录回来后由 shouldShowFollowTip 取走 */
    public static void reportFollowClick(String source, long roomId) {
        // The room id goes out as p3 text, with auto always false.
        onFollowClick(source, false, String.valueOf(roomId));
        // HashSet is not thread-safe, so each add and remove locks on the set. Adding the same key
        // twice keeps one entry, which a single later check consumes.
        synchronized (tippedKeys) {
            tippedKeys.add(source + "#" + roomId);
        }
    }

    public static void reportUnloggedFollow(String source, long userId) {
        StatisticsReporter.onEvent(BaseContextHolder.getContext(), EVENT_FOLLOW_UNLOGGED, source, userId);
    }

    public static void reportLoginClick(String source, long roomId) {
        reportFollowClick(source, roomId);
    }

    public static void recordLoginSource(String source, long roomId) {
        reportFollowClick(source, roomId);
    }

    /** 需要先登录才能关注，count 为对方的粉丝数 */
    public static void reportLoginRequired(String source, int count) {
        StatisticsReporter.onEvent(BaseContextHolder.getContext(), EVENT_FOLLOW_LOGIN_REQUIRED, source, count);
    }

    // ---- 登录后补关注 ----

    /** 未登录时点了关注：记下对象，登录回来后由 checkPendingFollow 决定是否自动关注 */
    public static void savePendingFollow(String source, long targetId) {
        // put replaces an earlier target for the same source. After savePendingFollow("a", 5) and
        // then ("a", 7), only 7 is kept, and checking 5 returns false.
        synchronized (pendingFollows) {
            pendingFollows.put(source, targetId);
        }
    }

    public static void recordRemind(String source, long targetId) {
        savePendingFollow(source, targetId);
    }

    public static void onLoginRequired(String source, long targetId) {
        // The event is reported first, then the target is stored for the check after login.
        reportUnloggedFollow(source, targetId);
        savePendingFollow(source, targetId);
    }

    /**
     * 该来源记下的待关注对象是否就是 targetId 且还没关注；无论结果如何，记录都被取走
     */
    public static boolean checkPendingFollow(String source, long targetId, boolean followed) {
        Long pending;
        synchronized (pendingFollows) {
            // The entry is removed before the comparison, so it is gone whether or not the check
            // passes.
            pending = pendingFollows.remove(source);
        }
        // The Long is unboxed for the == comparison; the null check comes first. With pending 7,
        // target 7 and followed false the result is true; a second call finds null and returns
        // false. A target of 0 or less never passes.
        return pending != null && pending == targetId && targetId > 0 && !followed;
    }

    public static boolean checkRemind(String source, long targetId, boolean followed) {
        return checkPendingFollow(source, targetId, followed);
    }

    public static boolean shouldAutoFollow(String source, long targetId, boolean followed) {
        return checkPendingFollow(source, targetId, followed);
    }

    // ---- 关注成功 ----

    public static void onFollowSuccess(String source, boolean auto, Object p3) {
        onEvent(EVENT_FOLLOW_SUCCESS, source, auto, p3);
    }

    public static void reportFollowSuccess(String source, boolean auto, Object p3) {
        onFollowSuccess(source, auto, p3);
    }

    public static void reportFollow(String source, boolean auto, Object p3) {
        onFollowSuccess(source, auto, p3);
    }

    /**
     * 登录回来后补关注：未要求隐藏时，仅当该来源在该房间未登录时点过关注才为 true，记录随之取走
     */
    public static boolean shouldShowFollowGuide(String source, long roomId, boolean hidePush) {
        return shouldShowFollowTip(source, roomId, hidePush);
    }

    public static boolean shouldShowFollowTip(String source, long roomId, boolean hidePush) {
        // Returns before the remove, so a hidden call leaves the key for a later call.
        if (hidePush) {
            return false;
        }
        synchronized (tippedKeys) {
            // remove is true only when the key was present, so each recorded key gives true once.
            return tippedKeys.remove(source + "#" + roomId);
        }
    }
}
