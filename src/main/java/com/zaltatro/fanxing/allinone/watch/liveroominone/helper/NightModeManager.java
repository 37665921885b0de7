/*
 * Keeps the night mode state as a lazily created singleton. The constructor loads the flag and a
 * session id from SpUtils storage. While no session id is stored and the user has not set a mode,
 * isNightMode overwrites the in-memory flag from server config. A lock forces night on and makes
 * setNightMode ignore calls. setNightMode persists the change, makes a new id when switching on
 * and reports the switch. installLayoutFactory attaches a layout factory that
 * refreshNightModeViews later refreshes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.tracking.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.NightModeLayoutFactory;

import java.util.UUID;

/**
 * 夜间模式管理类
 */
public class NightModeManager {

    //是否是夜间模式
    private boolean nightMode;
    //开启夜间模式时生成的标识
    private String nightModeUuid;
    //夜间模式布局工厂
    private NightModeLayoutFactory nightModeFactory;
    // 锁定状态：锁定时不允许修改夜间模式
    private boolean nightModeLocked;

    /**
     * Stores a one-way flag; once it is true, canFollowServerMode returns false and the server
     * value stops overriding nightMode.
     */
    public void markUserSetMode() {
        if (isUserSetMode()) {
            return;
        }
        SpUtils.put(AppContext.getContext(), "sp_user_set_mode", true);
    }

    /** The app went to the background: night mode is switched off and unlocked. */
    public void reset() {
        // Clears memory only: the stored flag, the stored id and the user-set flag remain.
        nightMode = false;
        nightModeUuid = null;
        nightModeLocked = false;
    }

    public boolean isUserSetMode() {
        return (boolean) SpUtils.get(AppContext.getContext(), "sp_user_set_mode", false);
    }

    public static NightModeManager getInstance() {
        return InstanceHolder.instance;
    }

    /** Same as {@link #getInstance()}, the name that the more-tab rows call. */
    public static NightModeManager getIntance() {
        return getInstance();
    }

    /**
     * The holder class loads on the first getInstance call, so the constructor runs once, under
     * the JVM's class initialization lock.
     */
    private static class InstanceHolder {
        private static final NightModeManager instance = new NightModeManager();
    }

    private NightModeManager() {
        // On first install nothing is stored, so this gives false and an empty id, which lets the
        // server config drive the mode.
        nightMode = (boolean) SpUtils.get(AppContext.getContext(), "fx_night_mode_is_night", false);
        nightModeUuid = SpUtils.get(AppContext.getContext(), "fx_night_mode_uuid", "");
    }


    /**
     * 安装夜间模式布局工厂
     */
    public void installLayoutFactory(Activity activity) {
        if (AdapterConfig.isNightModeBlocked()) {
            return;
        }
        if (!AppConfig2.isNightModeEnabled()) {
            return;
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // setFactory fails if a factory is already set, so nothing is installed then,
        // nightModeFactory stays null and refreshNightModeViews does nothing.
        if (layoutInflater != null && layoutInflater.getFactory() == null) {
            nightModeFactory = new NightModeLayoutFactory();
            layoutInflater.setFactory(nightModeFactory);
        }
    }

    /**
     * 刷新夜间模式控件
     */
    public void refreshNightModeViews() {
        if (nightModeFactory != null) {
            nightModeFactory.refresh();
        }
    }

    public boolean isNightSkin() {
        return isNightMode();
    }

    /**
     * 判断是否是夜间模式
     */
    public boolean isNightMode() {
        // Each call can replace nightMode with the server value while following is allowed.
        if (canFollowServerMode()) {
            nightMode = AppConfig2.isNightModeFromServer();
        }
        // The lock forces night: nightMode false with the lock on still returns true.
        return nightMode || nightModeLocked;
    }

    /** 日间模式：不是夜间模式 */
    public boolean isDayMode() {
        return !isNightMode();
    }

    /** 浅色（日间）样式，同 {@link #isDayMode()} */
    public boolean isLightMode() {
        return isDayMode();
    }

    /**
     * 是否可用夜间模式
     */
    public boolean isNightModeAvailable() {
        // Also needs a room id above 0, so outside a room this is false.
        return isNightMode() && AppConfig2.isNightModeEnabled() && LiveRoomConfig.getRoomId() > 0;
    }

    /**
     * 是否应用夜间主题
     *
     * @return true：应用夜间主题
     */
    public boolean shouldApplyNightTheme() {
        // Audio-only and recording modes get the night theme even when the day mode is on.
        return isNightMode()
                || LiveRoomConfig.isAudioOnly()
                || LiveRoomConfig.isRecordingMode();
    }

    public void setNightMode(boolean isNightMode) {
        // 锁定状态下不允许修改
        if (nightModeLocked) {
            // While locked the call neither stores nor reports anything.
            return;
        }
        if (nightMode == isNightMode) {
            // Returning on an unchanged value avoids a duplicate stored write and a duplicate
            // switch event.
            return;
        }
        nightMode = isNightMode;
        SpUtils.put(AppContext.getContext(), "fx_night_mode_is_night", isNightMode);
        if (isNightMode) {
            // Each switch to night makes a new id; switching off keeps the last one, so the off
            // event carries the id of the night session it ends. Once an id is stored,
            // canFollowServerMode returns false.
            nightModeUuid = UUID.randomUUID().toString();
            SpUtils.put(AppContext.getContext(), "fx_night_mode_uuid", nightModeUuid);
        }
        // 2 means night and 1 means day.
        StatisticsTracker.onEvent(FAStatisticsKey.fx_night_mode_switch.getKey(), isNightMode ? "2" : "1", nightModeUuid);

    }

    public void reportNightMode() {
        Logger.debug("NightModeManager", "report");
        // Uses the nightMode field directly, without the server refresh or lock that isNightMode
        // applies.
        StatisticsTracker.onEvent(FAStatisticsKey.fx_night_mode.getKey(), nightMode ? "2" : "1", nightModeUuid);
    }

    /** 直播间用纯色背景（夜间模式），不用日间的渐变图 */
    public boolean usePlainBackground() {
        return isNightMode();
    }

    /** 直播中也保留直播间背景（夜间模式锁定时） */
    public boolean keepBackground() {
        return isNightModeLocked();
    }

    /**
     * 设置锁定状态：锁定后只读不可改
     */
    public void setNightModeLocked(boolean locked) {
        nightModeLocked = locked;
    }

    /**
     * 当前是否处于锁定状态
     */
    public boolean isNightModeLocked() {
        return nightModeLocked;
    }

    /**
     * 是否可以将服务器配置作为夜间模式
     */
    private boolean canFollowServerMode() {
        // Reads storage rather than the field, so an id stored by an earlier run also counts.
        String uuid = SpUtils.get(AppContext.getContext(), "fx_night_mode_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            Logger.debug("xyz-config", "UUID不为空 设置过");
            return false;
        }

        // 用户主动设置过夜间/日间模式后，不跟随服务器配置覆盖
        if (isUserSetMode()) {
            Logger.debug("xyz-config", "用户设置过，不跟随服务器");
            return false;
        }

        return true;
    }

}
