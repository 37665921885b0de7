/*
 * Decides whether the art PK countdown effects apply to the current room and builds a lightning
 * frame animation. The isMasterRoom flag picks the state source in every check:
 * MobileLiveStaticCache when true, LiveRoomConfig when false. isArtPkEnabled gates both
 * time-window checks. Each check then rereads the ArtPkInfo from RoomStateHelper and needs stage
 * "pk" plus a remaining-seconds value inside a window set by the static limits. Those limits are
 * read once, when the class loads.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.resource.ResourceManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

public class ArtPkStateChecker {

    public static int stageTimeBase; // PK阶段基准时长
    /**
     * The initializer also assigns stageTimeBase, so both fields come from one AppConstants read
     * at class load, and later config changes are not seen. With a base of 30, stageTimeLimit is
     * 35.
     */
    public static int stageTimeLimit = (stageTimeBase = AppConstants.getArtPkCountdownTime()) + 5; // PK阶段时长上限
    public static int countdownLimit = 10;


    public static boolean isArtPkEnabled(boolean isMasterRoom) {
        // When isMasterRoom is true, the general switch and the star-side switch must both be on;
        // otherwise only the general switch counts.
        boolean deliverOpen = isMasterRoom ? (AppConstants.isArtPkCountdownEnabled() && AppConstants.isArtPkCountdownEnabledForStar()) : AppConstants.isArtPkCountdownEnabled();
        boolean isRoomPk157 = isMasterRoom ? MobileLiveStaticCache.isInArtPk() : LiveRoomConfig.isInArtPk();
        boolean isRoomPkFinished = isMasterRoom ? MobileLiveStaticCache.isArtPkFinished() : LiveRoomConfig.isArtPkFinished();
        boolean isLinkPk314 = RoomStateHelper.isCrossPk(isMasterRoom);
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isMasterRoom);
        // A missing ArtPkInfo counts as "not a game-room PK", so on its own it does not block the
        // result.
        boolean isGamePkPk = info != null ? info.isGameLiveRoomPK() : false;
        // All five conditions must hold: switch on, in an art PK, not finished, not a cross PK,
        // not a game-room PK.
        return deliverOpen && isRoomPk157 && !isRoomPkFinished && !isLinkPk314 && !isGamePkPk;
    }

    public static boolean isArtPkEndingSoon(boolean isMasterRoom) {
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isMasterRoom);
        if (info == null) {
            return false;
        }
        // Remaining time is duration minus progress. It goes negative once progress passes
        // duration, and isInPkTimeRange then rejects it.
        long remain = info.duration - info.progress;
        return isInPkTimeRange(isMasterRoom, remain);
    }

    public static boolean isInPkTimeRange(boolean isMasterRoom, long remainingSeconds) {
        if (!isArtPkEnabled(isMasterRoom)) {
            return false;
        }
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isMasterRoom);
        if (info == null) {
            return false;
        }
        // With stageTimeBase 30, remaining values 0 through 30 inclusive pass, while 31 or -1
        // fail.
        return "pk".equals(info.stage) && remainingSeconds >= 0 && remainingSeconds <= stageTimeBase;
    }

    /** The PK's time left now (its length less its progress) is in its final window. */
    public static boolean isInPkFinalWindow(boolean isMasterRoom) {
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isMasterRoom);
        return info != null && isInPkFinalWindow(isMasterRoom, info.duration - info.progress);
    }

    // 判断剩余时长是否处于(stageTimeLimit-2, stageTimeLimit]
    public static boolean isInPkFinalWindow(boolean isMasterRoom, long remainingSeconds) {
        if (!isArtPkEnabled(isMasterRoom)) {
            return false;
        }
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isMasterRoom);
        if (info == null) {
            return false;
        }
        // With stageTimeLimit 35 the lower bound is exclusive, so only whole-second values 34 and
        // 35 pass and 33 fails.
        return "pk".equals(info.stage)
                && remainingSeconds > (stageTimeLimit - 2)
                && remainingSeconds <= stageTimeLimit;
    }

    public static AnimationDrawable createLightingAnimation(Context context) {
        if (context == null) {
            return null;
        }
        AnimationDrawable animation = new AnimationDrawable();
        // Tries frames "lighting_1" to "lighting_20" and skips any the ResourceManager cannot
        // find, at 100 ms each, so up to 2 seconds. If no frame is found, it returns an animation
        // with no frames, not null.
        for (int i = 1; i <= 20; i++) {
            Drawable drawable = ResourceManager.getInstance(context).getDrawable("lighting_" + i);
            if (drawable != null) {
                animation.addFrame(drawable, 100);
            }
        }
        return animation;
    }

}
