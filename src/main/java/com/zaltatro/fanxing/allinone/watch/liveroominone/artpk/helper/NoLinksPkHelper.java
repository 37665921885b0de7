/*
 * Static checks for a no-links PK: whether the feature applies in the current room, whether a PK
 * record is valid, and whether a given id matches the room's current record. The record comes from
 * the mobile cache or from LiveRoomConfig, depending on isMobile. shouldShowVote combines the
 * feature check with the id match.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.NoLinksPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

public class NoLinksPkHelper {
    public static boolean isNoLinksPkEnabled() {
        // Off while the room is linking mic or multi-linking, even when the app switch is on.
        return AppConstants.isNoLinksPkEnabled() && !LiveRoomConfig.isLinkingMic() && !LiveRoomConfig.isMultiLinking();
    }

    public static boolean isValidNoLinksPk(NoLinksPkInfo pkInfo) {
        // A null record fails; otherwise the record needs both moduleId 8 and a non-zero id.
        return pkInfo != null && pkInfo.moduleId == 8 && pkInfo.id != 0;
    }

    public static boolean isPkStageString(String stage) {
        return !TextUtils.isEmpty(stage) && TextUtils.equals(stage, "pk");
    }

    public static boolean isNoLinksPkIdMatch(boolean isMobile, int targetId) {
        NoLinksPkInfo pkInfo;
        if (isMobile) {
            pkInfo = MobileLiveStaticCache.getNoLinksPkInfo();
        } else {
            pkInfo = LiveRoomConfig.getNoLinksPkInfo();
        }
        // False when the chosen source has no cached record.
        return pkInfo != null && pkInfo.id == targetId;
    }
    public static void logDebug(String data) {
    }
    public static void logInfo(String data) {
    }
    public static void logError(String data) {
    }

    /** A no-links PK's vote shows when it is the room's current no-links PK. */
    public static boolean shouldShowVote(boolean isMobile, int pkId) {
        return isNoLinksPkEnabled() && isNoLinksPkIdMatch(isMobile, pkId);
    }
}
