/*
 * Builds the text that explains blocking; the settings path it names depends on the host AppEnv
 * reports.
 */
package com.zaltatro.fanxing.allinone.watch.blacklist.tip

import com.zaltatro.fanxing.allinone.AppEnv

class BlacklistTips {
    companion object {
        fun getTipText(): String {
            // Checks run in order, so the message-settings host wins when both checks are true.
            val path = if (AppEnv.isMessageSettingsHost()) "设置-消息设置-黑名单"
            else if (AppEnv.isLiveTabHost()) "直播-我的-设置-隐私设置-黑名单"
            else "隐私中心-隐私管理-其他设置"
            return "拉黑后将不会收到对方发来的消息。可在\"$path\"中解除。"
        }

        /**
         * Returns the same text as getTipText, as getConfirmMessage also does.
         */
        fun getTips(): String = getTipText()

        fun getConfirmMessage(): String = getTipText()
    }
}
