/*
 * Keeps one shared cache of mini-program runtime state: three concurrent key sets (whitelist,
 * blacklist, tracked), per-key elapsed-time totals and per-key counters. Timing works in pairs:
 * startTiming records a start timestamp, and stopTiming or flushTimings adds the elapsed
 * milliseconds to the key's running total, which getDuration then reads. clearLists and resetAll
 * each wipe a different subset of this state.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.env;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

public class MPStateCache {

    /**
     * False by default, so isEnabled returns true until setDisabled(true) is called.
     */
    private boolean disabled = false;

    /**
     * These sets reject null, so the add methods skip null or empty keys, and the check methods
     * return false for them.
     */
    public ConcurrentSkipListSet<String> whitelist = new ConcurrentSkipListSet<>();
    public ConcurrentSkipListSet<String> blacklist = new ConcurrentSkipListSet<>();
    public ConcurrentSkipListSet<String> trackedKeys = new ConcurrentSkipListSet<>();

    private HashMap<String, Integer> durations = new HashMap<>();
    private HashMap<String, Long> startTimes = new HashMap<>();
    private HashMap<String, Integer> counts = new HashMap<>();

    private static final class StateHolder {
        public static final MPStateCache INSTANCE = new MPStateCache();
    }

    public static MPStateCache getInstance() {
        return StateHolder.INSTANCE;
    }

    public void addWhitelist(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.whitelist.add(key);
    }

    public boolean isWhitelisted(String key) {
        return !TextUtils.isEmpty(key) && this.whitelist.contains(key);
    }

    /**
     * Clears only whitelist and trackedKeys; the blacklist is kept here and cleared by resetAll
     * instead.
     */
    public void clearLists() {
        this.whitelist.clear();
        this.trackedKeys.clear();
    }

    public void setDisabled(boolean value) {
        this.disabled = value;
    }

    /**
     * The context is ignored; the result depends only on the disabled flag.
     */
    public boolean isEnabled(Context context) {
        return !this.disabled;
    }

    public void addBlacklist(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.blacklist.add(key);
    }

    public void removeBlacklist(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.blacklist.remove(key);
    }

    public boolean isBlacklisted(String key) {
        return !TextUtils.isEmpty(key) && this.blacklist.contains(key);
    }

    public void addTracked(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.trackedKeys.add(key);
    }

    public boolean isTracked(String key) {
        return !TextUtils.isEmpty(key) && this.trackedKeys.contains(key);
    }

    /**
     * Leaves whitelist and trackedKeys alone. Running timers are dropped without their elapsed
     * time being added, unlike flushTimings.
     */
    public void resetAll() {
        this.counts.clear();
        this.blacklist.clear();
        if (!this.durations.isEmpty()) {
            this.durations.clear();
        }
        if (!this.startTimes.isEmpty()) {
            this.startTimes.clear();
        }
    }

    /**
     * Adds now minus the recorded start to the stored total, clamps a negative interval to zero
     * and narrows the sum to int. For example, a start of 1000, a current time of 1250 and a
     * previous total of 400 give 650. The caller must ensure that the key has a start time,
     * because unboxing a missing one throws; both callers ensure this.
     */
    private void accumulateDuration(String key) {
        int existing = 0;
        Integer prev = this.durations.get(key);
        if (prev != null) {
            existing = prev;
        }
        long elapsed = System.currentTimeMillis() - this.startTimes.get(key);
        this.durations.put(key, (int) (existing + Math.max(0L, elapsed)));
    }

    /**
     * A repeated start before a stop keeps the earlier timestamp, so the interval is not
     * restarted.
     */
    public void startTiming(String key) {
        if (!this.startTimes.containsKey(key)) {
            this.startTimes.put(key, System.currentTimeMillis());
        }
    }

    /**
     * A stop without a start does nothing. Removing the start lets the next startTiming begin a
     * new interval that adds to the same total.
     */
    public void stopTiming(String key) {
        if (!this.startTimes.containsKey(key)) {
            return;
        }
        accumulateDuration(key);
        this.startTimes.remove(key);
    }

    /**
     * Closes every running interval at once and then clears the starts, so no interval is counted
     * twice.
     */
    public void flushTimings() {
        if (this.startTimes.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Long> entry : this.startTimes.entrySet()) {
            accumulateDuration(entry.getKey());
        }
        this.startTimes.clear();
    }

    /**
     * Returns 0 for a key that was never timed.
     */
    public int getDuration(String key) {
        if (!this.durations.containsKey(key)) {
            return 0;
        }
        Integer dur = this.durations.get(key);
        return dur == null ? 0 : dur;
    }

    /**
     * Returns 0 for an empty, null or unknown key.
     */
    public int getCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        Integer cnt = this.counts.get(key);
        return cnt == null ? 0 : cnt;
    }

    public void setCount(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.counts.put(key, value);
    }

    public void removeCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.counts.remove(key);
    }

    /**
     * 1 is MPEnv.TYPE.RELEASE, so every other value returns true.
     */
    public boolean isNonReleaseType(int value) {
        return value != 1;
    }
}
