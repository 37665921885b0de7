/*
 * Keeps shared state for entering a fans live room and uses a callback to answer whether a fans
 * entry should go ahead. One lazily built instance holds allowEnter, loading and requesting.
 * updateEnterState and reset write these flags, and checkFansEntry reads requesting together with
 * app constants and the current room in LiveRoomConfig. The callback runs synchronously inside
 * checkFansEntry, before it returns.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class FansEntryGuard {
    private static FansEntryGuard instance;
    /**
     * 是否允许fans直播间进入
     */
    public boolean allowEnter = true;
    private boolean loading = false;
    public boolean requesting = false;

    private FansEntryGuard(){
    }

    public static FansEntryGuard getInstance() {
        if (instance == null) {
            synchronized (FansEntryGuard.class) {
                if (instance == null) {
                    instance = new FansEntryGuard();
                }
            }
        }
        return instance;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Clears all three flags first, so loading and requesting always end false. allowEnter becomes
     * false only when a room entity exists, its enter room id equals the current room id and
     * liveStatus is 2; every other case leaves it true from reset.
     */
    public void updateEnterState(int liveStatus) {
        reset();
        if (LiveRoomConfig.getRoomEntity() != null && LiveRoomConfig.getRoomEntity().getEnterRoomId() == LiveRoomConfig.getRoomId()) {
            if (liveStatus != 2) {
                allowEnter = true;
            } else {
                allowEnter = false;
            }
        }
    }

    /**
     * Answers true only when all of these hold: the feature is on, the app type is not one, no
     * channel id is given, no request is in progress, the list page type is fxhm or fxofficial
     * (case ignored) and fans entry is not disabled. Every other case answers false. A null
     * callback is allowed and simply gets nothing.
     */
    public void checkFansEntry(boolean hasChannelId, EntryCallback callback) {
        if (!AppConstants.isFansEntryEnabled() || AdapterBase.isAppTypeOne()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        if (hasChannelId) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        if (requesting) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        if (LiveRoomConfig.getRoomEntity() != null &&
                ("fxhm".equalsIgnoreCase(LiveRoomConfig.getRoomEntity().getListPageType())
                        || "fxofficial".equalsIgnoreCase(LiveRoomConfig.getRoomEntity().getListPageType()))) {
            if (LiveRoomConfig.isFansEntryDisabled()) {
                if (callback != null) {
                    callback.onResult(false);
                }
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    public interface EntryCallback {
        void onResult(boolean realEnter);
    }

    /**
     * Puts the guard back to its starting state: entry allowed, nothing loading, nothing
     * requesting.
     */
    public void reset() {
        allowEnter = true;
        loading = false;
        requesting = false;
    }
}
