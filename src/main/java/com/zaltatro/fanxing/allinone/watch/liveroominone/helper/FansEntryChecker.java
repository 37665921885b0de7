/*
 * Holds one shared set of flags that decide whether the fans entry is shown in a live room.
 * updateForRoomMode clears the flags, then sets the entry switch from the room mode, but only when
 * the room entity belongs to the current room. checkFansCardEntry runs a chain of checks in a
 * fixed order and reports the answer once through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 粉丝入场判断逻辑（单例）
 */
public class FansEntryChecker {

    /**
     * Built lazily by getInstance and shared by every caller, so a flag set by one caller is seen
     * by all others.
     */
    private static FansEntryChecker instance;

    // ========== 基础状态 ==========

    /**
     * 入场开关
     */
    public boolean enabled = true;

    /**
     * 判定进行中标志
     */
    private boolean pending = false;

    /**
     * 为 true 时不展示入场
     */
    public boolean blocked = false;

    // ========== 单例 ==========

    private FansEntryChecker() {
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test under the class
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static FansEntryChecker getInstance() {
        if (instance == null) {
            synchronized (FansEntryChecker.class) {
                if (instance == null) {
                    instance = new FansEntryChecker();
                }
            }
        }
        return instance;
    }

    // ========== Getter / Setter ==========

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    // ========== 生命周期 ==========

    /**
     * 房间模式变化时更新基础状态
     */
    public void updateForRoomMode(int roomMode) {
        // Resetting first means an early return below still leaves enabled true and both flags
        // cleared.
        reset();

        // The mode is applied only when the entity's enter room id equals the current room id; an
        // entity for room 100 while the current room is 200 keeps the defaults.
        if (LiveRoomConfig.getRoomEntity() == null || LiveRoomConfig.getRoomEntity().getEnterRoomId() != LiveRoomConfig.getRoomId()) {
            return;
        }

        // 模式 2 时关闭入场，其余模式开启
        if (roomMode != 2) {
            enabled = true;
        } else {
            enabled = false;
        }

    }

    /**
     * 重置所有判定状态
     */
    public void reset() {
        enabled = true;
        pending = false;
        blocked = false;
    }

    // ========== 判定逻辑 ==========

    /**
     * 通用的入场判断逻辑
     *
     * @param forceRefresh 是否强制刷新
     * @param callback     判断结果回调
     */
    public void checkFansCardEntry(boolean forceRefresh, ResultCallback callback) {
        // 功能未启用
        if (!AppConfig2.isFansCardEnabled()) {
            // Each failed check reports false and returns, so a non-null callback gets exactly one
            // answer per call; a null callback drops the result.
            if (callback != null) callback.onResult(false);
            return;
        }

        // 强制刷新时不展示
        if (forceRefresh) {
            if (callback != null) callback.onResult(false);
            return;
        }

        if (blocked) {
            if (callback != null) callback.onResult(false);
            return;
        }

        // The list page type must equal fxhm or fxofficial, ignoring case, so FXHM passes; a null
        // type fails.
        if (LiveRoomConfig.getRoomEntity() == null || (!"fxhm".equalsIgnoreCase(LiveRoomConfig.getRoomEntity().getListPageType())  && !"fxofficial".equalsIgnoreCase(LiveRoomConfig.getRoomEntity().getListPageType()))) {
            if (callback != null) callback.onResult(false);
            return;
        }

        if (LiveRoomConfig.isEntryBlocked()) {
            if (callback != null) callback.onResult(false);
            return;
        }

        // 条件均满足，展示
        if (callback != null) callback.onResult(true);
    }

    /**
     * 回调接口
     */
    public interface ResultCallback {
        /**
         * true only when every check above passed.
         */
        void onResult(boolean show);
    }
}
