package com.zaltatro.fanxing.allinone.watch.liveroominone.useraction;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FxNavigator;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;

/**
 * The actions of the user panel on the user it shows (by id and name): the user's actions of the
 * room's user card, its home page (primary) and its report (secondary).
 */
public final class UserActionHelper {

    private UserActionHelper() {
    }

    /** The user's home page. */
    public static void performPrimaryAction(Context context, String userId, String nickName) {
        long id = NumberFormatUtils.parseLong(userId);
        if (id > 0) {
            FxNavigator.openUserHomepage(context, id, 0, false, false);
        }
    }

    /** The user's report page (a report of a user, 1, as the user card's). */
    public static void performSecondaryAction(Context context, String userId, String nickName) {
        long id = NumberFormatUtils.parseLong(userId);
        if (id > 0) {
            FxNavigator.openReportPage(context, id, 1);
        }
    }
}
