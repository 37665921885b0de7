/*
 * Tracks which page name holds each of three lottery levels in one static map keyed
 * "LOTTERY_PRIORITY_HIGH", "_MIDDLE" or "_LOW". registerActivity and bringToFront place a page by
 * its name; setPriority puts the current top page under a chosen level. matchesTopPriority asks
 * whether a page holds the highest filled level. Each level holds one name, so a later page
 * replaces an earlier one. Only registerActivity and setPriority lock; the readers and removers
 * use the map unlocked.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.lottery;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * 记录各界面的抽奖优先级
 */
public class ActivityPriorityTracker {

    // key是页面属于哪个级别，value是页面名
    public static HashMap<String, String> activityPriorities = new HashMap<>();

    public static synchronized void registerActivity(String activityName) {
        synchronized (activityPriorities) {
            // Names are compared exactly, so callers must pass simple class names; any other name,
            // null included, lands in the LOW slot.
            if (TextUtils.equals(activityName, "LiveRoomInOneActivity")
                    || TextUtils.equals(activityName, "PkLiveRoomActivity")
                    || TextUtils.equals(activityName, "SettingMainActivity")) {
                activityPriorities.put("LOTTERY_PRIORITY_HIGH", activityName);
            } else if (TextUtils.equals(activityName, "MainFrameActivity")) {
                activityPriorities.put("LOTTERY_PRIORITY_MIDDLE", activityName);
            } else {
                activityPriorities.put("LOTTERY_PRIORITY_LOW", activityName);
            }
        }
    }

    /** The page on top takes the given level (a LOTTERY_PRIORITY_* key) for its lottery dialog. */
    public static synchronized void setPriority(String level) {
        android.app.Activity top = com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.getTopActivity();
        if (top != null && level != null) {
            synchronized (activityPriorities) {
                // Stores the simple class name, the same form as the names registerActivity
                // checks.
                activityPriorities.put(level, top.getClass().getSimpleName());
            }
        }
    }

    /** The page comes back to the front: it holds its level again. */
    public static void bringToFront(String activityName) {
        registerActivity(activityName);
    }

    public static boolean paused = false;

    public static void setPaused(boolean pa) {
        paused = pa;
    }

    public static boolean matchesTopPriority(String activityName) {
        String topactivityName = null;
        // HIGH wins over MIDDLE and LOW never counts: with MainFrameActivity at MIDDLE and
        // PkLiveRoomActivity at HIGH, only "PkLiveRoomActivity" matches.
        if (activityPriorities.get("LOTTERY_PRIORITY_HIGH") != null) {
            topactivityName = activityPriorities.get("LOTTERY_PRIORITY_HIGH");
        } else if (activityPriorities.get("LOTTERY_PRIORITY_MIDDLE") != null) {
            topactivityName = activityPriorities.get("LOTTERY_PRIORITY_MIDDLE");
        } else {
            topactivityName = null;
        }
        if (topactivityName != null && activityName != null)
            return TextUtils.equals(activityName, topactivityName);
        return false;
    }

    public static void clearActivities() {
        // The map field is public and not final, hence the null check.
        if (activityPriorities != null) {
            activityPriorities.clear();
        }

    }

    /**
     * A name may be held under more than one level, so every key that holds it is removed.
     */
    public static void removeActivityValue(String activityName) {
        if (activityPriorities == null || activityName == null) {
            return;
        }
        Set<String> keys = activityPriorities.keySet();

        String key = null;
        // The loop keeps only the last matching key; the removeAll below then drops every entry
        // still holding that value.
        for (String temp : keys) {
            if (activityPriorities.get(temp).equals(activityName)) {
                key = temp;
            }
        }

        if (key != null) {
            activityPriorities.remove(key);
        }
        activityPriorities.values().removeAll(Collections.singleton(activityName));
    }

    public static void removeActivity(String activityName) {
        if (activityPriorities != null && activityName != null) {
            // Removes by key, so only a level key such as "LOTTERY_PRIORITY_HIGH" removes an
            // entry.
            activityPriorities.remove(activityName);
        }

    }

}
