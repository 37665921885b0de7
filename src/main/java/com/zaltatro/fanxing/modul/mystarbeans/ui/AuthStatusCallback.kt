package com.zaltatro.fanxing.modul.mystarbeans.ui

import android.content.Context
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringResponseCallback
import org.json.JSONObject

/**
 * The user's real-name state (AuthStatusProtocol): while the user is not verified (any status but
 * 2), the real-name prompt is shown, as often a day as the settings allow.
 */
class AuthStatusCallback(
    private val context: Context,
    private val cancelListener: AuthDialogHelper.AuthCancelListener?
) : StringResponseCallback() {

    override fun onSuccess(response: String?) {
        val status = try {
            JSONObject(response ?: return).optInt("status")
        } catch (e: Exception) {
            return
        }
        if (status != STATUS_VERIFIED && AuthDialogHelper.shouldShowAuthPrompt()) {
            AuthDialogHelper.showRealNameDialog(context, cancelListener)
        }
    }

    private companion object {
        const val STATUS_VERIFIED = 2
    }
}
