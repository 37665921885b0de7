/*
 * Helpers for the real-name verification prompt. checkAuthStatus passes the status request result
 * to AuthStatusCallback. shouldShowAuthPrompt limits how many times a day the prompt may appear,
 * and showRealNameDialog shows a confirm dialog whose OK button starts verification. The daily
 * limit uses a counter in the auth_status SharedPreferences, keyed by the user's kugouId followed
 * by today's formatted date. showRealNameDialog raises the counter only when a cancel callback is
 * given. A new date gives a new key, so the count starts again from 0 each day.
 */
package com.zaltatro.fanxing.modul.mystarbeans.ui

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.user.protocol.AuthStatusProtocol

/**
 * 实名认证相关工具辅助类
 */
object AuthDialogHelper {

    private const val PREF_NAME = "auth_status"

    // ==================== 实名认证检查 ====================

    /**
     * 检查认证状态
     */
    fun checkAuthStatus(ctx: Context, callback: AuthCancelListener?) {
        AuthStatusProtocol(ctx).request(AuthStatusCallback(ctx, callback))
    }

    // ==================== 提示策略 ====================

    /**
     * 检查是否应该展示认证提示（按当日弹窗次数限制）
     */
    fun shouldShowAuthPrompt(): Boolean {
        val enabled = AppConstants.isAuthPromptEnabled()
        if (!enabled) return false

        val maxCount = AppConstants.getAuthPromptMaxCount()
        val prefs = getAuthPreferences()
        val todayKey = DateUtils.formatDate(System.currentTimeMillis())
        // For user id 123 and date string D the key is "123" + D; a missing key reads as 0.
        val currentCount = prefs.getInt(UserSession.getKugouId().toString() + todayKey, 0)

        // With a maximum of 2, counts 0 and 1 allow the prompt and 2 blocks it; a maximum of 0 or
        // less always blocks it.
        return currentCount < maxCount
    }

    fun getAuthPreferences(): SharedPreferences =
        AccountJumpHelper.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 认证弹窗点击监听（实现 DialogClickListener）
     */
    private class AuthDialogClickListener(
        private val cancelCallback: AuthCancelListener?,
        private val ctx: Context
    ) : DialogCallbacks.DialogClickListener {

        override fun onOKClick(dialog: DialogInterface?) {
            dialog?.dismiss()
            // OK dismisses the dialog and then opens real-name verification; the cancel branch
            // below only notifies the callback.
            AccountJumpHelper.startRealNameAuth(ctx, false, 1, "")
        }

        override fun onCancelClick(dialog: DialogInterface?) {
            cancelCallback?.onCancel()
        }
    }

    /**
     * 显示实名认证提示弹窗
     * @param ctx 上下文
     * @param cancelCallback 暂不认证回调，传入后会自动记录弹窗显示次数
     */
    fun showRealNameDialog(ctx: Context, cancelCallback: AuthCancelListener?) {
        // 记录弹窗显示次数
        if (cancelCallback != null) {
            val prefs = getAuthPreferences()
            val todayKey = DateUtils.formatDate(System.currentTimeMillis())
            val key = UserSession.getKugouId().toString() + todayKey
            val count = prefs.getInt(key, 0)
            // The count goes up before the dialog is shown, so it counts showings, not cancels;
            // apply writes it asynchronously.
            prefs.edit().putInt(key, count + 1).apply()
        }

        DialogUtil.showConfirmDialog(
            ctx, "",
            "为确保您的资金安全，请先进行实名认证",
            "立即认证",
            "暂不认证",
            AuthDialogClickListener(cancelCallback, ctx)
        )
    }

    // ==================== 取消回调接口 ====================

    interface AuthCancelListener {
        fun onCancel()
    }
}
