package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.app.Dialog
import android.content.Context
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard

object KuCardUtil {
    /**
     * True only when viewNum has reached the card's viewNum. A null card or a null card viewNum
     * gives false.
     */
    fun doViewNumState(data: KuCard?, viewNum: Int) = data?.viewNum?.let { viewNum >= it } ?: false
    fun isViewNumReached(data: KuCard?, viewNum: Int) = doViewNumState(data, viewNum)
    fun getRoomLayoutType() = if (LiveRoomConfig.isRoomLayoutTypeOne()) 1 else 2

    /**
     * This reads true until descShowedFirst() writes false under the same key, so the first check
     * on a fresh install reports true.
     */
    fun isDescShowedFirst() = SpHelper.get(AppFacade.getApplication(), "KEY_KU_CARD_DESC_FIRST_SHOWED", true) as Boolean

    fun descShowedFirst() = SpHelper.put(AppFacade.getApplication(), "KEY_KU_CARD_DESC_FIRST_SHOWED", false)

    @Retention(AnnotationRetention.SOURCE)
    annotation class HISTORY_STATE {
        companion object {

            const val STATE_1 = 0x01

            const val STATE_2 = 0x02

            const val STATE_3 = 0x03
        }
    }

    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showToast(context: Context, message: String) {
        val offsetY = DisplayUtils.dpToPx(context, 100F)
        FxToast.show(context, message, 0, 0, 0, offsetY, 0, null)

    }
}
