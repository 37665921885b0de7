/*
 * Shows a dialog for cancelling a game and reports its closing to the caller's Handler.Callback as
 * message 1. showCancelDialog inflates the layout, sizes the window through applyDialogLayout and
 * shows it. The close button, the confirm button, back/outside cancel and releaseDialog all end in
 * dismiss, so each of them sends the same message. Each call builds a new Dialog and stores it in
 * the field that the buttons and releaseDialog read.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import kotlin.math.roundToInt

/**
 * 取消游戏弹窗的delegate
 */
class CancelGameDialogDelegate(
    activity: Activity,
    private val callback: Handler.Callback?
) : MessageFactory(activity) {

    /**
     * Holds the most recently shown dialog; the button listeners read this field when clicked,
     * after the assignment has completed.
     */
    private var dialog: Dialog? = null

    /**
     * 显示取消游戏dialog
     */
    fun showCancelDialog(mpCancelGame: MPCoverDialogEntity.MPCancelGame) {
        // If the activity is invalid, no dialog is created and no cancel message is ever sent.
        if (isActivityInvalid) {
            return
        }

        dialog = Dialog(activity, R.style.common_dialog).apply {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.cancel_game_dialog, null, false)
            dialogView.run {
                findViewById<View>(R.id.cancel_game_close).setOnClickListener {
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                }
                findViewById<View>(R.id.cancel_game_confirm).setOnClickListener {
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                }
            }
            // Both buttons only dismiss; neither sends a message itself.
            setContentView(dialogView)
            applyDialogLayout(this)
            setCancelable(true)
            // Every dismissal, whatever its cause, goes through here, so the callback gets exactly
            // one message 1 per shown dialog.
            setOnDismissListener {
                dispatchCancelEvent()
            }
            show()
        }
    }

    /**
     * 执行取消事件
     */
    private fun dispatchCancelEvent() {
        callback?.handleMessage(createMessage(1))
    }

    /**
     * 通用dialog尺寸设置
     */
    private fun applyDialogLayout(dialog: Dialog) {
        val resources = activity.resources
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        dialog.window?.run {
            val params = attributes
            if (isPortrait) {
                // Portrait width is 76.4% of the screen, e.g. 1080 px × 0.764 = 825.12, rounded to
                // 825 px.
                params.width = (DisplayUtils.getScreenWidth(activity) * 0.764f).roundToInt()
            } else {
                // Landscape uses a fixed 550 dp instead of a screen fraction.
                params.width = DisplayUtils.dp2px(context, 550f)
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun releaseDialog() {
        super.releaseDialog()
        // Dismissing here also fires the dismiss listener, so releasing a visible dialog still
        // dispatches message 1.
        dialog?.run {
            if (isShowing) dismiss()
        }
    }

}
