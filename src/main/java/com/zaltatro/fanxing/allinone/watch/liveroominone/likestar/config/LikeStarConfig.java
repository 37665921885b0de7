/*
 * Decides whether the like-star feature applies to the current viewer and room, and supplies its
 * numeric tuning values. Room and login checks ask LiveRoomConfig and UserSession on every call.
 * The switches and numbers are read from AppConstants on the first getter call and then kept in
 * static fields for the rest of the process.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class LikeStarConfig {
    /**
     * Both switches start true, but every getter runs loadConfig first, so callers never see these
     * initial values.
     */
    private static boolean sDoubleTap = true;
    private static boolean sSingleTap = true;
    private static int sBatchSize;
    private static int sDelayMillis;
    private static int sRetryCount;
    private static int sMaxBatch;

    //是否已加载配置
    private static boolean sHasLoadedConfigs;

    /**
     * True only when the double-tap switch is on (which already requires Android M) and the room
     * is none of the three types that isLikeStarRoomAllowed excludes.
     */
    public static boolean isLikeStarAvailable() {
        //开关控制
        if (!isLikeStarEnabled()) {
            return false;
        }
        //房间类型
        return isLikeStarRoomAllowed();
    }

    public static boolean isEnabled() {
        return isLikeStarAvailable();
    }

    /** The viewer can double-tap for the star here (logged in, in a room that takes it). */
    public static boolean canInteract() {
        return isLikeStarDeviceSupported();
    }

    public static boolean isLikeStarRoomAllowed() {
        return !LiveRoomConfig.isOfficialChannelRoom() && !LiveRoomConfig.isKgLiveRoom() &&
                !LiveRoomConfig.isSpecialRoomType();
    }

    public static boolean isLikeStarDeviceSupported() {
        return UserSession.isLogin() && LiveRoomConfig.isLikeStarRoomSupported();
    }

    private static void loadConfig() {
        // This guard makes the AppConstants reads happen once, so later config changes are not
        // picked up.
        if (sHasLoadedConfigs) {
            return;
        }
        // Double tap counts as off below API 23 even when the remote switch is on.
        sDoubleTap = AppConstants.getLikeStarDoubleTapSwitch() && isAndroidMOrAbove();
        sSingleTap = AppConstants.getLikeStarSingleTapSwitch();
        // Example: a batch size config of -1 becomes 20, while 0 stays 0, because only negative
        // values fall back to the default.
        sBatchSize = valueOrDefault(AppConstants.getLikeStarBatchSizeConfig(), 20);
        sDelayMillis = valueOrDefault(AppConstants.getLikeStarDelayConfig(), 200);
        sRetryCount = valueOrDefault(AppConstants.getLikeStarRetryConfig(), 3);
        sMaxBatch = valueOrDefault(AppConstants.getLikeStarMaxBatchConfig(), 10);
        sHasLoadedConfigs = true;
    }

    /**
     * M及以上系统
     */
    private static boolean isAndroidMOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLikeStarEnabled() {
        loadConfig();
        return sDoubleTap;
    }

    public static boolean isSingleTapEnabled() {
        loadConfig();
        return sSingleTap;
    }

    public static int getBatchSize() {
        loadConfig();
        return sBatchSize;
    }

    public static int getDelayMillis() {
        loadConfig();
        return sDelayMillis;
    }

    public static int getRetryCount() {
        loadConfig();
        return sRetryCount;
    }

    public static int getMaxBatch() {
        loadConfig();
        return sMaxBatch;
    }

    //配置值为负时使用默认值
    private static int valueOrDefault(int value, int defaultValue) {
        return value < 0 ? defaultValue : value;
    }
}
