/*
 * Turns a gift-success push into one chat line, shown only when the push names the room the viewer
 * is in, which getCurrentRoomId supplies. If the star is someone other than the logged-in user,
 * the button text is appended and styled as a rounded, 11dp, clickable badge. A tap on the badge
 * reports a statistic and then either shows a tip or calls HongbaoEntryHelper.open. setHighlight
 * only swaps the background and text color, independent of binding.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.resources.ResourceIds.ColorRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.DrawableRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.StringRes
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.HongbaoEntryHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoundBackgroundSpan
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseMsgViewHolder
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager

class GiftSuccessViewHolder(itemView:View) : BaseMsgViewHolder(itemView) {

    private val contentView: TextView? = itemView.findViewById(IdRes.send_gift_suc_content)

    override fun setHighlight(isSelected: Boolean) {
        if (isSelected) {
            itemView.setBackgroundResource(DrawableRes.chat_item_bg_highlight)
            contentView?.setTextColor(itemView.context.resources.getColor(ColorRes.chat_content_highlight))
        } else {
            itemView.setBackgroundResource(DrawableRes.chat_item_bg)
            contentView?.setTextColor(itemView.context.resources.getColor(ColorRes.chat_content))
        }
    }

    /**
     * Any early return below leaves the TextView untouched, so the row keeps whatever text and
     * spans it showed before.
     */
    fun bindGiftSuccess(msg: NewYearCollectionManager.SendGiftSucPushMsg?, isStar: Boolean) {
        val content = msg?.content ?: return
        val baseMsg = content.msg
        val buttonMsg = content.buttonMsg
        val buttonRoomId = content.roomId
        val starKugouId = content.starKugouId
        if (buttonRoomId == null) return
        val currentRoomId = getCurrentRoomId()
        // The push is shown only in the room it names: with roomId 1001 and a current room of
        // 1002, nothing is bound, and a null current room also stops here.
        if (currentRoomId == null || buttonRoomId != currentRoomId) return
        if (baseMsg.isNullOrBlank()) return
        val sb = StringBuilder(baseMsg)
        // -1 means no button; otherwise it is the offset where buttonMsg starts, e.g. a
        // 7-character baseMsg gives buttonStart 7 and the badge spans from 7 to the end.
        var buttonStart = -1
        // The button is skipped when the star id is unknown, when it equals the logged-in user's
        // kugou id, or when buttonMsg is empty or blank.
        if (starKugouId != null &&
            starKugouId != UserSession.getKugouId() &&
            !buttonMsg.isNullOrBlank()
        ) {
            buttonStart = sb.length
            sb.append(buttonMsg)
        }
        val span = SpannableStringBuilder(sb.toString())
        // 红包链接
        if (buttonStart >= 0) {
            // isStar swaps the pair: highlight fill with contrast text for the star, contrast fill
            // with button text color otherwise.
            val schemeColor = if (isStar) {
                ColorRes.chat_button_highlight
            } else {
                ColorRes.chat_contrast
            }
            val textColor = if (isStar) {
                ColorRes.chat_contrast
            } else {
                ColorRes.chat_button_text
            }
            val resources = itemView.context.resources
            // Receives the fill color, 7dp converted to pixels, the text color and false, in that
            // order.
            val schemeSpan = RoundBackgroundSpan(
                resources.getColor(schemeColor),
                DisplayUtils.dip2px(itemView.context, 7.0f),
                resources.getColor(textColor),
                false
            )
            // The spans cover the same range, from buttonStart to the end of the text; the size
            // span sets the 11dp text that the round background measures and draws.
            span.setSpan(
                AbsoluteSizeSpan(DisplayUtils.dip2px(itemView.context, 11.0f)), buttonStart, span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                schemeSpan, buttonStart, span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // ClickThrottle.canClick gates the whole handler, so a throttled tap neither reports
            // the event nor opens anything; the disabled check runs on each tap, not at bind time.
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (ClickThrottle.canClick()) {
                            StatisticsReporter.onEvent(itemView.context, "fx_virtual_goods_User_Talk_hongbao_click", NftStatistics.buildStatParams())
                            if (LiveRoomConfig.isHongbaoEntryDisabled()) {
                                FxToast.show(
                                    itemView.context,
                                    StringRes.hongbao_unavailable_tip, 0
                                )
                            } else {
                                HongbaoEntryHelper.open()
                            }
                        }
                    }
                },
                buttonStart, span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what passes taps to the ClickableSpan; it is set on every bind,
        // even when no badge was added.
        contentView?.movementMethod = LinkMovementMethod()
        contentView?.text = span
    }

    /**
     * In an official channel room the id comes from OfficialChannelManager and is null when it has
     * no current room; elsewhere LiveRoomConfig's room id is converted to Long.
     */
    private fun getCurrentRoomId(): Long? {
        return if (LiveRoomConfig.isOfficialChannelRoom()) {
            OfficialChannelManager.getCurrentRoom()?.roomId
        } else {
            LiveRoomConfig.getRoomId().toLong()
        }
    }

}
