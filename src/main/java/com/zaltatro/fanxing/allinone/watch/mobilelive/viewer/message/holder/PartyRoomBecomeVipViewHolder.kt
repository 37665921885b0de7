/*
 * Shows a party-room message about becoming a VIP as a tip line with a fixed-label action button.
 * bindData sets the tip text, the colors and the shared VipIntroClickListener. A tap builds an
 * intro page URL with the current room and user and posts it as a GetCommonWebUrlEvent on
 * EventBus2 instead of opening anything itself.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView
import com.zaltatro.fanxing.allinone.resources.ResourceIds.ColorRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.DrawableRes
import com.zaltatro.fanxing.allinone.resources.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomBecomeVipEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders.BaseChatViewHolder

class PartyRoomBecomeVipViewHolder(itemView: View) : BaseChatViewHolder(itemView) {
    /**
     * Declared non-null, so the layout must contain fa_btn or construction fails.
     */
    private val actionButton: FxCornerTextView = itemView.findViewById(IdRes.fa_btn)
    private val tag: String = "PartyRoomBecomeVipViewHolder"

    /**
     * Selection is ignored: the container always gets the normal background.
     */
    override fun setHighlight(isSelected: Boolean) {
        containerView?.setBackgroundResource(DrawableRes.chat_item_bg)
    }

    @SuppressLint("SetTextI18n")
    fun bindData(
        msg: PartyRoomBecomeVipEntity?
    ) {
        // A null message or content returns before anything is set, so the row keeps its previous
        // text.
        val content = msg?.content ?: return
        Logger.debug(tag, "派对房成为贵宾公聊消息 bindData：$msg")
        actionButton.text = "了解贵宾"
        actionButton.setTextColor(messageView.resources.getColor(ColorRes.chat_title_highlight))
        actionButton.setFillColor(itemView.context.resources.getColor(ColorRes.chat_secondary))
        messageView?.setTextColor(messageView.resources.getColor(ColorRes.chat_vip_tips))
        actionButton.setOnClickListener(VipIntroClickListener)
        messageView.text = content.tips
    }

    /**
     * One shared object serves every row; it reads only global room and session state, not
     * anything from the holder.
     */
    object VipIntroClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            var url = FxConfigManager.getInstance().getString(ApiPaths.PARTY_ROOM_VIP_INTRO_URL)
            // The configured URL is used unless it is null or empty, in which case the page path
            // under the web base URL is the fallback.
            url = if (TextUtils.isEmpty(url)) {
                "${AppConfig.getWebBaseUrl()}/ether/party_room_vip_intro.html"
            } else {
                url
            }
            // For room 5 and kugou id 9 this yields
            // url?roomId=5&kugouId=9&type=half&width=100&height=70.
            url = "$url?roomId=${LiveRoomConfig.getRoomId()}&kugouId=${UserSession.getKugouId()}&type=half&width=100&height=70"
            val params = WebDialogParams.parseParamsByUrl(url, false)
            params.display = 1
            EventBus2.getDefault().post(GetCommonWebUrlEvent(url, params))
        }
    }
}
