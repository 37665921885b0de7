/*
 * Keeps an in-memory on/off flag for the limited-gift feature and, through SpHelper, a flag per
 * user and activity telling whether the result dialog was shown. The in-memory flag starts as true
 * in each process; the per-activity flag is read and written only while logged in.
 */
package com.zaltatro.fanxing.allinone.watch.gift.limit

import android.content.Context
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.utils.SpHelper

class LimitGiftSwitch {

    companion object {
        private var enabled = true

        fun setEnabled(enable: Boolean) {
            enabled = enable
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun isDialogShown(activityId: String): Boolean {
            // Logged out returns false without reading; otherwise the stored value is returned,
            // and true when nothing is stored for this key.
            if (!UserSession.isLogin()) return false

            return SpHelper.get(
                AppFacade.getApplication() as Context,
                dialogShownKey(activityId),
                true
            ) as Boolean
        }

        fun setDialogShown(activityId: String, value: Boolean) {
            // Writes nothing when logged out, so no key is ever written for a logged-out user.
            if (!UserSession.isLogin()) return
            SpHelper.put(AppFacade.getApplication() as Context, dialogShownKey(activityId), value)
        }

        // Preference key per logged-in user and activity
        fun dialogShownKey(activityId: String): String {
            // For example, user 42 and activity a1 give key_is_show_dialog_42_a1.
            val kuGouId = UserSession.getKugouId()
            return "key_is_show_dialog_${kuGouId}_$activityId"
        }
    }
}
