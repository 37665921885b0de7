package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * What the viewer's role in the room lets the input panel offer.
 */
public class UserRoleHelper {

    private UserRoleHelper() {
    }

    /** The room is in its restricted mode: the panel shows no tips and no more entrance. */
    public static boolean isRestricted() {
        return LiveRoomConfig.isRestrictedMode();
    }

    /** The more entrance is hidden while the app is in review mode, as the room's more menu is. */
    public static boolean isMoreEntranceHidden() {
        return AppConstants.isReviewMode();
    }
}
