/*
 * Sends a statistics event for a game progress chat message through StatisticsReporter. The
 * message title is URL-encoded and then Base64-encoded to form the event label, and the current
 * room user id is sent as an extra value; SHOW_EVENT and CLICK_EVENT are the event ids used with
 * it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper

import android.content.Context
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.UrlEncoderUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MPGameProgressChatMsg

import kotlin.jvm.JvmStatic

object JiangshiEventReporter {
    const val SHOW_EVENT = "fx_game_jiangshi_message_show"
    const val CLICK_EVENT = "fx_game_jiangshi_message_click"

    @JvmStatic
    fun onEvent(
        context: Context,
        eventId: String,
        msgContent: MPGameProgressChatMsg.MPGameProgressChatMsgContent?
    ) {
        // The label stays empty when msgContent is null or when either encoding step throws, and
        // the event is still reported in both cases.
        var eventLabel = ""
        if (msgContent != null) {
            try {
                // URL encoding runs first, so the Base64 output is built from the percent-encoded
                // title and not from the raw text.
                eventLabel =
                    Base64Utils.encode(UrlEncoderUtils.encode(msgContent.title))
            } catch (e: Exception) {
            }
        }

        StatisticsReporter.onEvent(
            context,
            eventId,
            eventLabel,
            RoomStateHelper.getUserId().toString()
        )
    }
}
